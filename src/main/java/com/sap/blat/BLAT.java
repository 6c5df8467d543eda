/*
 * Command-line entry point that logs on to an enterprise server as the administrator. It has
 * InfoStoreProbe fill an IAudit.Builder with license measurements, then writes the built audit as
 * XML to standard output or to the file named by the single operand. Argument errors, a missing
 * password, too many operands and any failure during logon or the audit print a message to
 * standard error and exit with status 1. After logon, the session user's locale replaces s_locale
 * for later error messages unless that user uses the default locale.
 */
package com.sap.blat;

import com.businessobjects.foundation.exception.IException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.sap.blat.framework.IAudit;
import com.sap.blat.impl.InfoStoreProbe;
import com.sap.blat.resources.Resource;
import com.sap.blat.util.Args;
import com.sap.blat.util.ArgumentParsingException;
import com.sap.blat.util.Help;
import com.sap.blat.util.Option;
import com.sap.blat.xml.AuditWriter;
import com.sap.tracelog.TraceLog;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

public class BLAT
{
    private static final String DEFAULT_CMS = "localhost:6400";
    private static final String DEFAULT_AUTH = "secEnterprise";

    private static final String ADMIN_UNAME = "Administrator";
    /**
     * Locale for error messages. It starts as the JVM default and may be replaced in main after
     * logon, so getLocale can return different values before and after that point.
     */
    private static Locale s_locale = Locale.getDefault();

    public static Locale getLocale()
    {
        return s_locale;
    }

    public static void main(String[] argv)
    {
        Args args;

        try {
            args = new Args(argv);
        }
        catch (ArgumentParsingException ape) {
            System.err.println(ape.getMessage(s_locale));
            System.err.println(Resource.USE_HELP.format());

            System.exit(1);
            return;
        }

        // More than one operand is an error, so help is printed and the exit status is 1. For
        // example, two file names give status 1. A help request with zero or one operand exits
        // with status 0.
        if ((args.getNumOperands() > 1) || (args.contains(Option.HELP))) {
            Help.printHelp();
            System.exit((args.getNumOperands() > 1) ? 1 : 0);
        }

        String cms = args.getValue(Option.CMS, DEFAULT_CMS);
        // Only the password has no default; getRequiredValue ends the process when it is absent.
        String password = getRequiredValue(args, Option.PASSWORD);
        String auth = args.getValue(Option.AUTH, DEFAULT_AUTH);

        try {
            IEnterpriseSession session = CrystalEnterprise.getSessionMgr().logon(
                ADMIN_UNAME, password, cms, auth);

            try {
                // Changing s_locale here means exceptions caught below are printed in the session
                // user's locale.
                if (!session.getUserInfo().isUserDefaultLocale()) {
                    s_locale = session.getUserInfo().getLocale();
                }

                IAudit.Builder builder = new IAudit.Builder();

                builder.setShouldSanitize(args.contains(Option.SANITIZE));
                builder.setExecutorUsername(ADMIN_UNAME);
                builder.setEnterpriseVersion(Integer.toString(session.getEnterpriseVersion()));

                // The probe runs its queries through the session's InfoStore service and appends
                // to the builder, so the audit can only be built after run returns.
                InfoStoreProbe probe = new InfoStoreProbe(
                    (IInfoStore)session.getService("InfoStore"));

                probe.run(builder);

                IAudit audit = builder.createAudit();
                AuditWriter writer = new AuditWriter();

                // No operand sends the XML to standard output; one operand names the output file.
                if (args.getNumOperands() == 0) {
                    writer.writeXML(audit, System.out);
                }
                else {
                    String fileName = args.getOperand(0);

                    try {
                        OutputStream out = new BufferedOutputStream(
                            new FileOutputStream(fileName));

                        try {
                            writer.writeXML(audit, out);
                        }
                        finally {
                            out.close();
                        }
                    }
                    catch (FileNotFoundException fnfe) {
                        System.err.println(Resource.FILE_NOT_FOUND.format(fileName));
                        // System.exit skips the finally below, so the session is logged off here.
                        session.logoff();
                        System.exit(1);
                    }
                }
            }
            finally {
                session.logoff();
            }
        }
        catch (Exception e) {
            // SDK exceptions carry localized messages and are printed with s_locale; any other
            // exception is printed with toString.
            if (e instanceof IException) {
                IException ie = (IException)e;
                System.err.println(ie.getMessage(s_locale));
            }
            else {
                System.err.println(e.toString());
            }

            TraceLog.Error(e, "Exception while running audit.");
            System.exit(1);
        }
    }

    /**
     * Returns the option's value. When the value is null, it names the missing option, prints a
     * help hint and exits with status 1.
     */
    private static String getRequiredValue(Args args, Option opt)
    {
        String val = args.getValue(opt);

        if (val == null) {
            System.err.println(Resource.MISSING_REQUIRED_OPT.format(opt));
            System.err.println(Resource.USE_HELP.format());
            System.exit(1);
        }

        return val;
    }
}
