/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.crystaldecisions.sdk.exception;

import com.businessobjects.foundation.exception.IException;

import java.util.Locale;

/**
 * A failure reported by the CMS or the SDK, such as a refused logon or a query it can't run.
 */
public class SDKException extends Exception implements IException
{
    public SDKException(String message)
    {
        super(message);
    }

    /**
     * The stand-in's messages are in one language only.
     */
    public String getMessage(Locale locale)
    {
        return getMessage();
    }
}
