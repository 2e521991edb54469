/*
 * Reporter whose methods have empty bodies, so any error or user identifier passed to it is
 * discarded.
 */
package dating.astory.util.log;

class FirebaseErrorReporter implements ErrorReporter {

    @Override
    public void reportError(Throwable throwable) {
    }

    @Override
    public void setUserId(String userId) {
    }

}
