package com.sap.blat.util;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encapsulates program argument parsing.
 */
public class Args
{
    // mapping of options to option values
    Map<Option,String> m_values = new EnumMap<Option,String>(Option.class);

    // operands; arguments after the options
    String[] m_operands;

    /**
     * Contructor.
     */
    public Args(String[] args) throws ArgumentParsingException
    {
        // The parser is an inner class that writes straight into m_values and m_operands, so both
        // are filled once the constructor returns.
        new ArgsParser().parse(args);
    }

    /**
     * Does the set of arguments contain the specified option?
     * <p>
     * @param    opt The option.
     * @return   Whether the set of arguments contains the specified option.
     */
    public boolean contains(Option opt)
    {
        // A flag that takes no value is stored with a null value, so its presence must be tested
        // here rather than through getValue.
        return m_values.containsKey(opt);
    }

    /**
     * Get the value associated with the option.
     * <p>
     * @param    opt The option.
     * @return   the option value; null if no value is associated with the
     *               option
     */
    public String getValue(Option opt)
    {
        // Returns null both when the option is absent and when it is a flag without a value.
        return m_values.get(opt);
    }

    /**
     * Get the value associated with the option.
     * <p>
     * @param    opt          The option.
     * @param    defaultValue The default value.
     * @return   the option value; defaultValue if no value is associated with
     *               option
     */
    public String getValue(Option opt, String defaultValue)
    {
        // A flag given on the command line also yields the default here, because its stored value
        // is null.
        String val = m_values.get(opt);
        if (val == null)
            return defaultValue;
        return val;
    }

    /**
     * Return the number of operands.
     * <p>
     * @return   The number of operands.
     */
    public int getNumOperands()
    {
        return m_operands.length;
    }

    /**
     * Return the specified operand.
     * <p>
     * @param    n A value from 0 (inclusive) to getNumOperands() (exclusive)
     *             indicating the operand number.
     * @return   The operand.
     */
    public String getOperand(int n)
    {
        return m_operands[n];
    }

    /**
     * Actual command-line parser.
     */
    private class ArgsParser
    {
        // program arguments
        private String[] m_args;

        /**
         * Parse the arguments options and operands.
         * <p>
         * @param   args The program arguments.
         */
        public void parse(String[] args) throws ArgumentParsingException
        {
            // save the argments
            m_args = args;

            // argument position
            m_pos = 0;

            // the "current" argument
            String arg;

            // iterate across each argument in the array checking for options
            // until an operand is found
            while (   m_pos < args.length
                   && (arg = args[m_pos]).length() > 0
                   && arg.charAt(0) == '-' )
            {
                // a long option, or a group of short options
                if (arg.length() > 1 && arg.charAt(1) == '-')
                    parseLongOpt();
                else
                    parseShortOpts();

                // advance to next argument
                m_pos++;
            }

            // save the operands
            m_operands = new String[args.length - m_pos];
            // Everything from the first argument that is empty or does not start with '-' is an
            // operand, including later arguments that look like options.
            System.arraycopy(args, m_pos, m_operands, 0, m_operands.length);
        }

        /**
         * Parse a long name option.
         */
        private void parseLongOpt()
        {
            // A bare "--" reaches here with an empty name and is rejected as an unknown option.
            String arg = m_args[m_pos];
            String value;
            // The search starts at 2 to skip the dashes. For example, "--cms=host" gives name
            // "cms" and value "host".
            int equalsIndex = arg.indexOf('=', 2);
            // "--cms=" gives an empty, non-null value, so no following argument is taken.
            if (equalsIndex > 0)
            {
                m_name = arg.substring(2, equalsIndex);
                value = arg.substring(equalsIndex + 1);
            }
            else
            {
                m_name = arg.substring(2);
                value = null;
            }

            Option opt = findLongOpt();
            if (opt.requiresValue())
            {
                if (value == null)
                    value = gobbleValue();
            }
            else
            {
                // For example, "--help=x" is rejected. A flag's stored value is therefore always
                // null.
                if (value != null)
                    throw ArgumentParsingException.extraValue(m_name);
            }
            // A repeated option overwrites the earlier value.
            m_values.put(opt, value);
        }

        // string representation of current option name
        private String m_name;

        // current argument position
        private int m_pos;

        /**
         * Parse short opts.
         */
        private void parseShortOpts()
        {
            // A lone "-" has no characters after the dash, so it is consumed without setting
            // anything.
            String arg = m_args[m_pos];
            // Each character after '-' is a separate option, so "-sh" sets both SANITIZE and HELP.
            for (int i = 1; i < arg.length(); i++)
            {
                m_name = Character.toString(arg.charAt(i));
                Option opt = findShortOpt();
                if (!opt.requiresValue())
                    m_values.put(opt, null);
                else
                {
                    String value;
                    // The first option that needs a value takes the rest of the argument, with an
                    // optional '=' skipped. For example, "-cfoo" and "-c=foo" both give "foo".
                    i++;
                    if (i < arg.length())
                    {
                        // skip over = sign if present
                        if (arg.charAt(i) == '=')
                            i++;
                        value = arg.substring(i);
                    }
                    else
                        value = gobbleValue();
                    m_values.put(opt, value);
                    // The value used up the rest of the argument, so the group ends here.
                    break;
                }
            }
        }

        /**
         * Find a long option.
         * <p>
         * @return The option, or throw an exception if not found.
         */
        private Option findLongOpt()
        {
            for (Option opt: Option.values())
            {
                if (m_name.equals(opt.getLongName()))
                    return opt;
            }
            throw ArgumentParsingException.unknownOption(m_name);
        }

        /**
         * Find a short option.
         * <p>
         * @return The option, or throw an exception if not found.
         */
        private Option findShortOpt()
        {
            // parseShortOpts always sets m_name to exactly one character.
            assert m_name.length() == 1;
            char c = m_name.charAt(0);
            for (Option opt: Option.values())
            {
                if (opt.getShortName() == c)
                    return opt;
            }
            throw ArgumentParsingException.unknownOption(m_name);
        }

        /**
         * Gobble up following argument for the option value.
         */
        private String gobbleValue()
        {
            // This moves m_pos onto the value, so the main loop's increment lands on the argument
            // after it.
            m_pos++;
            // The option was the last argument, so no value can follow.
            if (m_pos == m_args.length)
                throw ArgumentParsingException.missingValue(m_name);
            return m_args[m_pos];
        }
    }
}
