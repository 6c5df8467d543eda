/*
 * Checks the Args parser on its own: grouped short flags, each form of giving an option value, and
 * where operands begin. Each case builds Args from a String array and queries contains, getValue
 * and the operand count.
 */
package com.sap.blat.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The argument rules that the help, usage-error and audit jobs rest on.
 */
public class ArgsTest
{
    @Test
    void groupedShortFlagsSetEachOption()
    {
        // Both letters of -sh are set; HELP takes no value, so getValue gives null.
        Args args = new Args(new String[] { "-sh" });

        assertTrue(args.contains(Option.SANITIZE));
        assertTrue(args.contains(Option.HELP));
        assertNull(args.getValue(Option.HELP));
        assertEquals(0, args.getNumOperands());
    }

    @Test
    void optionValuesInEveryForm()
    {
        // Attached, after =, as the next argument, after a flag in a group, and both long forms;
        // each must give host:1 and leave no operand.
        String[][] forms = {
            { "-chost:1" }, { "-c=host:1" }, { "-c", "host:1" }, { "-sc", "host:1" },
            { "--cms=host:1" }, { "--cms", "host:1" },
        };

        for (String[] form : forms) {
            Args args = new Args(form);

            assertEquals("host:1", args.getValue(Option.CMS, "default"), String.join(" ", form));
            assertEquals(0, args.getNumOperands());
        }

        // --cms= gives an empty value, not the default, and in -pp the second p is the value of
        // -p.
        Args empty = new Args(new String[] { "--cms=", "-pp" });

        assertEquals("", empty.getValue(Option.CMS, "default"));
        assertEquals("p", empty.getValue(Option.PASSWORD));
        assertEquals(0, empty.getNumOperands());
        assertEquals("default", new Args(new String[0]).getValue(Option.CMS, "default"));
    }

    @Test
    void operandsStartAtTheFirstNonOption()
    {
        // A lone dash ends nothing: it is not counted as an operand and -s after it is still
        // parsed.
        Args lone = new Args(new String[] { "-", "-s" });

        assertTrue(lone.contains(Option.SANITIZE));
        assertEquals(0, lone.getNumOperands());

        // out.xml is the first non-option, so -h and the empty string after it are operands and
        // HELP stays unset.
        Args args = new Args(new String[] { "-s", "out.xml", "-h", "" });

        assertFalse(args.contains(Option.HELP));
        assertEquals(3, args.getNumOperands());
        assertEquals("-h", args.getOperand(1));

        // An empty string also counts as the first operand.
        Args empty = new Args(new String[] { "", "-h" });

        assertFalse(empty.contains(Option.HELP));
        assertEquals(2, empty.getNumOperands());
    }
}
