/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.framework;

import java.util.Locale;

/**
 * What a session knows of its user.
 */
public interface IUserInfo
{
    /**
     * True when the user has chosen no locale of their own.
     */
    boolean isUserDefaultLocale();

    /**
     * The user's locale; the JVM default when they have chosen none.
     */
    Locale getLocale();
}
