package dating.astory.util.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tagged printf-style logger. Every message at or above the logger's minimal priority goes to all
 * registered printers; a Throwable given as the last argument is passed on as the exception.
 */
public class LogManager {

    /**
     * Priority from which DEBUG_PRINTER still writes to logcat when debug mode is off.
     */
    private static final int RELEASE_LOGCAT_PRIORITY = Log.INFO;

    private static volatile boolean sDebugMode = true;

    /**
     * Writes to logcat through android.util.Log: every priority in debug mode, INFO and above
     * otherwise.
     */
    static final LogPrinter DEBUG_PRINTER = (priority, tag, message, exception) -> {
        if (!sDebugMode && priority < RELEASE_LOGCAT_PRIORITY) {
            return;
        }
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, message, exception);
                break;

            case Log.DEBUG:
                Log.d(tag, message, exception);
                break;

            case Log.INFO:
                Log.i(tag, message, exception);
                break;

            case Log.WARN:
                Log.w(tag, message, exception);
                break;

            default:
                Log.e(tag, message, exception);
        }
    };

    private static final List<LogPrinter> sPrinters = new CopyOnWriteArrayList<>();

    static {
        sPrinters.add(DEBUG_PRINTER);
    }

    private final String mTag;
    private final int mMinPriority;

    public LogManager(String tag) {
        this(tag, Log.VERBOSE);
    }

    /**
     * Messages below minPriority (an android.util.Log priority) are dropped.
     */
    public LogManager(String tag, int minPriority) {
        mTag = tag;
        mMinPriority = minPriority;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void addLogPrinter(LogPrinter printer) {
        if (!sPrinters.contains(printer)) {
            sPrinters.add(printer);
        }
    }

    public static void removePrinter(LogPrinter printer) {
        sPrinters.remove(printer);
    }

    public void v(String format, Object... args) {
        print(Log.VERBOSE, format, args);
    }

    public void d(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public void i(String format, Object... args) {
        print(Log.INFO, format, args);
    }

    public void w(String format, Object... args) {
        print(Log.WARN, format, args);
    }

    public void e(String format, Object... args) {
        print(Log.ERROR, format, args);
    }

    private void print(int priority, String format, Object... args) {
        if (priority < mMinPriority || sPrinters.isEmpty()) {
            return;
        }

        String message = args == null || args.length == 0
                ? String.valueOf(format)
                : String.format(String.valueOf(format), args);

        Throwable exception = null;
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            exception = (Throwable) args[args.length - 1];
        }

        for (LogPrinter printer : sPrinters) {
            printer.printLog(priority, mTag, message, exception);
        }
    }

}
