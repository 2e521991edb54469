/*
 * Contract for sending caught errors and the current user identifier to a reporting backend.
 */
package dating.astory.util.log;

interface ErrorReporter {

    void reportError(Throwable throwable);

    void setUserId(String userId);
}
