package dating.astory.util.log;

/**
 * Reported after a native crash of the previous run was detected; the crash lines read from
 * logcat are logged just before it.
 */
class NativeException extends Exception {

    NativeException() {
        super("Native crash in the previous run");
    }

}
