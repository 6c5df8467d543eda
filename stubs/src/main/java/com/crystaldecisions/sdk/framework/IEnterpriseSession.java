/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;

/**
 * A user's logged-on session with a CMS.
 */
public interface IEnterpriseSession
{
    IUserInfo getUserInfo();

    int getEnterpriseVersion();

    /**
     * @param   name The service's name, such as "InfoStore".
     */
    Object getService(String name) throws SDKException;

    void logoff();
}
