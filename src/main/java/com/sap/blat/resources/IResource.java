package com.sap.blat.resources;

import java.util.Locale;

/**
 * Interface that Resources implement.
 */
public interface IResource
{
    /**
     * Format the resource in the specified locale, and substitute the indicated
     * substitution arguments.
     * <p>
     * @param    locale The locale to use.
     * @param    args   The substitution arguments.
     * @return   The formatted resource.
     */
    public String format(Locale locale, Object... args);

    /**
     * Format the resource in the current locale, and substitute the indicated
     * substitution arguments.
     * <p>
     * @param    args  The substitution arguments.
     * @return   The formatted resource.
     */
    public String format(Object... args);
}
