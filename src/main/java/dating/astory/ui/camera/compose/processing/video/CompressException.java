/*
 * Checked exception that carries an optional detail message and an optional underlying cause.
 */
package dating.astory.ui.camera.compose.processing.video;

public class CompressException extends Exception {

  public CompressException() {
  }

  public CompressException(String detailMessage) {
    super(detailMessage);
  }

  public CompressException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Package-private, so only code in this package can wrap a bare cause.
   */
  CompressException(Throwable cause) {
    super(cause);
  }

}
