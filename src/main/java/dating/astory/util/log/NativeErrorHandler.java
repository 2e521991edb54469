/*
 * Callback the crash lifecycle listener invokes when the previous run appears to have ended in a
 * native crash.
 */
package dating.astory.util.log;

interface NativeErrorHandler {

    void handleNativeError();
}
