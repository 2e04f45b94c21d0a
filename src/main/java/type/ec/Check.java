package type.ec;

/**
 * A lab checker. UniCon loads the one of a lab by name as type.ec.Check
 * followed by the lab number, and eCheck runs the student's program of the
 * same name against it: each test feeds both programs the same command-line
 * arguments and standard input, and compares their standard output.
 */
public abstract class Check {

    /**
     * Returns how many tests to run.
     */
    public abstract int getTestCount();

    /**
     * Returns the command-line arguments of the tests. A first one of "@acc"
     * is replaced by the user's login.
     */
    public String[] getLinePara() {
        return new String[0];
    }

    /**
     * Returns the standard input of the next test, or null for none.
     */
    public abstract String getInput();

    /**
     * The lab's own solution: reads System.in and writes the expected output to System.out.
     */
    public abstract void main(String[] args);

    /**
     * Returns true iff the student's output is the expected one.
     */
    public boolean sameAs(String expected, String actual) {
        return expected.equals(actual);
    }
}
