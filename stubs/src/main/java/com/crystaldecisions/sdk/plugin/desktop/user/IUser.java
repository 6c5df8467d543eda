/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.plugin.desktop.user;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

/**
 * An object of kind User.
 */
public interface IUser extends IInfoObject
{
    IUserAliases getAliases();

    String getFullName();

    String getEmailAddress();

    /**
     * The CUID of the user's license restriction, or null when the user has none.
     */
    String getLicenseRestrictionCUID();
}
