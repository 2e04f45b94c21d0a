/*
 * Drives whole eCheck sessions in a terminal: a student program is written to a temporary
 * directory, compiled through the terminal's own javac command, then checked against the lab
 * solution, and each test reads the terminal's text for the verdict. The tests differ only in the
 * body of the student's main, which decides the outcome shown.
 */
package type.uc;

import static org.junit.jupiter.api.Assertions.*;
import static type.uc.TerminalTest.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import echeck.MarkingServer;
import type.ec.Check01A;

class ECheckTest {

    @TempDir
    Path dir;

    // compiles the student's Check01A in the terminal and checks it as Tools > eCheck does
    Terminal check(String body, boolean checkOnly) throws Exception {
        // The body goes inside a main that already has a Scanner on System.in and may throw
        // IOException.
        Files.writeString(dir.resolve("Check01A.java"), "import java.io.*;\nimport java.util.Scanner;\n"
            + "public class Check01A { public static void main(String[] args) throws IOException {\n"
            + "  Scanner in = new Scanner(System.in);\n" + body + "\n} }\n");
        Terminal t = terminal(dir);
        type(t, "javac Check01A.java");
        // Compiling runs on a thread of its own, so the check waits for the prompt shown once it
        // ends.
        waitFor(t, "> ");
        eCheck lab = new eCheck("zephyr", "01A", t, "0606jsmithsecretB2", new Check01A());
        lab.setCheckOnly(checkOnly);
        lab.run();
        return t;
    }

    /**
     * Reads the two numbers the lab feeds as input; the failure texts below show them to be -12
     * and 3.
     */
    static final String READ_TWO = "long n = in.nextLong(), d = in.nextLong();\n";

    @Test
    void aRightLabPassesAndIsRecorded() throws Exception {
        // Port 0 takes any free port; the JVM's HTTP proxy is then pointed at this server, and the
        // finally block stops it and clears both properties so later tests are unaffected.
        HttpServer server = MarkingServer.start(0, Path.of("stubs/echeck.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            String right = READ_TWO + "System.out.println(args[0] + \": \" + new type.lib.Fraction(n, d).toProperString());";
            Terminal t = check(right, false);
            assertTrue(text(t).contains(" .. 100%  done.\nCommunicating ... please wait ...  done.\n"
                + "Lab 01A is recorded as done for jsmith.\neCheck completed.\n> "), text(t));
            // Written after the check, this shows that the error stream is displayed again rather
            // than still captured.
            System.err.print("still shown");
            assertEquals(Terminal.ERROR, colourOf(t, "still shown"));
            t = check(right, true);
            assertTrue(text(t).contains("passed all tests.\n[ ** This is a Check-Only session"), text(t));
        } finally {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    void wrongOutputShowsBothOutputs() throws Exception {
        // Printing the plain fraction gives -4/1 where the solution's proper form is -4 0/1, so
        // both outputs are shown between arrows.
        Terminal t = check(READ_TWO + "System.out.println(args[0] + \": \" + new type.lib.Fraction(n, d));", false);
        assertTrue(text(t).contains("failed to produce the expected output when the input was:\n-12\n3\n"
            + "\nHere is your output (surrounded by arrow signs):\n\n>jsmith: -4/1\n<\n"), text(t));
        assertTrue(text(t).contains(">jsmith: -4 0/1\n<"), text(t));
    }

    @Test
    void tooFewInputsRead() throws Exception {
        // Only one line is read; because each read of the terminal's input returns at most one
        // line, the second stays unread and the check reports too few inputs.
        Terminal t = check("System.out.println(args[0] + \": \" + "
            + "new BufferedReader(new InputStreamReader(System.in)).readLine());", false);
        assertTrue(text(t).endsWith("less inputs than it should! \n> "), text(t));
    }

    @Test
    void tooManyInputsRead() throws Exception {
        // A third number is asked for after the given input is used up, which the terminal's input
        // answers with CheckNoMoreInputException.
        Terminal t = check(READ_TWO + "in.nextLong();", false);
        assertTrue(text(t).endsWith("demanding more inputs than it should! \n> "), text(t));
    }

    @Test
    void aRuntimeErrorIsReportedWithItsTrace() throws Exception {
        // d - d is zero, so the division throws, and the trace of that cause is shown in the error
        // colour.
        Terminal t = check(READ_TWO + "System.out.println(n / (d - d));", false);
        assertTrue(text(t).contains("runtime error when the input was: -12\n3\n"), text(t));
        assertEquals(Terminal.ERROR, colourOf(t, "ArithmeticException: / by zero"));
        assertTrue(text(t).contains("at Check01A.main"), text(t));
    }
}
