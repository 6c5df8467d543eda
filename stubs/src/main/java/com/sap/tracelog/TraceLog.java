/*
 * Stand-in for the trace library, written for BLAT's build and tests (see README); it is not the
 * real library.
 */
package com.sap.tracelog;

public final class TraceLog
{
    private TraceLog()
    {
    }

    /**
     * Writes the message and the stack trace of the error to standard error.
     */
    public static void Error(Throwable error, String message)
    {
        System.err.println(message);
        error.printStackTrace();
    }
}
