package dating.astory.model.error;

/**
 * Sent to the crash reporter when the user reports a problem from the app settings.
 */
public class UserReportException extends Exception {

    public UserReportException() {
        super("Report from user");
    }
}
