/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.businessobjects.foundation.exception;

import java.util.Locale;

/**
 * An exception whose message can be given in a chosen locale.
 */
public interface IException
{
    String getMessage(Locale locale);
}
