package type.lang;

/**
 * Software engineering checks: a false condition stops the call.
 */
public class SE {

    /**
     * Throws an IllegalArgumentException unless the precondition holds.
     */
    public static void require(boolean condition) {
        require(condition, "Precondition violated");
    }

    /**
     * Throws an IllegalArgumentException with the message unless the precondition holds.
     */
    public static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws an IllegalStateException unless the condition holds.
     */
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Check failed");
        }
    }
}
