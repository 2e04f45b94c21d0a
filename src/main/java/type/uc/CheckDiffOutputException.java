package type.uc;

/**
 * eCheck: the student's program wrote other output than the lab's solution.
 */
public class CheckDiffOutputException extends Exception {
}
