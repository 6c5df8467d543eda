/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.plugin.desktop.user;

/**
 * One way for a user to log on: an authentication and the user's ID there.
 */
public interface IUserAlias
{
    String getAuthentication();

    String getID();
}
