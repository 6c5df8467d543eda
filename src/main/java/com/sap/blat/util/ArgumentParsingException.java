package com.sap.blat.util;

import com.businessobjects.foundation.exception.UncheckedException;

/**
 * Exceptions that occur in while parsing arguments.
 */
public class ArgumentParsingException extends UncheckedException
{

    /**
     * The resource ID.
     */
    private static final String RESOURCE_ID =
            "com/sap/blat/resources/ArgumentParsingExceptionResources";

    /**
     * Unknown option.
     * <p>
     * @param   optionName The option name.
     * @return  The exception.
     */
    public static ArgumentParsingException unknownOption(String optionName)
    {
        // The string ID is a key in the ArgumentParsingExceptionResources bundle. The option name
        // is its only substitution argument.
        return new ArgumentParsingException("unknownOption",
                new Object[] { optionName });
    }

    /**
     * Missing value for an option.
     * <p>
     * @param   optionName The option name.
     * @return  The exception.
     */
    public static ArgumentParsingException missingValue(String optionName)
    {
        return new ArgumentParsingException("missingValue",
                new Object[] { optionName });
    }

    /**
     * Extra value for an option that does not require a value.
     * <p>
     * @param   optionName The option name.
     * @return  The exception.
     */
    public static ArgumentParsingException extraValue(String optionName)
    {
        // Thrown when a flag is written as "--name=value" but takes no value.
        return new ArgumentParsingException("extraValue",
                new Object[] { optionName });
    }

    /**
     * Constructor.
     * <p>
     * @param   strID   The resource string ID.
     * @param   msgArgs The arguments for substitution in the error message.
     */
    private ArgumentParsingException(String strID, Object[] msgArgs)
    {
        // The constructor is private, so instances come only from the factories.
        // UncheckedException is given the bundle ID, key and arguments.
        super(RESOURCE_ID, strID, msgArgs);
    }

}
