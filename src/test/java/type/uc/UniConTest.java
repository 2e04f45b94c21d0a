/*
 * Drives the UniCon window the way a user would, by clicking its menu items, and checks the
 * terminal text, font, look and feel, clipboard, and the .UCrc file written in a temporary home
 * directory. Each test points user.home at its own fresh directory before any launch. launch()
 * disposes the previous window and restores the static About text, so a second launch in one test
 * behaves like a new JVM. pick() posts the click and then waits on the event queue, which lets
 * tests continue while a modal dialog is open.
 */
package type.uc;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static type.uc.TerminalTest.text;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The window needs a display: CI runs these under Xvfb.
class UniConTest {

    /**
     * JUnit gives each test a new empty directory, so every test starts with no .UCrc file.
     */
    @TempDir
    Path home;

    UniCon uc;

    @BeforeEach
    void needsADisplay() {
        // On a headless JVM these tests are skipped rather than failed, because creating the
        // window would throw.
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        // This must happen before any launch so that the .UCrc file read by cookie() is written
        // into the temporary directory.
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void close() {
        if (uc != null) uc.dispose();
    }

    /**
     * This is read at class load, before any UniCon exists, so it keeps the About text unchanged.
     */
    static final String ABOUT = UniCon.ABOUT;

    // a launch, as in a JVM of its own (UniCon fills its About text in once)
    UniCon launch() {
        // Disposing the earlier window keeps a relaunch within one test down to a single live
        // window.
        if (uc != null) uc.dispose();
        UniCon.ABOUT = ABOUT;
        return uc = new UniCon();
    }

    // picks a menu item as the user does; a modal dialog's item returns at once
    void pick(String item) throws Exception {
        for (int i = 0; i < uc.menuBar.getMenuCount(); i++) {
            JMenu menu = uc.menuBar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
                if (menu.getItem(j) != null && item.equals(menu.getItem(j).getText())) {
                    // Calling doClick directly would block until a modal dialog closed. The empty
                    // invokeAndWait instead returns once the posted click has run, or once its
                    // dialog is pumping events.
                    SwingUtilities.invokeLater(menu.getItem(j)::doClick);
                    SwingUtilities.invokeAndWait(() -> { });
                    return;
                }
        }
        // This is reached only when no menu holds an item whose text matches exactly.
        fail("no menu item " + item);
    }

    String cookie() throws Exception {
        return Files.readString(home.resolve(".UCrc")).trim();
    }

    @Test
    void eachLaunchCountsTowardTheTrial() throws Exception {
        launch();
        // Between the two launches the first four digits go from 0001 to 0002, and the rest stays
        // the same.
        assertEquals("000199990201cs0", cookie());
        assertTrue(text(uc.tv).endsWith("\n> "));
        launch();
        assertEquals("000299990201cs0", cookie());
        pick("About");
        assertTrue(text(uc.tv).contains("Trial Ver B2/07-2002 - Eval License 000000001"), text(uc.tv));
    }

    @Test
    void anExpiredTrialPrintsItsMessageAndExits() throws Exception {
        Files.writeString(home.resolve(".UCrc"), "200199990201cs0\n");
        // UniCon runs in a separate JVM built from the compiled classes, so its exit code can be
        // checked. Merging stderr puts the message in a single stream.
        Process p = new ProcessBuilder("java", "-Duser.home=" + home, "-cp", "target/classes", "type.uc.UniCon")
            .redirectErrorStream(true).start();
        assertEquals("This evaluation version has expired.", new String(p.getInputStream().readAllBytes()).trim());
        assertEquals(255, p.waitFor());
        // An expired launch leaves the file exactly as it was written.
        assertEquals("200199990201cs0", cookie());
    }

    @Test
    void optionsApplyAtOnceAndAreKept() throws Exception {
        launch();
        pick("Options");
        while (uc.jd == null || !uc.jd.isShowing()) Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
            uc.login.setText("jsmith");
            uc.pswrd.setText("secret");
            uc.bfrSize.setText("2");
            uc.button.doClick();
        });
        assertEquals("000100020606jsmithsecret", cookie());
        pick("Command List");
        // split with limit -1 keeps the trailing empty piece, so a count of 3 means the text holds
        // exactly two newlines.
        assertEquals(3, text(uc.tv).split("\n", -1).length, text(uc.tv));
        launch();
        assertEquals("jsmith", uc.login.getText());
        assertEquals("secret", new String(uc.pswrd.getPassword()));
        // The saved size comes back padded to four digits, so 2 becomes 0002.
        assertEquals("0002", uc.bfrSize.getText());
    }

    @Test
    void helpShowsItsTexts() throws Exception {
        launch();
        pick("Content");
        assertTrue(text(uc.tv).endsWith(UniCon.HELP + "> "));
        assertEquals(Terminal.OUTPUT, TerminalTest.colourOf(uc.tv, "Colour Codes"));
        pick("Command List");
        assertTrue(text(uc.tv).endsWith(UniCon.COMMAND + "> "));
    }

    @Test
    void editMenuChangesTheTerminal() throws Exception {
        launch();
        pick("Increase Font Size");
        assertEquals(19, uc.tv.getFont().getSize());
        pick("Decrease Font Size");
        pick("Decrease Font Size");
        // After one increase the size is 19, and after two decreases it is 17, so each step is one
        // point.
        assertEquals(17, uc.tv.getFont().getSize());
        pick("select-all");  // Copy and Select all are named by their actions
        assertEquals(text(uc.tv), uc.tv.getSelectedText());
        pick("copy-to-clipboard");
        assertEquals(text(uc.tv), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        pick("Java L&F");
        assertEquals(UIManager.getCrossPlatformLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
        pick("O/S L&F");
        assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
        pick("Clear Console");
        assertEquals("> ", text(uc.tv));
    }

    @Test
    void fileMenuOpensADirectoryAndShowsThePrompt() throws Exception {
        launch();
        pick("Open Directory...");
        JFileChooser chooser = null;
        // Polls up to 100 times at 50 ms each, about five seconds in all, across every showing
        // window.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w.isShowing() && chooser == null) chooser = find(w);
        }
        JFileChooser shown = chooser;
        SwingUtilities.invokeAndWait(() -> {
            shown.setSelectedFile(home.toFile());
            shown.approveSelection();
        });
        // Lets events queued by the approval run before pwd is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(home.toString(), uc.tv.pwd);
        pick("Show Command Prompt");
        assertTrue(text(uc.tv).endsWith("> \n> "));
    }

    /**
     * Depth-first search that returns the first JFileChooser found beneath c, or null.
     */
    static JFileChooser find(Component c) {
        if (c instanceof JFileChooser) return (JFileChooser) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (find(child) != null) return find(child);
        return null;
    }
}
