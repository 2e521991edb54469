/*
 * Lets the uncaught-exception handler clear the saved lifecycle state, so a Java crash is not
 * later reported as a native one.
 */
package dating.astory.util.log;

interface NativeErrorListener {

    void resetState();

}
