package type.uc;

/**
 * eCheck: the student's program ended with the error that is this exception's cause.
 */
public class CheckProgramException extends RuntimeException {
   public CheckProgramException(Throwable cause) {
      super(cause);
   }
}
