package com.sap.blat.resources;

import java.util.Locale;

/**
 * Each constant's name is used as its key in the Resources bundle, so renaming a constant changes
 * which message it formats.
 */
public enum Resource implements IResource
{
    USAGE,
    USE_HELP,
    MISSING_REQUIRED_OPT,
    OPT_REQUIRES_VAL,
    FILE_NOT_FOUND;

    /**
     * Actual resource implementation.
     */
    private final IResource m_impl = Resources.get(name());

    /**
     * Format the resource in the specified locale, and substitute the indicated
     * substitution arguments.
     * <p>
     * @param    locale The locale to use.
     * @param    args   The substitution arguments.
     * @return   The formatted resource.
     */
    public String format(Locale locale, Object... args)
    {
        // Delegates to the looked-up resource; a missing key makes this return the constant's name
        // instead of throwing.
        return m_impl.format(locale, args);
    }

    /**
     * Format the resource in the current locale, and substitute the indicated
     * substitution arguments.
     * <p>
     * @param    args  The substitution arguments.
     * @return   The formatted resource.
     */
    public String format(Object... args)
    {
        return m_impl.format(args);
    }

}
