/*
 * Runs InfoStore queries and appends what they return to an IAudit.Builder. run first records the
 * returned license keys and reads the enforce-roles flag from system info, and that flag picks one
 * of two paths. With roles enforced, it counts analyst and viewer users and, unless sanitizing,
 * gathers per-user personal data. Otherwise it records the concurrent-user count and two
 * concurrent-user watermarks, each preceded by a COMPLETE status group. Groups appear in the
 * builder's list in the order these methods add them.
 */
package com.sap.blat.impl;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.plugin.desktop.licensekey.ILicenseKey;
import com.crystaldecisions.sdk.plugin.desktop.user.IUser;
import com.crystaldecisions.sdk.plugin.desktop.user.IUserAlias;
import com.crystaldecisions.sdk.plugin.desktop.user.IUserAliases;
import com.crystaldecisions.sdk.properties.IProperties;
import com.crystaldecisions.sdk.properties.internal.PropertyIDs;
import com.sap.blat.framework.IAudit;
import com.sap.blat.framework.IResults;
import com.sap.blat.framework.PersonalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InfoStoreProbe
{
    private static final String SAP_AUTH = "secSAP";
    private static final String SYSTEM_ENFORCE_ROLES = "BOE.Enforce_Roles";

    /**
     * Counts users whose SI_NAMEDUSER is 0; the count comes back as an aggregate on the first
     * returned object.
     */
    private static final String QUERY_CONC_USERS =
        "SELECT COUNT(SI_ID) FROM CI_SYSTEMOBJECTS WHERE SI_KIND = 'User' AND SI_NAMEDUSER = 0";

    private static final String QUERY_LICENSE_KEYS =
        "SELECT SI_LICENSE_KEY FROM CI_SYSTEMOBJECTS WHERE SI_KIND = 'LicenseKey'";

    private static final String QUERY_LICENSE_TYPE =
        "SELECT SI_SYSTEM_INFO FROM CI_SYSTEMOBJECTS WHERE SI_ID = 4";

    private enum LicenseType
    {
        ROLE, NUL_CAL;
    }

    private enum LicenseRestriction
    {
        ANALYST("AVR_mXWxFYdKn38wvfmTtOc", "EA"),
        VIEWER("AcgIO7wzMF1CmpdFxlsrN4w", "EB");

        /**
         * Reverse lookup from CUID to restriction, filled once when the enum is loaded.
         */
        private static final Map<String,LicenseRestriction> s_fromCUID;

        static {
            LicenseRestriction[] vals = LicenseRestriction.values();
            s_fromCUID = new HashMap<String,LicenseRestriction>(vals.length);

            for (LicenseRestriction r : vals) {
                s_fromCUID.put(r.getCUID(), r);
            }
        }

        /**
         * Returns null for a CUID that matches neither constant, including null.
         */
        public static LicenseRestriction fromCUID(String CUID)
        {
            return s_fromCUID.get(CUID);
        }

        private final String m_CUID;
        private final String m_code;

        LicenseRestriction(String CUID, String code)
        {
            m_CUID = CUID;
            m_code = code;
        }

        public String getCUID()
        {
            return m_CUID;
        }

        public String getCode()
        {
            return m_code;
        }
    }

    /**
     * Built from the enum's CUID, so this query and fromCUID use the same value.
     */
    private static final String QUERY_ANALYSTS =
        "SELECT COUNT(SI_ID) FROM CI_SYSTEMOBJECTS WHERE" +
        " SI_KIND = 'User' AND SI_USER_LICENSE_CUID = '" +
        LicenseRestriction.ANALYST.getCUID() + "'";

    private static final String QUERY_VIEWERS =
        "SELECT COUNT(SI_ID) FROM CI_SYSTEMOBJECTS WHERE" +
        " SI_KIND = 'User' AND SI_USER_LICENSE_CUID = '" +
        LicenseRestriction.VIEWER.getCUID() + "'";

    private static final String QUERY_CONC_WATERMARKS = "SELECT" +
        " SI_MAX_CONCURRENT_USER_COUNT_SINCE_DEPLOYMENT, SI_MAX_CONCURRENT_USER_COUNT_SINCE_RESET" +
        " FROM CI_SYSTEMOBJECTS WHERE SI_ID = 4";

    /**
     * TOP is the largest int value, so the row cap this query sets is as high as an int allows.
     */
    private static final String QUERY_PERSONAL_DATA = "SELECT TOP 2147483647 SI_ALIASES," +
        " SI_EMAIL_ADDRESS, SI_USERFULLNAME, SI_USER_LICENSE_CUID FROM" +
        " CI_SYSTEMOBJECTS WHERE SI_KIND = 'User'";

    private IInfoStore m_infoStore;

    public InfoStoreProbe(IInfoStore infoStore)
    {
        m_infoStore = infoStore;
    }

    /**
     * Must run before the builder's createAudit because it only appends to the builder's lists.
     */
    public void run(IAudit.Builder builder) throws SDKException
    {
        ArrayList<IResults> results = builder.getResults();
        LicenseType licenseType = collectLicenseKeys(results);

        if (licenseType == LicenseType.ROLE) {
            measureRoles(results);

            // Personal data is gathered only on the role path and only when sanitizing is off; the
            // concurrent path never collects it.
            if (builder.shouldSanitize() == false) {
                collectPersonalData(builder.getPersonalData());
            }
        }
        else {   // NUL_CAL
            measureConcUsers(results);
            measureConcWatermarks(results);
        }
    }

    private void measureRoles(ArrayList<IResults> results)
        throws SDKException
    {
        // A COUNT query returns an object whose SI_AGGREGATE_COUNT property bag holds the count
        // under SI_ID; get(0) reads that first object.
        IInfoObject aggregate = (IInfoObject)m_infoStore.query(QUERY_ANALYSTS).get(0);
        Analysts analysts = new Analysts();

        analysts.addResult(aggregate.properties().getProperties(
            PropertyIDs.SI_AGGREGATE_COUNT).getInt(PropertyIDs.SI_ID));

        aggregate = (IInfoObject)m_infoStore.query(QUERY_VIEWERS).get(0);
        Viewers viewers = new Viewers();

        viewers.addResult(aggregate.properties().getProperties(
            PropertyIDs.SI_AGGREGATE_COUNT).getInt(PropertyIDs.SI_ID));

        // Both groups are added only after both queries succeed, so a failure on the viewer query
        // adds neither.
        results.add(analysts);
        results.add(viewers);
    }

    private void measureConcUsers(ArrayList<IResults> results)
        throws SDKException
    {
        IInfoObject aggregate = (IInfoObject)m_infoStore.query(QUERY_CONC_USERS).get(0);
        ConcUsers concUsers = new ConcUsers();

        concUsers.addResult(aggregate.properties().getProperties(
            PropertyIDs.SI_AGGREGATE_COUNT).getInt(PropertyIDs.SI_ID));

        // The status group is added ahead of the count it reports on.
        results.add(new StatusConcUsers());
        results.add(concUsers);
    }

    private void measureConcWatermarks(ArrayList<IResults> results)
        throws SDKException
    {
        IInfoObject clusterObj = (IInfoObject)m_infoStore.query(QUERY_CONC_WATERMARKS).get(0);
        MaxConc maxConc = new MaxConc();

        // Unlike the counts, these two values are plain integer properties read by name from the
        // same object.
        maxConc.addResult(clusterObj.properties().getInt(
            "SI_MAX_CONCURRENT_USER_COUNT_SINCE_DEPLOYMENT"));

        MaxConcSinceReset maxSinceReset = new MaxConcSinceReset();

        maxSinceReset.addResult(clusterObj.properties().getInt(
            "SI_MAX_CONCURRENT_USER_COUNT_SINCE_RESET"));

        results.add(new StatusConcWatermarks());
        results.add(maxConc);
        results.add(maxSinceReset);
    }

    private LicenseType collectLicenseKeys(ArrayList<IResults> results)
        throws SDKException
    {
        IInfoObjects objs = m_infoStore.query(QUERY_LICENSE_KEYS);
        LicenseKeys licenseKeys = new LicenseKeys();

        // Each returned object is cast to ILicenseKey and gives one result. If no keys come back,
        // an empty group is still added.
        for (Object obj : objs) {
            ILicenseKey license = (ILicenseKey)obj;
            licenseKeys.addResult(license.getLicenseKey());
        }

        // Keys are added before the license type is read, so they are recorded on both paths.
        results.add(licenseKeys);

        IInfoObject clusterObj = (IInfoObject)m_infoStore.query(QUERY_LICENSE_TYPE).get(0);
        IProperties systemInfo = clusterObj.properties().getProperties(PropertyIDs.SI_SYSTEM_INFO);

        // Any flag value other than true yields NUL_CAL.
        if (systemInfo.getBoolean(SYSTEM_ENFORCE_ROLES)) {
            return LicenseType.ROLE;
        }
        else {  // NUL_CAL
            return LicenseType.NUL_CAL;
        }
    }

    private PersonalData[] collectPersonalData(ArrayList<PersonalData> personalData)
        throws SDKException
    {
        IInfoObjects users = m_infoStore.query(QUERY_PERSONAL_DATA);
        personalData.ensureCapacity(users.size());

        for (int i = 0; i < users.size(); ++i) {
            IUser user = (IUser)users.get(i);
            String sapAlias = "";
            IUserAliases aliases = user.getAliases();
            Iterator itr = aliases.iterator();

            // Uses the first alias whose authentication starts with secSAP. Users with no such
            // alias keep an empty alias ID.
            while (itr.hasNext()) {
                IUserAlias alias = (IUserAlias)itr.next();
                if (!alias.getAuthentication().startsWith(SAP_AUTH)) {
                    continue;
                }

                sapAlias = alias.getID();

                // Keeps the text after the first slash, so for example ABC/42 becomes 42. A slash
                // at index 0 is not stripped, because pos must be above 0.
                int pos = sapAlias.indexOf('/');
                if (pos > 0) {
                    sapAlias = sapAlias.substring(pos + 1);
                }

                break;
            }

            // A restriction CUID that fromCUID does not know gives an empty license code.
            LicenseRestriction restriction = LicenseRestriction.fromCUID(user.getLicenseRestrictionCUID());
            String licenseType = (restriction == null) ? "" : restriction.getCode();

            personalData.add(new PersonalData(user.getFullName(), user.getEmailAddress(),
                sapAlias, licenseType));
        }

        // The returned array holds every entry in the list, including any that were there before
        // this call.
        return personalData.toArray(new PersonalData[personalData.size()]);
    }
}
