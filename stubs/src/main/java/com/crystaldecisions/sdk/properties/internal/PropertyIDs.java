/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.properties.internal;

/**
 * Names of the properties that BLAT reads.
 */
public final class PropertyIDs
{
    public static final String SI_ID = "SI_ID";
    public static final String SI_AGGREGATE_COUNT = "SI_AGGREGATE_COUNT";
    public static final String SI_SYSTEM_INFO = "SI_SYSTEM_INFO";

    private PropertyIDs()
    {
    }
}
