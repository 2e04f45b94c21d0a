/*
 * Runs a lab's tests on a background thread: the program loaded from the terminal's working
 * directory and a reference Check get the same input, and their outputs are compared. The first
 * mismatch or error is reported; otherwise success is shown. run() works through the terminal's
 * inhibited input, output and error streams. send() posts a code plus the packet to a server and
 * returns its reply, which is prefixed with a status digit. setCheckOnly only takes effect if it
 * is called before run reads the flag.
 */
package type.uc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

import type.ec.Check;
import type.lang.IO;

/**
 * Perform automatic tests and then report the result
 */
public class eCheck extends Thread
{
	// ---- constructor
    public eCheck(
        String what,
        String labNo,
        Terminal term,
        String key,
        Check mine 
    )
    {
    	// extra security, just in case
    	if (!what.equals("zephyr")) System.exit(-1) ;

        // save parameters
        this.labNo = labNo ;
        this.term = term ;
        // The packet is the key followed by labNo; run() reads a length from its first two
        // characters and send() transmits it.
        this.packet = key + labNo ;

        // save needed info
        this.mine = mine ;

    }
    
    public void run()
    {
       	// prepare for tests
        int testCount = mine.getTestCount() ;
        
        String linePara[] = mine.getLinePara() ;
        if (linePara.length > 0 && linePara[0].equals("@acc")) 
        {
        	// Replaces the "@acc" marker with a slice of the packet: the first two characters give
        	// a length n, and characters 4 to 4+n-1 are taken, so a packet beginning "03" yields
        	// characters 4 to 6.
        	linePara[0] = packet.substring(4, 4 + Integer.parseInt(packet.substring(0, 2))) ;
        }

        // do the testing
        String input="", actual="", expected="" ;
        try
        {
            term.showOutput("\nConducting tests");

            TermCL pwdClassLoader = new TermCL(term.pwd) ;
            Class theClass = pwdClassLoader.loadClass("Check" + labNo) ;
            // The loaded class must declare main(String[]); prm wraps the array so it arrives as a
            // single argument.
            Method theMethod = theClass.getDeclaredMethod("main", new Class[]{linePara.getClass()}) ;
            Object[] prm = new Object[1] ;
            prm[0] = linePara ;

            // Error output stays inhibited for the whole loop until the success path or cleanUp
            // reverts it.
            term.tes.inhibit() ;
            for (int i=0; i < testCount; i++)
            {
            	// compute input
        		input = mine.getInput() ;

            	// try student program
                term.tos.inhibit() ;
            	// Both programs get identical input; revert on tis returns true when input was
            	// left unread, which counts as too few reads.
            	term.tis.inhibit(input) ;
                try { theMethod.invoke(null, prm) ; }
                catch (InvocationTargetException e) {
                	// Rethrowing the wrapper keeps running out of input distinct, since the
                	// Throwable handler inspects its cause.
                	if (e.getCause() instanceof CheckNoMoreInputException) throw e ;
                	throw new CheckProgramException(e.getCause()) ;
                }
                actual = term.tos.revert() ;
                if (term.tis.revert()) throw new CheckPendingInputException() ;

            	// try my program
                term.tos.inhibit() ;
            	term.tis.inhibit(input) ;
            	mine.main(linePara) ;
            	expected = term.tos.revert() ;
            	term.tis.revert() ;
            	
            	// finally compare
            	if (!mine.sameAs(expected, actual)) throw new CheckDiffOutputException() ;
            	
            	// show progress
            	for (int j = 0; j <= 4; j++)
                	if (i == (int) (j * testCount / 4.))
                	{
                		// A mark prints when i equals j*testCount/4; with testCount 8 that is i =
                		// 0, 2, 4 and 6, and j = 1 picks " 25%". The 100% mark prints after the
                		// loop.
                		term.showOutput(" .." + "  0% 25% 50% 75%100%".substring(4*j, 4*j+4)) ;
                		break ;
                	}
            }
        }
        catch (CheckDiffOutputException e)
        {
        	// All streams are restored before any message so that the report reaches the terminal.
        	cleanUp() ;
            term.showError("\nYour program failed to produce the expected output") ;
        	if (input == null)  term.showError(".");
        	else                term.showError(" when the input was:\n" + input);
        	term.showError("\nHere is your output (surrounded by arrow signs):\n\n") ;
            term.showError(">" + actual + "<\n") ;
            term.showOutput("\nAnd here is the expected one (also surrounded by arrow signs):\n\n>") ;
            term.showOutput(expected + "<\n\n") ;
            term.acceptCommand() ;
            return ;
        }
		catch (CheckProgramException e)
		{
			cleanUp();
			term.showError("\nYour program had a runtime error when the input was: " + input
					+ "\nHere is the error message:\n ");
			term.showErrorStream(e);
			term.acceptCommand();
			return;
		}
		catch (CheckPendingInputException e)
        {
            cleanUp() ;
		    term.showError("\nYour program made less inputs than it should! \n");
            term.acceptCommand() ;
            return ;
        }
        catch (Throwable e)
        {
        	cleanUp() ;
        	// A CheckNoMoreInputException cause means the program asked for more input than the
        	// test supplied; any other failure is printed as a stack trace.
        	if (e.getCause() instanceof CheckNoMoreInputException)
        		term.showError("\nYour program is demanding more inputs than it should! \n") ;
        	else e.printStackTrace() ;
            term.acceptCommand() ;
            return ;
        }

        // tests completed successfully
        term.tes.revert() ;
        term.showOutput(" .. 100% ");
        
        if (checkOnly) {
            term.showOutput("... your lab passed all tests.\n");
            term.showOutput("[ ** This is a Check-Only session -no marks were recorded ** ]");
        }
        else {
        	// report the result to the eCheck server
        	term.showOutput(" done.\nCommunicating ... please wait");
        	// Code "2" asks for a mark to be recorded; the reply's leading status digit is dropped
        	// when shown.
        	String replyMsg = send("2"); // mark request to eCheck
        	term.showOutput(" ...  done.\n");
        	term.showOutput(replyMsg.substring(1));
        }

        term.showCommand("\neCheck completed.\n");
        term.acceptCommand() ;
    }
    
    private void cleanUp()
    {
        term.tes.revert() ;
        term.tos.revert() ;
        term.tis.revert() ;
    }

    public String send(String code)
    // send the given code to eCheck and return the reply as a string
    {
        String reply = null ;
        try
    	{
        	URLConnection conn = 
        		new URL("http://echeck.example/type/ec/ec.cgi").openConnection() ;
        	conn.setDoOutput(true);
        	try (PrintWriter out = new PrintWriter(conn.getOutputStream())) {
        		out.print("what=" + IO.format(code + packet, "FORMAT_KEY_PLACEHOLDER") + "\n") ;
        	}
        	try (BufferedReader in = new BufferedReader
                                      (new InputStreamReader(conn.getInputStream()))) {
        		reply = in.readLine() ;
        		// At most two lines are read, and a second only if it is already available.
        		if (in.ready()) reply = reply + "\n" + in.readLine() ;
        	}
    	}
        catch (IOException e) {} // do nothing 
    	// An IOException leaves reply null; a null reply, one under five characters, or one not
    	// starting with 0 or 1 becomes a fallback starting with 1, so callers can always strip the
    	// first character.
    	if (reply == null || reply.length() < 5 || "01".indexOf(reply.charAt(0)) == -1) 
    		reply = "1Could not communicate with the eCheck server!\nTry again later." ;
    	return reply ;
    }

    // ---- attributes
    private boolean checkOnly = false;
    String  labNo;
    Terminal term ;
    String packet ;
	Check mine;

    public void setCheckOnly(boolean checkOnly) {
        this.checkOnly = checkOnly;
    }
}
