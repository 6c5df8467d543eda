package com.sap.blat.util;

import com.sap.blat.BLAT;
import com.sap.blat.resources.Resource;
import com.sap.blat.resources.Resources;

import java.text.BreakIterator;

/**
 * Provides facilities for displaying help for the BLAT program.
 */
public abstract class Help
{
    /**
     * Maximum line length for the help.
     */
    private static final int MAX_LINE_LENGTH = 80;

    /**
     * Width of the name column.
     */
    private static final int NAME_COL_WIDTH = 20;

    /**
     * Print the help.
     */
    public static void printHelp()
    {
        System.out.println(Resource.USAGE.format());

        for (Option opt: Option.values())
        {
            // get all of the option names
            StringBuilder line = new StringBuilder("    ");
            boolean hasShortName;
            // A short name of 0 means the option has no short form. The four spaces stand in for
            // "-x, " so long names stay aligned.
            if (hasShortName = opt.getShortName() != 0)
                line.append('-').append(opt.getShortName());
            if (opt.getLongName() != null)
            {
                if (hasShortName)
                    line.append(", ");
                else
                    line.append("    ");
                line.append("--" + opt.getLongName());
            }

            // get the value for the option
            if (opt.requiresValue())
            {
                // This builds a key such as "OPT_CMS_VAL". The identity test below works because a
                // missing resource returns the same key object, and in that case a generic
                // "=value" is shown.
                String valKey = "OPT_" + opt.getCanonicalName() + "_VAL";
                String valStr = Resources.get(valKey).format();
                if (valStr == valKey)
                    line.append("=value");
                else
                    line.append("=").append(valStr);
            }

            // if the option text is too long for the column, make it so we can
            // put the description on a second (and maybe third) line
            if (line.length() > NAME_COL_WIDTH - 2)
                nextLine(line);
            // Name text longer than 18 characters is printed alone, and the description starts at
            // column 20 of the next line.
            fillLine(line, NAME_COL_WIDTH);

            // manage description
            String optDesc = Resources.get("OPT_" + opt.getCanonicalName() +
                    "_DESC").format();
            // The line-break iterator marks the allowed wrap points, so each segment is usually
            // one word with its trailing space.
            BreakIterator itr = BreakIterator.getLineInstance(BLAT.getLocale());
            itr.setText(optDesc);
            for (int lastBoundary = 0, nextBoundary;
                 (nextBoundary = itr.next()) != BreakIterator.DONE;
                 lastBoundary = nextBoundary)
            {
                String textSeg = optDesc.substring(lastBoundary, nextBoundary);
                // The second test means a segment wider than the description column is still
                // appended on a fresh line. Without it, such a segment would wrap without end.
                if (   line.length() + textSeg.length() > MAX_LINE_LENGTH
                    && line.length() != NAME_COL_WIDTH)
                {
                    nextLine(line);
                    fillLine(line, NAME_COL_WIDTH);
                }
                line.append(textSeg);
            }

            // send the line to standard output
            System.out.println(line);
        }
    }

    /**
     * Print the existing line and make this the next one.
     * <p>
     * @param   line The line.
     */
    private static void nextLine(StringBuilder line)
    {
        System.out.println(line);
        line.delete(0, line.length());
    }

    /**
     * Fill the specified line to the specified width with spaces.
     * <p>
     * @param   line  The line.
     * @param   width Desired line width.
     */
    private static void fillLine(StringBuilder line, int width)
    {
        while (line.length() < width)
            line.append(' ');
    }
}
