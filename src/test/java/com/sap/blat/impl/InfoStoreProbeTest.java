package com.sap.blat.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.sap.blat.framework.IAudit;
import com.sap.blat.framework.PersonalData;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * InfoStoreProbe's alias and license-type rules, over the roles sample of the stand-in CMS.
 */
public class InfoStoreProbeTest
{
    @Test
    void personalDataFollowsTheAliasAndLicenseRules() throws Exception
    {
        System.setProperty("cms.repository", "stubs/roles-repository.xml");
        IEnterpriseSession session = CrystalEnterprise.getSessionMgr().logon(
            "Administrator", "Adm1n-pass", "localhost:6400", "secEnterprise");
        IAudit.Builder builder = new IAudit.Builder();

        new InfoStoreProbe((IInfoStore)session.getService("InfoStore")).run(builder);

        List<String> rows = new ArrayList<String>();

        for (PersonalData pd : builder.getPersonalData()) {
            rows.add(pd.sapID + "|" + pd.fullName + "|" + pd.licenseType);
        }

        assertEquals(List.of(
            "|null|",                   // no secSAP alias and no license restriction
            "ABERG|Anna Berg|EA",       // the text after the slash
            "CDORN|Carl Dorn|EB",       // the first secSAP alias, after an alias of another kind
            "EFREY|Eva Frey|EB",        // no slash: the whole ID
            "|Gus Hale|EA",             // only other authentications, one with a slash
            "/IJUNG|Ida Jung|"),        // a slash at position 0: the whole ID; an unknown CUID
            rows);
    }
}
