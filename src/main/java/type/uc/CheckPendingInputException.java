package type.uc;

/**
 * eCheck: the student's program left part of its input unread.
 */
public class CheckPendingInputException extends Exception {
}
