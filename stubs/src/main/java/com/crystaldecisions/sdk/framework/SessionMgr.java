/*
 * Stand-in for the enterprise SDK and its CMS, written for BLAT's build and tests (see README); it
 * is not the real SDK.
 */
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.InfoStore;

import java.util.Locale;

import org.w3c.dom.Element;

/**
 * Logs users on to the stand-in CMS, whose repository is the XML file named by the system
 * property cms.repository.
 */
public class SessionMgr
{
    private static final String REPOSITORY_PROPERTY = "cms.repository";
    private static final String AUTH_ENTERPRISE = "secEnterprise";
    private static final String SERVICE_INFOSTORE = "InfoStore";

    /**
     * Reads the repository, then checks the CMS name, the authentication and the user's
     * password, in that order.
     */
    public IEnterpriseSession logon(String user, String password, String cms, String auth)
        throws SDKException
    {
        InfoStore store = new InfoStore(System.getProperty(REPOSITORY_PROPERTY));

        if (!cms.equalsIgnoreCase(store.getName())) {
            throw new SDKException("No CMS answers at " + cms + ".");
        }

        if (!AUTH_ENTERPRISE.equals(auth)) {
            throw new SDKException("The authentication " + auth + " is not available.");
        }

        Element account = store.findUser(user, password);

        if (account == null) {
            throw new SDKException("Logon failed: the user name or the password is wrong.");
        }

        return new Session(store, account.getAttribute("locale"));
    }

    /**
     * A session over the repository; it also reports its user's locale.
     */
    private static class Session implements IEnterpriseSession, IUserInfo
    {
        private final InfoStore m_store;
        /**
         * Empty when the user has chosen no locale.
         */
        private final String m_locale;

        Session(InfoStore store, String locale)
        {
            m_store = store;
            m_locale = locale;
        }

        public IUserInfo getUserInfo()
        {
            return this;
        }

        public int getEnterpriseVersion()
        {
            return Integer.parseInt(m_store.getVersion());
        }

        public Object getService(String name) throws SDKException
        {
            if (!SERVICE_INFOSTORE.equals(name)) {
                throw new SDKException("No service is named " + name + ".");
            }

            return m_store;
        }

        /**
         * The stand-in holds no connection, so there is nothing to release.
         */
        public void logoff()
        {
        }

        public boolean isUserDefaultLocale()
        {
            return m_locale.isEmpty();
        }

        public Locale getLocale()
        {
            return isUserDefaultLocale() ? Locale.getDefault()
                : Locale.forLanguageTag(m_locale.replace('_', '-'));
        }
    }
}
