/*
 * Drives the terminal as a user would, typing on the Swing event thread and polling its text, to
 * check its commands, the colour of each stream, compiling and running programs, and the line
 * limit. Each Terminal takes over System.out, System.err and System.in, so the newest one receives
 * everything the programs print.
 */
package type.uc;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TerminalTest {

    @TempDir
    Path dir;

    // types the text after the prompt and presses ENTER, as a user does
    static void type(Terminal t, String text) throws Exception {
        // This runs on the event thread like a keystroke; the calling thread is not the terminal's
        // writer, so its filter puts the text after the prompt and styles it as command or input.
        SwingUtilities.invokeAndWait(() -> {
            t.replaceSelection(text);
            t.getActionMap().get("enter").actionPerformed(null);
        });
    }

    static String text(Terminal t) throws Exception {
        return t.getDocument().getText(0, t.getDocument().getLength());
    }

    static void waitFor(Terminal t, String end) throws Exception {
        // Polls every 50 ms for up to 200 tries, about ten seconds, because javac and java run on
        // threads of their own.
        for (int i = 0; i < 200 && !text(t).endsWith(end); i++) Thread.sleep(50);
        assertTrue(text(t).endsWith(end), text(t));
    }

    static Color colourOf(Terminal t, String s) throws Exception {
        // lastIndexOf picks the newest occurrence, so text shown earlier cannot answer for it.
        int at = text(t).lastIndexOf(s);
        assertTrue(at >= 0, s + " not in " + text(t));
        return StyleConstants.getForeground(((StyledDocument) t.getDocument()).getCharacterElement(at).getAttributes());
    }

    static Terminal terminal(Path dir) {
        Terminal t = new Terminal("test");
        // The working directory is set before the first prompt so that commands act on the
        // temporary directory.
        t.pwd = dir.toString();
        t.acceptCommand();
        return t;
    }

    @Test
    void commandsListAndChangeTheWorkingDirectory() throws Exception {
        Files.createDirectory(dir.resolve("sub"));
        Files.writeString(dir.resolve("a.txt"), "x");
        Terminal t = terminal(dir);
        type(t, "ls");
        // Names come sorted, and a directory gets a trailing separator.
        assertTrue(text(t).endsWith("> ls\na.txt\nsub" + File.separator + "\n> "), text(t));
        assertEquals(Terminal.OUTPUT, colourOf(t, "a.txt"));
        type(t, "cd sub");
        assertEquals(dir.resolve("sub").toString(), t.pwd);
        // The path is normalized, so cd .. returns to the directory itself rather than to a path
        // ending in sub and two dots.
        type(t, "cd ..");
        type(t, "pwd");
        assertTrue(text(t).endsWith(dir + "\n> "));
        type(t, "cd nowhere");
        // A missing directory is reported in red, and pwd stays as it was.
        assertEquals(Terminal.ERROR, colourOf(t, "nowhere"));
        assertEquals(dir.toString(), t.pwd);
        type(t, "cd " + dir.resolve("sub"));
        // A bare cd prints the working directory, as pwd does.
        type(t, "cd");
        assertTrue(text(t).endsWith("sub\n> "));
        type(t, "");  // ENTER repeats the last command
        // The empty line echoes as a blank line after the prompt, then the repeated cd prints the
        // directory again.
        assertTrue(text(t).endsWith("sub\n> \n" + dir.resolve("sub") + "\n> "), text(t));
        type(t, "frobnicate");
        assertTrue(text(t).endsWith("Unknown command: frobnicate\n> "));
        type(t, "cls");
        // Clearing removes everything, and the new prompt is all that remains.
        assertEquals("> ", text(t));
    }

    @Test
    void javacCompilesAndJavaRunsWithColouredStreams() throws Exception {
        Files.writeString(dir.resolve("Sum.java"), "import java.util.Scanner;\n"
            + "public class Sum { public static void main(String[] a) {\n"
            + "  Scanner in = new Scanner(System.in);\n"
            + "  System.out.print(\"Two numbers: \");\n"
            + "  int s = in.nextInt() + in.nextInt();\n"
            + "  System.out.println(a[0] + \" \" + new type.lib.Fraction(s, 2).toProperString());\n"
            + "  System.err.println(\"done\"); } }\n");
        Terminal t = terminal(dir);
        type(t, "javac Sum.java");
        // The compiler writes no messages here, so the prompt follows the command line directly.
        waitFor(t, "javac Sum.java\n> ");
        assertTrue(Files.exists(dir.resolve("Sum.class")));
        type(t, "java Sum sum");
        waitFor(t, "Two numbers: ");
        type(t, "3");
        type(t, "4");
        waitFor(t, "> ");
        // The prompt is printed without a newline and each number is typed on its own line; 3 + 4
        // = 7 becomes 7/2, shown in proper form as 3 1/2.
        assertTrue(text(t).contains("Two numbers: 3\n4\nsum 3 1/2\ndone\n> "), text(t));
        assertEquals(Terminal.OUTPUT, colourOf(t, "sum 3 1/2"));
        assertEquals(Terminal.ERROR, colourOf(t, "done"));
        assertEquals(Terminal.INPUT, colourOf(t, "4\n"));

        // re-Run repeats the last java command, re-Compile the last javac
        SwingUtilities.invokeAndWait(() -> t.exec('R'));
        waitFor(t, "Two numbers: ");
        // Both numbers on one line still satisfy the Scanner; 2/2 shows as 1 0/1.
        type(t, "1 1");
        waitFor(t, "sum 1 0/1\ndone\n> ");
        Files.writeString(dir.resolve("Sum.java"), "public class Sum { public static void main(String[] a) {\n"
            + "  int[] none = {}; none[a.length] = 1; } }\n");
        SwingUtilities.invokeAndWait(() -> t.exec('C'));
        waitFor(t, "> ");
        // Each run loads its classes through a new loader, so the recompiled Sum is the one that
        // runs.
        type(t, "java Sum");
        waitFor(t, "> ");
        assertEquals(Terminal.ERROR, colourOf(t, "ArrayIndexOutOfBoundsException"));
        assertTrue(text(t).contains("at Sum.main"));
    }

    @Test
    void compileErrorsShowRed() throws Exception {
        Files.writeString(dir.resolve("Bad.java"), "public class Bad { int x = ; }\n");
        Terminal t = terminal(dir);
        type(t, "javac Bad.java");
        waitFor(t, "> ");
        // javac writes its diagnostics to the terminal's error stream, hence red, and produces no
        // class file.
        assertEquals(Terminal.ERROR, colourOf(t, "illegal start of expression"));
        assertFalse(Files.exists(dir.resolve("Bad.class")));
    }

    @Test
    void bufferSizeBoundsTheLinesKept() throws Exception {
        Terminal t = terminal(dir);
        // "0002" is trimmed and parsed as 2, so at most two full lines are kept besides the line
        // being written.
        t.setBufferSize("0002");
        // Worked through: "> one\ntwo\nthree\n" has four lines counting the empty last one, one
        // more than 2 + 1, so the first line, with the prompt, is dropped before the new prompt is
        // added.
        t.showOutput("one\ntwo\nthree\n");
        t.acceptCommand();
        assertEquals("two\nthree\n> ", text(t));
        type(t, "pwd");
        // Each further display drops the oldest line again: typing pwd removes "two", and printing
        // the directory removes "three".
        assertEquals("> pwd\n" + dir + "\n> ", text(t));
    }
}
