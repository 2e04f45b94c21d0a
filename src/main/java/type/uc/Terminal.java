package type.uc;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.tools.ToolProvider;

/**
 * The console of UniCon. It takes commands after its prompt, compiles and
 * runs Java programs in its working directory, and colour-codes the text:
 * blue=output, red=error, black=input, and green=command.
 */
public class Terminal extends JTextPane {
   static final Color OUTPUT = Color.BLUE, ERROR = Color.RED,
      INPUT = Color.BLACK, COMMAND = new Color(0, 128, 0);

   public String pwd = System.getProperty("user.dir");
   public TermOut tos = new TermOut(OUTPUT), tes = new TermOut(ERROR);
   public TermIn tis = new TermIn();

   private volatile int inputStart = 0;  // what the user types begins here
   private int bufferSize = 9999;  // lines kept
   private volatile boolean prompting = false;
   private Thread writer;  // the thread that writes the terminal's own text
   private String last = "", lastJavac, lastJava;

   public Terminal(String name) {
      ((AbstractDocument) getDocument()).setDocumentFilter(new Guard());
      getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
	 "enter");
      getActionMap().put("enter", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
	       enter();
	    }
	 });
      System.setOut(tos);
      System.setErr(tes);
      System.setIn(tis);
   }

   public void showOutput(String text) {
      display(text, OUTPUT);
   }

   public void showError(String text) {
      display(text, ERROR);
   }

   public void showCommand(String text) {
      display(text, COMMAND);
   }

   public void showErrorStream(Throwable t) {
      StringWriter trace = new StringWriter();
      t.printStackTrace(new PrintWriter(trace));
      showError(trace.toString());
   }

   public synchronized void clearAll() {
      writer = Thread.currentThread();
      try {
	 getDocument().remove(0, getDocument().getLength());
      } catch (BadLocationException e) {
      }
      writer = null;
   }

   // shows the prompt; what the user then types up to ENTER is a command
   public synchronized void acceptCommand() {
      Document doc = getDocument();
      String end = "\n";
      try {
	 if (doc.getLength() > 0) end = doc.getText(doc.getLength() - 1, 1);
      } catch (BadLocationException e) {
      }
      showCommand(end.equals("\n") ? "> " : "\n> ");
      prompting = true;
   }

   // repeats the last javac ('C') or java ('R') command
   public synchronized void exec(char which) {
      String line = which == 'C' ? lastJavac : lastJava;
      if (line == null || !prompting) return;
      prompting = false;
      showCommand(line + "\n");
      command(line);
   }

   public void setBufferSize(String size) {
      bufferSize = Integer.parseInt(size.trim());
      display("", INPUT);  // drops the lines over the new size at once
   }

   // ===================================================================

   private synchronized void display(String text, Color colour) {
      Document doc = getDocument();
      writer = Thread.currentThread();
      try {
	 doc.insertString(doc.getLength(), text, style(colour));
	 Element root = doc.getDefaultRootElement();
	 int extra = root.getElementCount() - 1 - bufferSize;
	 if (extra > 0) doc.remove(0, root.getElement(extra).getStartOffset());
      } catch (BadLocationException e) {
      }
      writer = null;
      SwingUtilities.invokeLater(() -> setCaretPosition(doc.getLength()));
   }

   private static AttributeSet style(Color colour) {
      SimpleAttributeSet style = new SimpleAttributeSet();
      StyleConstants.setForeground(style, colour);
      return style;
   }

   private void enter() {
      String line = "";
      boolean isCommand;
      synchronized (this) {
	 Document doc = getDocument();
	 int start = Math.min(inputStart, doc.getLength());
	 try {
	    line = doc.getText(start, doc.getLength() - start);
	 } catch (BadLocationException e) {
	 }
	 display("\n", INPUT);
	 isCommand = prompting;
	 prompting = false;
      }
      if (isCommand) command(line);
      else tis.type(line + "\n");
   }

   private void command(String line) {
      if (line.trim().length() == 0) line = last;
      last = line = line.trim();
      String name = line.split("\\s+")[0],
	 rest = line.substring(name.length()).trim();
      if (name.equals("ls") || name.equals("dir")) {
	 String[] names = new File(pwd).list();
	 Arrays.sort(names);
	 for (String n : names)
	    showOutput(n + (new File(pwd, n).isDirectory() ? File.separator
	       : "") + "\n");
      } else if (name.equals("pwd") || line.equals("cd")) {
	 showOutput(pwd + "\n");
      } else if (name.equals("cd")) {
	 File dir = new File(rest);
	 if (!dir.isAbsolute()) dir = new File(pwd, rest);
	 if (dir.isDirectory()) pwd = dir.toPath().normalize().toString();
	 else showError("No such directory: " + rest + "\n");
      } else if (name.equals("clear") || name.equals("cls")) {
	 clearAll();
      } else if (name.equals("javac")) {
	 lastJavac = line;
	 compile(rest.split("\\s+"));
	 return;
      } else if (name.equals("java") && rest.length() > 0) {
	 lastJava = line;
	 String[] words = rest.split("\\s+");
	 run(words[0], Arrays.copyOfRange(words, 1, words.length));
	 return;
      } else if (name.length() > 0) {
	 showError("Unknown command: " + name + "\n");
      }
      acceptCommand();
   }

   // compiles in this JVM, with UniCon's own class path on the compiler's
   private void compile(String[] files) {
      List<String> args = new ArrayList<String>(Arrays.asList("-d", pwd,
	 "-cp", pwd + File.pathSeparator
	 + System.getProperty("java.class.path")));
      for (String f : files)
	 args.add(new File(f).isAbsolute() || f.startsWith("-") ? f
	    : new File(pwd, f).getPath());
      new Thread(() -> {
	    ToolProvider.getSystemJavaCompiler().run(null, tes, tes,
	       args.toArray(new String[0]));
	    acceptCommand();
      }).start();
   }

   // runs the static main of a class of the working directory in a thread of its own
   private void run(String name, String[] args) {
      new Thread(() -> {
	    try {
	       Method main = new TermCL(pwd).loadClass(name)
		  .getMethod("main", String[].class);
	       main.invoke(null, (Object) args);
	    } catch (InvocationTargetException e) {
	       showErrorStream(e.getCause());
	    } catch (Throwable e) {
	       showError("Cannot run " + name + ": " + e + "\n");
	    }
	    acceptCommand();
      }).start();
   }

   // what the user types goes after the prompt, black (green when it is a command)
   private class Guard extends DocumentFilter {
      public void insertString(FilterBypass fb, int offset, String text,
	 AttributeSet a) throws BadLocationException {
	 replace(fb, offset, 0, text, a);
      }

      public void replace(FilterBypass fb, int offset, int length,
	 String text, AttributeSet a) throws BadLocationException {
	 if (Thread.currentThread() == writer) {
	    fb.replace(offset, length, text, a);
	    inputStart = fb.getDocument().getLength();
	    return;
	 }
	 if (offset < inputStart) {
	    offset = fb.getDocument().getLength();
	    length = 0;
	    SwingUtilities.invokeLater(() ->
	       setCaretPosition(fb.getDocument().getLength()));
	 }
	 fb.replace(offset, length, text, style(prompting ? COMMAND : INPUT));
      }

      public void remove(FilterBypass fb, int offset, int length)
	 throws BadLocationException {
	 if (Thread.currentThread() == writer) {
	    fb.remove(offset, length);
	    inputStart = fb.getDocument().getLength();
	 } else if (offset >= inputStart) fb.remove(offset, length);
      }
   }

   /**
    * The terminal's standard output or error: shown in its colour, or
    * captured between inhibit() and revert().
    */
   public class TermOut extends PrintStream {
      private final Color colour;
      private StringBuilder captured;

      TermOut(Color colour) {
	 super(OutputStream.nullOutputStream(), true);
	 this.colour = colour;
      }

      public synchronized void write(byte[] b, int off, int len) {
	 String text = new String(b, off, len);
	 if (captured != null) captured.append(text);
	 else display(text, colour);
      }

      public void write(int b) {
	 write(new byte[] {(byte) b}, 0, 1);
      }

      public synchronized void inhibit() {
	 captured = new StringBuilder();
      }

      // shows again, and returns what was captured
      public synchronized String revert() {
	 String text = captured == null ? "" : captured.toString();
	 captured = null;
	 return text;
      }
   }

   /**
    * The terminal's standard input: the lines the user types, or the input
    * given to inhibit() until revert(). A read hands over at most the rest
    * of one line, so what a program never asks for stays unread.
    */
   public class TermIn extends InputStream {
      private byte[] typed = new byte[0], given;
      private boolean inhibited;

      synchronized void type(String line) {
	 byte[] more = line.getBytes();
	 typed = Arrays.copyOf(typed, typed.length + more.length);
	 System.arraycopy(more, 0, typed, typed.length - more.length,
	    more.length);
	 notifyAll();
      }

      // reads from input (null: no input at all) instead of the keyboard
      public synchronized void inhibit(String input) {
	 inhibited = true;
	 given = input == null ? new byte[0] : input.getBytes();
      }

      // back to the keyboard; true when part of the given input was left unread
      public synchronized boolean revert() {
	 boolean unread = inhibited && given.length > 0;
	 inhibited = false;
	 return unread;
      }

      public int read() throws IOException {
	 byte[] b = new byte[1];
	 read(b, 0, 1);
	 return b[0] & 0xff;
      }

      public synchronized int read(byte[] b, int off, int len)
	 throws IOException {
	 if (len == 0) return 0;
	 if (inhibited && given.length == 0)
	    throw new CheckNoMoreInputException();
	 while (!inhibited && typed.length == 0) {
	    try {
	       wait();
	    } catch (InterruptedException e) {
	       throw new InterruptedIOException();
	    }
	 }
	 byte[] source = inhibited ? given : typed;
	 int n = 0;
	 while (n < len && n < source.length
	    && (n == 0 || source[n - 1] != '\n')) n++;
	 System.arraycopy(source, 0, b, off, n);
	 source = Arrays.copyOfRange(source, n, source.length);
	 if (inhibited) given = source;
	 else typed = source;
	 return n;
      }
   }
}
