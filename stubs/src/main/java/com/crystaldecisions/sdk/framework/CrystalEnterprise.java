/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.framework;

/**
 * Entry point of the SDK.
 */
public final class CrystalEnterprise
{
    private CrystalEnterprise()
    {
    }

    public static SessionMgr getSessionMgr()
    {
        return new SessionMgr();
    }
}
