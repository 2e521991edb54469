package dating.astory.util.billing;

/**
 * Outcome of a billing call: the billing service's response code (0 is success) and a message
 * for the log.
 */
public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "IabResult{response=" + mResponse + ", message='" + mMessage + "'}";
    }
}
