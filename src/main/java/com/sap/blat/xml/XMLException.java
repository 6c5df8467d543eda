package com.sap.blat.xml;

import com.businessobjects.foundation.exception.UncheckedException;

/**
 * Exceptions converting to XML.
 */
public class XMLException extends UncheckedException
{

    /**
     * The resource ID.
     */
    private static final String RESOURCE_ID =
            "com/sap/blat/resources/XMLExceptionResources";

    /**
     * Transformer error.
     * <p>
     * @param   cause  The cause of this exception
     * @param   detail The error detail message
     * @return  The XMLException to throw
     */
    public static XMLException transformError(Throwable cause, String detail)
    {
        // The detail text is the only substitution argument for the "transformError" message.
        return (XMLException)new XMLException("transformError",
                                              new Object[] { detail }).initCause(cause);
    }

    /**
     * Constructor.
     * <p>
     * @param   strID   The resource string ID.
     * @param   msgArgs The arguments for substitution in the error message.
     */
    private XMLException(String strID, Object[] msgArgs)
    {
        // The constructor is private, so instances come only from the factory. UncheckedException
        // is given the bundle ID, key and arguments.
        super(RESOURCE_ID, strID, msgArgs);
    }

}
