/*
 * Log printer that holds a formatter but has an empty printLog, so every record passed to it is
 * ignored.
 */
package dating.astory.util.log;

class FirebaseLogPrinter implements LogPrinter {

    private LogFormatter mLogFormatter;

    FirebaseLogPrinter() {
        mLogFormatter = new LogFormatter();
    }

    @Override
    public void printLog(int priority, String tag, String message, Throwable exception) {
    }

}
