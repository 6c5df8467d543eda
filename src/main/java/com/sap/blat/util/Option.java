/*
 * Defines the command-line options, each decoded from a code string that sets whether it takes a
 * value, its short letter and its long name; Args matches arguments against these names and Help
 * lists every option.
 */
package com.sap.blat.util;

public enum Option
{
    CMS("!ccms"),
    PASSWORD("!ppassword"),
    AUTH("!aauth"),
    SANITIZE("ssanitize"),
    HELP("hhelp");

    private static final char CODE_REQ_VALUE = '!';
    private static final char CODE_NO_SHORT = '_';

    private final boolean m_requiresValue;
    private final char m_shortName;
    private final String m_longName;

    /**
     * Example "!ccms": the leading '!' sets m_requiresValue and moves pos to 1, 'c' becomes the
     * short name, and "cms" is the long name; '_' in place of the letter leaves the short name 0,
     * which Help treats as absent.
     */
    Option(String codeString)
    {
        int pos = 0;
        if (codeString.charAt(pos) == CODE_REQ_VALUE)
        {
            m_requiresValue = true;
            pos++;
        }
        else
            m_requiresValue = false;

        if (codeString.charAt(pos) == CODE_NO_SHORT)
            m_shortName = 0;
        else
            m_shortName = codeString.charAt(pos++);

        if (pos < codeString.length())
            m_longName = codeString.substring(pos);
        else
            m_longName = null;
    }

    public char getShortName()
    {
        return m_shortName;
    }

    public String getLongName()
    {
        return m_longName;
    }

    /**
     * The canonical name for this option.  This is a single-character string
     * representing the short name if this option does not have a long name,
     * otherwise, it is the full name.
     */
    public String getCanonicalName()
    {
        // Upper-cased so Help can build resource keys such as OPT_CMS_DESC.
        return ((m_longName == null) ?
                       Character.toString(m_shortName) :
                       m_longName).toUpperCase();
    }

    public boolean requiresValue()
    {
        return m_requiresValue;
    }

    @Override
    public String toString()
    {
        return (m_longName == null) ? "-" + m_shortName : "--" + m_longName;
    }
}
