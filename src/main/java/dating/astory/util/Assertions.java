/*
 * Two static null checks. The second passes its message to the exception.
 */
package dating.astory.util;

/**
 * Argument checks that fail with NullPointerException.
 */
public final class Assertions {

    /**
     * Private constructor, since the class holds only static methods.
     */
    private Assertions() {
    }

    public static void throwIfNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void throwIfNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

}
