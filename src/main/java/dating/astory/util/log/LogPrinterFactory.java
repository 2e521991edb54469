/*
 * Selects the printer that ErrorManager registers with LogManager. createLogPrinter always returns
 * the release Crashlytics printer, which formats records at DEBUG and above and forwards them.
 */
package dating.astory.util.log;

class LogPrinterFactory {

    static LogPrinter createLogPrinter() {
        LogPrinter logPrinter;
        logPrinter = createCrachlyticsLogPrinter();
        return logPrinter;
    }

    private static LogPrinter createFirebaseLogPrinter() {
        return new FirebaseLogPrinter();
    }

    private static LogPrinter createCrachlyticsLogPrinter() {
        LogPrinter logPrinter;
        logPrinter = new ReleaseCrashlyticsLogPrinter();
        return logPrinter;
    }

}
