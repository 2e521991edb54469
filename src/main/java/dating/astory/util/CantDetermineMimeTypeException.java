/*
 * Checked IOException reporting that a MIME type could not be determined, with four constructors
 * that pass message and cause to the superclass.
 */
package dating.astory.util;

import java.io.IOException;

public class CantDetermineMimeTypeException extends IOException {

    public CantDetermineMimeTypeException() {
    }

    public CantDetermineMimeTypeException(String detailMessage) {
        super(detailMessage);
    }

    public CantDetermineMimeTypeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CantDetermineMimeTypeException(Throwable cause) {
        super(cause);
    }
}
