/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.properties;

/**
 * An object's properties, or those of a property bag, keyed by property name.
 */
public interface IProperties
{
    /**
     * @return  The property bag of that name, or null when there is none.
     */
    IProperties getProperties(String name);

    int getInt(String name);

    boolean getBoolean(String name);
}
