/*
 * Unchecked exception that only carries a message, so callers need not declare it.
 */
package dating.astory.model.error.internal;

public class UnsupportedMimeTypeException extends RuntimeException {
    public UnsupportedMimeTypeException(String message) {
        super(message);
    }
}
