/*
 * Builds a Swing console window around a Terminal text component. It keeps a small per-user
 * settings file in the home directory and routes every menu and dialog event through one
 * actionPerformed. The constructor reads the settings file, bumps and saves a launch counter, then
 * builds the menus and terminal. The Options dialog and the lab-check flow later read and rewrite
 * the same shared data array and userData string. Menu items are told apart by substrings of their
 * text, so renaming an item changes which branch runs. eCheckAction loads a lab checker class by
 * name and uses the reply from eCheck.send to decide whether to run it in full or in check-only
 * mode.
 */
package type.uc;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;

import type.ec.Check;
import type.lang.IO;
import type.lang.UniReader;
import type.lang.UniWriter;

public class UniCon extends JFrame implements ActionListener {
   private static final String VERSION = "B2";

   // ===================================================================

   private static final String DIGITS = "0123456789",
      CAPS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

   JSplitPane jsp;
   JMenuBar menuBar;
   JMenu menu;
   JMenuItem menuItem;
   Container cPane;
   JScrollPane scroll;
   /**
    * cookie holds the home directory plus a separator, and the settings file is cookie + ".UCrc";
    * userData is the length-prefixed login and password built by setCookie and passed on to
    * eCheck.
    */
   String launchedFrom, cookie, userData;
   /**
    * Four entries: launch counter, login, password and buffer size, in that order, filled by
    * getCookie and written back by setCookie.
    */
   String[] data;
   JTextField login, bfrSize;
   JPasswordField pswrd;
   Terminal tv;
   /**
    * Apply button of the most recent Options dialog, compared by identity in actionPerformed.
    */
   JButton button;
   /**
    * Current Options dialog, disposed when Apply is pressed.
    */
   JDialog jd;
   /**
    * Kept between 8 and 36 by the font size menu branches.
    */
   int fontSize = 18;

   // ===================================================================

   static final String HELP = "" + 
      "  ***************************************************************\n"
	 + "  |  Universal Console is a platform-neutral environment that   |\n"
	 + "  |  streamlines the compilation & execution of Java programs   |\n"
	 + "  |  on any platform. It is written in pure Java and features   |\n"
	 + "  |  a scrollable interactive [term] window that captures and   |\n"
	 + "  |  colour-codes standard in, out, and error.                  |\n"
	 + "  |                                                             |\n"
	 + "  |  - Colour Codes                                             |\n"
	 + "  |    blue=output, red=error, black=input, and green=command   |\n"
	 + "  |                                                             |\n"
	 + "  |   Note that you can use the arrow keys, PgUp/PgDn and/or    |\n"
	 + "  |   the mouse to move around, and you can select/copy text    |\n"
	 + "  |   to the clipboard as usual in your O/S.                    |\n"
	 + "  ***************************************************************\n";

   static final String COMMAND = "" +
      "  ***************************************************************\n"
	 + "  |  - Commands                                                 |\n"
	 + "  |    > ls     lists contents of working directory (also dir)  |\n"
	 + "  |    > pwd    names the current working directory (also cd)   |\n"
	 + "  |    > cd x   change the working directory to x               |\n"
	 + "  |    > javac  compiles a java source file                     |\n"
	 + "  |    > java   runs an app (optionally passing arguments)      |\n"
	 + "  |    > clear  clears the entire console (also cls)            |\n"
	 + "  |    > ENTER  repeats the last-entered command                |\n"
	 + "  |                                                             |\n"
	 + "  |  - Keyboard Shortcuts                                       |\n"
	 + "  |    ^P=recompile, ^R=rerun, ^C=copy, ^I/^D=in/decrease size  |\n"
	 + "  ***************************************************************\n";

   /**
    * Not final because the constructor patches its placeholders with the launch counter and
    * VERSION.
    */
   static String ABOUT = "" + 
      "  ***************************************************************\n"
	 + "  |                                                             |\n"
	 + "  |        Designed and implemented by Prof. J. Example.        |\n"
	 + "  |        Toronto, Ontario, Canada; author@dept.example        |\n"
	 + "  |        Trial Ver ^^/07-2002 - Eval License @@@@@@@@@        |\n"
	 + "  |                                                             |\n"
	 + "  ***************************************************************\n";


   public UniCon() {
      cookie = System.getProperty("user.home")
	 + System.getProperty("file.separator");
      // Must run before data is used below; when no settings file exists, data keeps its defaults.
      getCookie();
      // count launches of the trial version
      long expiry = Long.parseLong(data[0].trim());
      // The nine-character run of placeholder symbols is replaced by the formatted counter, which
      // is why the substring resumes at marker + 9.
      int marker = ABOUT.indexOf("@@@");
      ABOUT = ABOUT.substring(0, marker) + IO.format(expiry, "9Z")
	 + ABOUT.substring(marker + 9);
      // process version number
      marker = ABOUT.indexOf("^^");
      ABOUT = ABOUT.substring(0, marker) + VERSION
	 + ABOUT.substring(marker + 2);
      // Past 2000 launches the program exits, unless the given path exists.
      if (expiry > 2000 && !(new File("/cs/fac/bin/unicon").exists())) {
	 System.out.println("This evaluation version has expired.");
	 System.exit(-1);
      }
      // Capped at 9999 so it fits the four-character field that getCookie reads back.
      if (expiry < 9999) expiry = expiry + 1;
      data[0] = expiry + "";
      // Saved at once, so the new count is kept even if the window is never used.
      setCookie();
      // - - - - - -
      login = new JTextField(data[1], 10);
      pswrd = new JPasswordField(data[2], 10);
      bfrSize = new JTextField(data[3], 10);
      launchedFrom = System.getProperty("java.home");
      // - - - - - -
      setLAF(true,this);
      setTitle("Universal Console");
      setSize(1000, 600);
      addWindowListener(
	 new WindowAdapter() {
	    public void windowClosing(WindowEvent w) {
	       System.exit(0);
	    }
	 });
      tv = new Terminal("sample");
      tv.setPreferredSize(this.getSize());
      // - - - - - - - - - - - - - - - - - - - - - - -
      menuBar = new JMenuBar();
      setJMenuBar(menuBar);
      // Indexes the terminal's own actions by name so the Copy and Select all items can reuse the
      // built-in editor actions.
      Hashtable keyMap = new Hashtable();
      Action[] actions = tv.getActions();
      for (int i = 0; i < actions.length; i++) {
	 Action a = actions[i];
	 keyMap.put(a.getValue(Action.NAME), a);
      }
      // - - - - - - - - - - - - - - - - - - - - - - -
      menu = new JMenu("File");
      menu.setMnemonic(KeyEvent.VK_F);
      menuBar.add(menu);
      menuItem = new JMenuItem("Open Directory...", KeyEvent.VK_O);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem = new JMenuItem("Show Command Prompt", KeyEvent.VK_P);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menu.addSeparator();
      menuItem = new JMenuItem("Exit", KeyEvent.VK_X);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      // - - - - - - - - - - - - - - - - - - - - - - -
      menu = new JMenu("Edit");
      menu.setMnemonic(KeyEvent.VK_E);
      menuBar.add(menu);
      menuItem = new JMenuItem("Clear Console", KeyEvent.VK_L);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem = new JMenuItem("Copy", KeyEvent.VK_C);
      menu.add(menuItem);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(
	 KeyEvent.VK_C, ActionEvent.CTRL_MASK));
      // setAction takes the item's text and listener from the action, so this item and Select all
      // never reach actionPerformed.
      menuItem.setAction((Action) keyMap.get(DefaultEditorKit
	 .copyAction));
      menuItem = new JMenuItem("Select all", KeyEvent.VK_S);
      menu.add(menuItem);
      menuItem.setAction((Action) keyMap.get(DefaultEditorKit
	 .selectAllAction));
      menu.addSeparator();
      menuItem = new JMenuItem("Increase Font Size", KeyEvent.VK_I);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(
	 KeyEvent.VK_I, ActionEvent.CTRL_MASK));
      menuItem = new JMenuItem("Decrease Font Size", KeyEvent.VK_D);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(
	 KeyEvent.VK_D, ActionEvent.CTRL_MASK));
      menu.addSeparator();
      menuItem = new JMenuItem("Expand the Graphics Pane", KeyEvent.VK_X);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem.setEnabled(false);
      menuItem = new JMenuItem("Collapse the Graphics Pane", KeyEvent.VK_L);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menu.addSeparator();
      menuItem = new JMenuItem("Java L&F", KeyEvent.VK_J);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem = new JMenuItem("O/S L&F", KeyEvent.VK_O);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      // - - - - - - - - - - - - - - - - - - - - - - -
      menu = new JMenu("Tools");
      menu.setMnemonic(KeyEvent.VK_T);
      menuBar.add(menu);
      menuItem = new JMenuItem("eCheck", KeyEvent.VK_E);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menu.addSeparator();
      menuItem = new JMenuItem("re-Compile", KeyEvent.VK_P);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(
	 KeyEvent.VK_P, ActionEvent.CTRL_MASK));
      menuItem = new JMenuItem("re-Run", KeyEvent.VK_R);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(
	 KeyEvent.VK_R, ActionEvent.CTRL_MASK));
      menu.addSeparator();
      menuItem = new JMenuItem("Options", KeyEvent.VK_O);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      // - - - - - - - - - - - - - - - - - - - - - - -
      menu = new JMenu("Help");
      menu.setMnemonic(KeyEvent.VK_H);
      menuBar.add(menu);
      menuItem = new JMenuItem("Content", KeyEvent.VK_C);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menuItem = new JMenuItem("Command List", KeyEvent.VK_L);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      menu.addSeparator();
      menuItem = new JMenuItem("About", KeyEvent.VK_A);
      menu.add(menuItem);
      menuItem.addActionListener(this);
      // - - - - - - - - - - - - - - - - - - - - - - -
      tv.setBufferSize(data[3].trim());
      tv.setMargin(new Insets(10, 10, 10, 10));
      tv.setFont(new Font("Monospaced", Font.PLAIN, fontSize));
      tv.setBackground(Color.white);
      scroll = new JScrollPane(tv,
	 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
	 JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      cPane = getContentPane();
      tv.showCommand(IO.repeat(255, ' ') + "\n");
      UniPanel panel = new UniPanel();
      jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
	 true, scroll, panel);
      // A location of 1.0 gives the whole height to the terminal, the same as the Collapse item.
      jsp.setDividerLocation(1.0);
      jsp.setOneTouchExpandable(true);
      cPane.add(scroll);
      // Shows the first prompt so the user can type at once.
      tv.acceptCommand();
      cPane.requestFocusInWindow();
      scroll.requestFocusInWindow();
      tv.requestFocusInWindow();
      show();
   }

   public void actionPerformed(ActionEvent event) {
      // Apply from the Options dialog copies the fields into data, saves them and pushes the
      // buffer size to the terminal.
      if (event.getSource() == button) {
	 data[1] = login.getText();
	 data[2] = new String(pswrd.getPassword());
	 try {
	    // Non-numbers and sizes outside 0..9999 keep the old value; for example, "12000" is
	    // ignored and the field is reset to the stored size.
	    int size = Integer.parseInt(bfrSize.getText());
	    if (size >= 0 && size < 10000) {
	       data[3] = IO.format(size, "4Z");
	    }
	 } catch (Exception e) {
	 }
	 bfrSize.setText(data[3]);
	 setCookie();
	 tv.setBufferSize(data[3]);
	 jd.dispose();
      }
      // The Apply case ends here too, since the button is not a JMenuItem.
      if (!(event.getSource() instanceof JMenuItem)) return;
      JMenuItem mi = (JMenuItem) event.getSource();
      // Matching is by substring, and "xit" occurs only in "Exit".
      if (mi.getText().indexOf("xit") != -1) System.exit(0);
      if (mi.getText().indexOf("eCheck") != -1) eCheckAction();
      // At 36 this branch is skipped and no later check matches, so the size stays the same;
      // decrease works the same way at 8.
      if (mi.getText().indexOf("Increase Font Size") != -1
	 && fontSize < 36) {
	 fontSize ++;
	 tv.setFont(new Font("Monospaced", Font.PLAIN, fontSize));
	 return;
      }
      if (mi.getText().indexOf("Decrease Font Size") != -1
	 && fontSize > 8) {
	 fontSize--;
	 tv.setFont(new Font("Monospaced", Font.PLAIN, fontSize));
	 return;
      }
      if (mi.getText().indexOf("Options") != -1) optionAction();
      if (mi.getText().indexOf("Content") != -1) {
	 // The newline makes the text block start on its own line, and acceptCommand then shows a
	 // fresh prompt below it.
	 tv.showCommand("\n");
	 tv.showOutput(HELP);
	 tv.acceptCommand();
      }
      if (mi.getText().indexOf("Command List") != -1) {
	 tv.showCommand("\n");
	 tv.showOutput(COMMAND);
	 tv.acceptCommand();
      }
      if (mi.getText().indexOf("About") != -1) {
	 tv.showCommand("\n");
	 tv.showOutput(ABOUT);
	 tv.acceptCommand();
      }
      if (mi.getText().indexOf("Clear") != -1) {
	 tv.clearAll();
	 tv.acceptCommand();
      }
      if (mi.getText().indexOf("Java L&F") != -1) setLAF(false,this);
      if (mi.getText().indexOf("O/S L&F") != -1) setLAF(true,this);
      // Only "Open Directory..." contains "Open".
      if (mi.getText().indexOf("Open") != -1) {
	 JFileChooser chooser = new JFileChooser();
	 chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	 chooser.setAcceptAllFileFilterUsed(true);
	 chooser.setDialogTitle("Select the Working Directory");
	 if (chooser.showDialog(this, "Select") == chooser.APPROVE_OPTION) {
	    String fildir = chooser.getSelectedFile().getPath();
	    // A chosen file is cut back to its folder; for example, /home/u/lab/A.java becomes
	    // /home/u/lab.
	    if (chooser.getSelectedFile().isFile()) {
	       int last = fildir.lastIndexOf(File.separator);
	       if (last != -1) fildir = fildir.substring(0, last);
	    }
	    // A path that does not exist leaves the terminal's working directory unchanged.
	    if ((new File(fildir)).exists()) tv.pwd = fildir;
	 }
      }
      if (mi.getText().indexOf("Expand") != -1) {
	 // 0.0 gives the whole height to the lower graphics panel.
	 jsp.setDividerLocation(0.0);
      }
      if (mi.getText().indexOf("Collapse") != -1) {
	 jsp.setDividerLocation(1.0);
      }
      // The letters 'C' and 'R' are the codes Terminal.exec receives for recompile and rerun.
      if (mi.getText().indexOf("re-Compile") != -1) tv.exec('C');
      if (mi.getText().indexOf("re-Run") != -1) tv.exec('R');
      if (mi.getText().indexOf("Command Prompt") != -1) tv.acceptCommand();
   }

   public void optionAction() {
      // The dialog is modal, so the show() at the end blocks until Apply disposes it or the user
      // closes it.
      jd = new JDialog(this, "Options", true);
      Container cd = jd.getContentPane();
      cd.setLayout(new BoxLayout(cd, BoxLayout.Y_AXIS));
      cd.add(Box.createRigidArea(new Dimension(10, 20)));
      cd.add(new JLabel("Login ID: "));
      login.setForeground(Color.BLUE);
      cd.add(login);
      cd.add(Box.createRigidArea(new Dimension(10, 20)));
      cd.add(new JLabel("Pawword: "));
      pswrd.setForeground(Color.BLUE);
      cd.add(pswrd);
      cd.add(Box.createRigidArea(new Dimension(10, 20)));
      cd.add(new JLabel("Buffer Size: "));
      cd.add(bfrSize);
      bfrSize.setEnabled(true);
      cd.add(Box.createRigidArea(new Dimension(10, 20)));
      cd.add(new JLabel("Remote Base: "));
      JTextField r = new JTextField(
	 "http://www.dept.example/~author/type", 50);
      r.setFont(new Font("Monospaced", Font.PLAIN, 14));
      cd.add(r);
      // The remote, local and user directory fields are disabled and only display values.
      r.setEnabled(false);
      cd.add(Box.createRigidArea(new Dimension(10, 20)));
      cd.add(new JLabel("Local Base: "));
      JTextField l = new JTextField(launchedFrom == null
	 ? "null" : launchedFrom.toString(), 20);
      l.setFont(new Font("Monospaced", Font.PLAIN, 14));
      cd.add(l);
      l.setEnabled(false);
      cd.add(Box.createRigidArea(new Dimension(10, 20)));
      cd.add(new JLabel("User Directory: "));
      JTextField d = new JTextField(cookie, 20);
      d.setFont(new Font("Monospaced", Font.PLAIN, 14));
      cd.add(d);
      d.setEnabled(false);
      cd.add(Box.createRigidArea(new Dimension(10, 20)));
      // A new button is made on each call, and the field is replaced so that actionPerformed
      // matches this dialog's button.
      button = new JButton("Apply");
      cd.add(button);
      cd.add(Box.createRigidArea(new Dimension(10, 20)));
      button.addActionListener(this);
      jd.pack();
      jd.setLocationRelativeTo(this);
      jd.show();
   }

   public void eCheckAction() {
      String input = JOptionPane.showInputDialog(this, "Enter the number"
	 + " of the Lab to be checked.\n A Lab number consists of up to two"
	 + " digits followed by a capital letter.", "Lab Number",
	 JOptionPane.QUESTION_MESSAGE);
      // Null means the dialog was cancelled.
      if (input == null) return;
      // One zero is added in front of shorter input: "5a" becomes "05a" and then "05A", while "5"
      // becomes "05" and fails validation.
      if (input.length() < 3) input = "0" + input;
      String labNo = input.toUpperCase();
      if (!isValidLabNo(labNo)) {
	 JOptionPane.showMessageDialog(this, "This is an invalid"
	    + " Lab number!", "Invalid Entry", JOptionPane.ERROR_MESSAGE);
	 return;
      }
      // The class file must be in the terminal's working directory, not the directory the program
      // was launched from.
      if (!(new File(tv.pwd + File.separator + "Check" + labNo
	 + ".class")).exists()) {
	 JOptionPane.showMessageDialog(this, "The file: \"Check" + labNo
	    + ".class\" is not in the current directory.\n Use \"cd\""
	    + " to switch to the directory containing it then retry.",
	    "File Not Found", JOptionPane.ERROR_MESSAGE);
	 return;
      }
      // Shares the terminal's working directory with IO before the checker is created.
      IO.workingDir = tv.pwd;
      Check checker;
      try {
	 // Any failure to load, instantiate or cast the class counts as a lab that cannot be checked.
	 checker = (Check) Class.forName("type.ec.Check" + labNo)
	    .newInstance();
      } catch (Throwable t) {
	 JOptionPane.showMessageDialog(this, "This is not a checkable"
	    + " Lab!", "Wrong Lab Number", JOptionPane.ERROR_MESSAGE);
	 return;
      }
      // userData was built by setCookie during construction, so it always exists here; VERSION is
      // appended to it.
      eCheck lab = new eCheck("zephyr", labNo, tv, userData + VERSION, checker);
      String reply = lab.send("1");
      // Proceeds if index 0 of the reply is '1', or if indexes 1 to 4 are all '0'; substring is
      // evaluated only when index 0 is not '1', and then the reply needs at least five characters.
      boolean proceed = reply.charAt(0) == '1' || reply.substring(1, 5)
	 .equals("0000");
      if (!proceed) {
	 // Check-only mode is set before the user is asked; the message lists one line per flagged
	 // position in the reply.
	 lab.setCheckOnly(true);
	 String message = "Please note that: \n";
	 if (reply.charAt(2) == '1')
	    message += "- Your name is already checked off as having "
	       + "successfully completed this lab! \n";
	 if (reply.charAt(1) == '2')
	    message += "- No marks are associated with this lab. \n";
	 if (reply.charAt(1) == '1')
	    message += "- The deadline for submitting this lab has "
	       + "passed. \n";
	 if (reply.charAt(4) == '1')
	    message += "- Your login could not be authenticated! \n";
	 if (reply.charAt(3) == '1')
	    message += "- You are using an old version of UniCon."
	       + " Download the newest one. \n";
	 proceed = JOptionPane.showConfirmDialog(this, message
	    + "Do you like to proceed (with checking only) anyway?",
	    "Continue?", JOptionPane.YES_NO_OPTION,
	    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
      }
      // Starts the lab only if the server allowed it or the user agreed to check-only.
      if (proceed) lab.start();
   }

   private boolean isValidLabNo(String l) {
      boolean flag = false;
      // Requires exactly two digits followed by a capital letter: "07B" passes, but "7B" and "07b"
      // fail.
      if (l != null && l.length() == 3 && DIGITS.indexOf(l.charAt(0)) != -1
	 && DIGITS.indexOf(l.charAt(1)) != -1
	 && CAPS.indexOf(l.charAt(2)) != -1) flag = true;
      return flag;
   }

   private void getCookie() {
      // Defaults are used when the file is missing or its line is too short.
      data = new String[]{"0", "cs", "0", "9999"};
      if ((new File(cookie + ".UCrc")).exists()) {
	 UniReader in = new UniReader(cookie + ".UCrc");
	 // The line goes through IO.format before slicing; the result holds the counter (0-4), buffer
	 // size (4-8), login length (8-10), password length (10-12), then the login and password back
	 // to back.
	 String note = IO.format(in.readLine(), "2sample3"),
	    leng;
	 // A line of 14 characters or fewer leaves all the defaults in place.
	 if (note.length() > 14) {
	    data[0] = note.substring(0, 4);
	    data[3] = note.substring(4, 8);
	    leng = note.substring(8, 10);
	    int l = Integer.parseInt(leng);
	    data[1] = note.substring(12, l + 12);
	    leng = note.substring(10, 12);
	    int p = Integer.parseInt(leng);
	    // For example, with l=2 and p=1 the login is characters 12-14 and the password is
	    // character 14.
	    data[2] = note.substring(12 + l, p + l + 12);
	 }
	 in.close();
      }
   }

   private void setCookie() {
      // Two length fields, then the login, then the password, matching the slicing in getCookie;
      // the same string is kept for eCheck.
      userData = IO.format(data[1].length(), "2Z")
	 + IO.format(data[2].length(), "2Z") + data[1] + data[2];
      UniWriter out = new UniWriter(cookie + ".UCrc");
      // The counter and buffer size come first, as getCookie expects, and the whole line goes
      // through IO.format before it is written.
      out.println(IO.format(IO.format(data[0].trim(), "4Z")
	 + IO.format(data[3].trim(), "4Z") + userData, "2sample2"));
      out.close();
   }

   public void setLAF(boolean system,JFrame frame) {
      String lafName = UIManager.getCrossPlatformLookAndFeelClassName();
      // Uses the cross-platform look unless system is true; on failure the stack trace is printed
      // and the current look stays.
      if (system) lafName = UIManager.getSystemLookAndFeelClassName();
	try {
	    UIManager.setLookAndFeel(lafName);
	    // Only the given frame's components are refreshed.
	    SwingUtilities.updateComponentTreeUI(frame);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

   public static void main(String[] args) {
      new UniCon().show();
   }
}
