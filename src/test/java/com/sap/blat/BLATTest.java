/*
 * Runs BLAT.main end to end in a separate JVM and checks the exit code, standard output and
 * standard error of each job: help, usage errors, logon failures, the roles and concurrent audits,
 * and writing to a file. The run helper builds the java command and passes the sample repository
 * through the cms.repository system property. It captures stdout from the process and stderr
 * through a temporary file, with line breaks turned into \n. Audit output is parsed as XML and
 * read back through texts, which collects the trimmed text of every element with a given tag in
 * document order.
 */
package com.sap.blat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The jobs of BLAT, each run as a user runs it: BLAT.main in a child JVM, against the sample
 * repositories of the stand-in CMS.
 */
public class BLATTest
{
    /**
     * A relative path, so the child JVM resolves it against the working directory that
     * ProcessBuilder passes on from the test JVM.
     */
    private static final String ROLES = "stubs/roles-repository.xml";
    private static final String CONCURRENT = "stubs/concurrent-repository.xml";
    private static final String PASSWORD = "Adm1n-pass";
    /**
     * The second stderr line after every usage error, compared exactly.
     */
    private static final String USE_HELP = "Use -h or --help for help.";

    /**
     * JUnit makes a new directory for each test; run keeps its stderr capture files here and the
     * file-output test writes its audit here.
     */
    @TempDir
    Path m_tempDir;

    @Test
    void helpPrintsUsageAndWrappedOptions() throws Exception
    {
        // A null repository shows that help never reaches logon, since InfoStore refuses a missing
        // cms.repository.
        Run help = run(null, "--help");
        String[] lines = help.m_out.split("\\R");

        assertEquals(0, help.m_exit);
        assertEquals("usage: java -jar target/blat.jar [options] [output-file]", lines[0]);
        // The -c line is too wide for its description, which starts on the next line at column 20;
        // the shorter -s line keeps its description on the same line after two spaces.
        assertTrue(help.m_out.contains("    -c, --cms=host:port\n" + " ".repeat(20) + "The "));
        assertTrue(help.m_out.contains("    -s, --sanitize  Leave personal data"));
        // The line itself is the failure message, so an overlong line is shown in full.
        for (String line : lines) {
            assertTrue(line.length() <= 80, line);
        }
        assertEquals(help.m_out, run(null, "-h").m_out);

        // Two operands is a usage error: exit 1, with the full help on stdout instead of stderr.
        Run twoOperands = run(null, "a.xml", "b.xml");

        assertEquals(1, twoOperands.m_exit);
        assertEquals(help.m_out, twoOperands.m_out);
    }

    @Test
    void usageErrorsNameTheOption() throws Exception
    {
        // Each pair is an argument and its exact first stderr line; the option is named without
        // dashes whichever form was given.
        String[][] cases = {
            { "--bogus", "Unknown option: bogus" },
            { "-x", "Unknown option: x" },
            { "-p", "The option p requires a value." },
            { "--help=x", "The option help takes no value." },
        };

        for (String[] c : cases) {
            // A repository is set so that any failure must come from argument checking, not from
            // logon.
            Run r = run(ROLES, c[0]);

            assertEquals(1, r.m_exit, c[0]);
            assertEquals(c[1] + "\n" + USE_HELP + "\n", r.m_err, c[0]);
        }
    }

    @Test
    void missingPasswordIsReportedBeforeLogon() throws Exception
    {
        // -s and --cms are valid here, so the missing password is the only fault.
        Run r = run(null, "-s", "--cms", "localhost:6400");

        assertEquals(1, r.m_exit);
        // Without a repository a logon would fail with the stand-in's message instead.
        assertEquals("The option --password is required.\n" + USE_HELP + "\n", r.m_err);
        assertEquals("", r.m_out);
    }

    @Test
    void logonFailurePrintsTheSdkMessage() throws Exception
    {
        // The last entry of each row is the expected start of stderr and the others are arguments;
        // SessionMgr.logon checks the CMS name, then the authentication, then the password, so
        // each row trips exactly one check.
        String[][] cases = {
            { "-p", "wrong", "Logon failed: the user name or the password is wrong." },
            { "-p" + PASSWORD, "--cms=cms.example.com:6400", "No CMS answers at" },
            { "-p" + PASSWORD, "-asecLDAP", "The authentication secLDAP is not available." },
        };

        for (String[] c : cases) {
            // copyOf with length - 1 drops the message, so a three-entry row passes its first two
            // entries as arguments.
            Run r = run(ROLES, Arrays.copyOf(c, c.length - 1));

            assertEquals(1, r.m_exit);
            // Only a prefix is compared, because a message such as No CMS answers at goes on with
            // the host that was given.
            assertTrue(r.m_err.startsWith(c[c.length - 1]), r.m_err);
            assertEquals("", r.m_out);
        }
    }

    @Test
    void rolesAuditWritesCountsAndPersonalData() throws Exception
    {
        // With no operand the audit goes to stdout.
        Run r = run(ROLES, "-p", PASSWORD);
        Document doc = parse(r.m_out);

        assertEquals(0, r.m_exit, r.m_err);
        assertEquals(List.of("14"), texts(doc, "Release"));
        // subList(1, 6) leaves the first GenericID unchecked and compares positions 1 to 5.
        assertEquals(List.of("CHKL000000BOBJ", "CHKL000000BOBJ", "CHKL000000BOBJ", "USR0000EA",
            "USRS0000EB"), texts(doc, "GenericID").subList(1, 6));
        assertEquals(List.of("EXMPL-ROLE-0001-AAAA", "EXMPL-ROLE-0002-BBBB",
            "EXMPL-ROLE-0003-CCCC"), texts(doc, "Attribute1"));
        assertEquals(List.of("2", "2"), texts(doc, "Counter"));
        assertEquals(6, doc.getElementsByTagName("UserAttributes").getLength());
        // Collapsing all whitespace makes the check independent of the writer's indentation and
        // line breaks.
        assertEquals("ABERG Anna Berg anna.berg@example.com EA",
            doc.getElementsByTagName("UserAttributes").item(1).getTextContent().trim()
                .replaceAll("\\s+", " "));
    }

    @Test
    void sanitizedRolesAuditLeavesPersonalDataOut() throws Exception
    {
        // The unsanitized run is the baseline: -s must drop personal data but leave every Result
        // text as it was.
        Run full = run(ROLES, "-p", PASSWORD);
        Run sanitized = run(ROLES, "-s", "-p", PASSWORD);
        Document doc = parse(sanitized.m_out);

        assertEquals(0, sanitized.m_exit, sanitized.m_err);
        assertEquals(0, doc.getElementsByTagName("UserAttributes").getLength());
        assertEquals(1, doc.getElementsByTagName("UsersPerPart").getLength());
        assertEquals(texts(parse(full.m_out), "Result"), texts(doc, "Result"));
    }

    @Test
    void concurrentAuditWritesStatusCountAndWatermarks() throws Exception
    {
        // The long option with an attached value, --password=value.
        Run r = run(CONCURRENT, "--password=" + PASSWORD);
        Document doc = parse(r.m_out);

        assertEquals(0, r.m_exit, r.m_err);
        // subList(1, 8) skips the first GenericID and compares the next seven.
        assertEquals(List.of("CHKL000000BOBJ", "CHKL000000BOBJ", "ENGS008200", "ENGC008200",
            "ENGS008300", "ENGC008300", "ENGC008300"), texts(doc, "GenericID").subList(1, 8));
        assertEquals(List.of("EXMPL-CONC-0001-DDDD", "EXMPL-CONC-0002-EEEE", "COMPLETE",
            "COMPLETE"), texts(doc, "Attribute1"));
        assertEquals(List.of("3", "37", "12"), texts(doc, "Counter"));
        assertEquals(List.of("UNT0008300", "UNT0008310"), texts(doc, "Unit"));
        // This audit holds no UserAttributes even though -s is not given.
        assertEquals(0, doc.getElementsByTagName("UserAttributes").getLength());
    }

    @Test
    void auditGoesToTheFileNamedByTheOperand() throws Exception
    {
        File out = m_tempDir.resolve("audit.xml").toFile();
        Run r = run(ROLES, "-p", PASSWORD, out.getPath());

        assertEquals(0, r.m_exit, r.m_err);
        // With an operand, stdout stays empty and the file holds what a stdout run prints once its
        // line breaks are normalized.
        assertEquals("", r.m_out);
        assertEquals(run(ROLES, "-p", PASSWORD).m_out,
            Files.readString(out.toPath()).replaceAll("\\R", "\n"));

        // A directory and a path under a missing directory both fail, and the message repeats the
        // path as given.
        for (String bad : new String[] { m_tempDir.toString(), m_tempDir + "/no/audit.xml" }) {
            Run failed = run(ROLES, "-p", PASSWORD, bad);

            assertEquals(1, failed.m_exit);
            assertEquals("The output file " + bad + " can't be opened for writing.\n",
                failed.m_err);
        }
        // The failed run must not create the missing parent directory.
        assertFalse(new File(m_tempDir.toFile(), "no").exists());
    }

    /**
     * The outcome of one run of the program.
     */
    private static class Run
    {
        /**
         * The child's exit code, from waitFor.
         */
        int m_exit;
        /**
         * Standard output, decoded as UTF-8, with every line break as \n.
         */
        String m_out;
        /**
         * Standard error, with every line break as \n.
         */
        String m_err;
    }

    /**
     * Runs BLAT.main in a child JVM on this test's class path.
     *
     * @param   repository The repository of the stand-in CMS, or null for none.
     */
    private Run run(String repository, String... args) throws Exception
    {
        // The java binary under java.home, with the test's own class path, so the child runs the
        // same classes as the test.
        List<String> command = new ArrayList<String>(List.of(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path")));

        if (repository != null) {
            // SessionMgr.logon reads this property; without it, logon fails when the repository is
            // read.
            command.add("-Dcms.repository=" + repository);
        }
        command.add(BLAT.class.getName());
        command.addAll(Arrays.asList(args));

        // Stderr goes to a file so that the child can't block on a full stderr pipe while stdout
        // is being read.
        File err = Files.createTempFile(m_tempDir, "err", ".txt").toFile();
        Process process = new ProcessBuilder(command).redirectError(err).start();
        Run r = new Run();

        // Stdout is read to its end before waitFor, so a large audit can't fill the pipe and stall
        // the child.
        r.m_out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
            .replaceAll("\\R", "\n");
        r.m_exit = process.waitFor();
        // Read only after waitFor, once the child has finished writing the file.
        r.m_err = Files.readString(err.toPath()).replaceAll("\\R", "\n");
        return r;
    }

    private static Document parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
            new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static List<String> texts(Document doc, String tag)
    {
        NodeList nodes = doc.getElementsByTagName(tag);
        List<String> texts = new ArrayList<String>();

        // Keeps document order, so a list can be compared element by element with List.of.
        for (int i = 0; i < nodes.getLength(); ++i) {
            texts.add(nodes.item(i).getTextContent().trim());
        }

        return texts;
    }
}
