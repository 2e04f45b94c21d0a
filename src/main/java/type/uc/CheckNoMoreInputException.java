package type.uc;

/**
 * Thrown by the terminal's standard input when a program reads past the input it was given.
 * It is unchecked, so that it reaches eCheck even through readers that swallow IOExceptions.
 */
public class CheckNoMoreInputException extends RuntimeException {
}
