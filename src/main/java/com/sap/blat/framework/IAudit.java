/*
 * Defines the audit that the XML writer reads: result groups, per-user personal data, the
 * executing username and the enterprise version. The nested Builder is filled step by step, first
 * by main and then by the probe. createAudit then copies the current lists into arrays and returns
 * an anonymous IAudit over those values.
 */
package com.sap.blat.framework;

import java.util.ArrayList;

public interface IAudit
{
    IResults[] getResults();

    PersonalData[] getPersonalData();

    String getExecutorUsername();

    String getEnterpriseVersion();

    class Builder
    {
        private String m_enterpriseVersion;
        private String m_executorUsername;

        private boolean m_sanitize;

        /**
         * getResults hands this list out directly, so callers such as the probe append result
         * groups to it in place.
         */
        private ArrayList<IResults> m_results
            = new ArrayList<IResults>();

        private ArrayList<PersonalData> m_personalData
            = new ArrayList<PersonalData>();

        public ArrayList<IResults> getResults()
        {
            return m_results;
        }

        public ArrayList<PersonalData> getPersonalData()
        {
            return m_personalData;
        }

        public void setExecutorUsername(String executorUsername)
        {
            m_executorUsername = executorUsername;
        }

        public void setEnterpriseVersion(String enterpriseVersion)
        {
            m_enterpriseVersion = enterpriseVersion;
        }

        public boolean shouldSanitize()
        {
            return m_sanitize;
        }

        public void setShouldSanitize(boolean sanitize)
        {
            m_sanitize = sanitize;
        }

        /**
         * Copies the lists into new arrays when called, so results added to the builder afterwards
         * do not appear in the returned audit. Each call returns a separate audit.
         */
        public IAudit createAudit()
        {
            final String enterpriseVersion = m_enterpriseVersion;
            final String executorUsername = m_executorUsername;
            final IResults[] results = m_results.toArray(new IResults[m_results.size()]);
            final PersonalData[] personalData = m_personalData.toArray(
                new PersonalData[m_personalData.size()]);

            return new IAudit() {
                public IResults[] getResults()
                {
                    return results;
                }

                public PersonalData[] getPersonalData()
                {
                    return personalData;
                }

                public String getEnterpriseVersion()
                {
                    return enterpriseVersion;
                }

                public String getExecutorUsername()
                {
                    return executorUsername;
                }
            };
        }
    }
}
