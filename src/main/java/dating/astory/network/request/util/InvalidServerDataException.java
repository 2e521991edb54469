/*
 * Unchecked exception carrying only a detail message, so throwing code need not declare it.
 */
package dating.astory.network.request.util;

public class InvalidServerDataException extends RuntimeException{
    public InvalidServerDataException(String detailMessage) {
        super(detailMessage);
    }
}
