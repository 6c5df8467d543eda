package com.sap.blat.resources;

import com.sap.blat.BLAT;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides a facility for looking up resource strings in the default resource
 * bundle (for BLAT only).
 */
public class Resources
{

    /**
     * The resource ID.
     */
    private static final String RESOURCE_ID =
            "com/sap/blat/resources/Resources";

    /**
     * Implementation of IResource.
     */
    private static class Resource implements IResource
    {

        /**
         * Resource key.
         */
        private final String m_key;

        /**
         * Constructor.
         */
        public Resource(String key)
        {
            m_key = key;
        }

        /**
         * Format the resource in the specified locale, and substitute the
         * indicated substitution arguments.
         * <p>
         * @param    locale  The locale to use.
         * @param    msgArgs The substitution arguments.
         * @return   The formatted resource.
         */
        public String format(Locale locale, Object... msgArgs)
        {
            // The bundle is loaded on every call, so each call honours the locale it is given.
            try
            {
                ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_ID, locale);
                String msg = bundle.getString(m_key);
                if (msg != null)
                {
                    // MessageFormat gives quotes and braces special meaning, so bundle text must
                    // escape them. Arguments are formatted in the same locale as the bundle, e.g.
                    // "{0}" with "x" gives "x".
                    MessageFormat format = new MessageFormat(msg, locale);
                    return format.format(msgArgs);
                }

            }
            catch (MissingResourceException mre)
            { }

            // we don't want to "throw an exception looking for an exception";
            // so, just return the key (the debugger should catch this)
            return m_key;
        }

        /**
         * Format the resource in the specified locale, without substitution
         * arguments.
         * <p>
         * @param    locale The locale to use.
         * @return   The formatted resource.
         */
        public String format(Locale locale)
        {
            return format(locale, new Object[0]);
        }

        /**
         * Format the resource in the current locale, and substitute the
         * indicated substitution arguments.
         * <p>
         * @param    msgArgs The substitution arguments.
         * @return   The formatted resource.
         */
        public String format(Object... msgArgs)
        {
            // The locale comes from BLAT.getLocale(), not from the JVM default.
            return format(BLAT.getLocale(), msgArgs);
        }

    }

    /**
     * Return a resource object for the specified key.
     * <p>
     * @param    key The resource key.
     * @return   The resource object.
     */
    public static IResource get(String key)
    {
        // A new lightweight object is made on each call. Nothing is looked up until format is
        // called, so an unknown key is not detected here.
        return new Resource(key);
    }

}
