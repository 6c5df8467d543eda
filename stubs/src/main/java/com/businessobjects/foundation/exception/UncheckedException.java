/*
 * Stand-in for the enterprise SDK, written for BLAT's build and tests (see README); it is not the
 * real SDK.
 */
package com.businessobjects.foundation.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An unchecked exception whose message is a key of a resource bundle, formatted with its
 * arguments when it is asked for.
 */
public class UncheckedException extends RuntimeException implements IException
{
    private final String m_resourceID;
    private final String m_key;
    private final Object[] m_args;

    /**
     * @param   resourceID The resource bundle's base name.
     * @param   key        The message's key in that bundle.
     * @param   args       The arguments for substitution in the message.
     */
    public UncheckedException(String resourceID, String key, Object[] args)
    {
        super(key);
        m_resourceID = resourceID;
        m_key = key;
        m_args = args;
    }

    /**
     * Formats the message in the given locale; a missing bundle or key gives the key itself.
     */
    public String getMessage(Locale locale)
    {
        try {
            String pattern = ResourceBundle.getBundle(m_resourceID, locale).getString(m_key);
            return new MessageFormat(pattern, locale).format(m_args);
        }
        catch (MissingResourceException mre) {
            return m_key;
        }
    }

    @Override
    public String getMessage()
    {
        return getMessage(Locale.getDefault());
    }
}
