/*
 * Reports a suspected native crash on a dedicated background thread. handleNativeError only posts
 * a message, so the caller returns at once. The handler thread then scans a logcat dump for native
 * crash lines, writes each one as an error through LogManager, and reports a new NativeException
 * through the error reporter.
 */
package dating.astory.util.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NativeErrorHandlerImpl implements NativeErrorHandler {

    private static final int MSG_HANDLE_NATIVE_ERROR = 7913;

    private static final LogManager log = new LogManager("NativeError");

    private ErrorReporter mErrorReporter;
    private LogPrinter mReportingLogPrinter;

    private Handler mHandler;

    NativeErrorHandlerImpl(@NonNull ErrorReporter errorReporter,
                           @NonNull LogPrinter reportingLogPrinter) {
        mErrorReporter = errorReporter;
        mReportingLogPrinter = reportingLogPrinter;
        // Started in the constructor. Its looper runs the callback below for each message posted
        // by handleNativeError.
        HandlerThread thread = new HandlerThread("NativeErrorHandler");
        thread.start();
        mHandler = new Handler(thread.getLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                boolean handled;
                // Only this message code is handled here. Any other returns false, which lets
                // Handler fall back to its own handleMessage.
                switch (msg.what) {
                    case MSG_HANDLE_NATIVE_ERROR:
                        handleNativeErrorInternal();
                        handled = true;
                        break;

                    default:
                        handled = false;
                }
                return handled;
            }

        });
    }

    @Override
    public void handleNativeError() {
        mHandler.sendEmptyMessage(MSG_HANDLE_NATIVE_ERROR);
    }

    private void handleNativeErrorInternal() {
        try {
            readLogs();
            // The exception is reported only after every matching log line has been written.
            throw new NativeException();
        } catch (NativeException e) {
            mErrorReporter.reportError(e);
        } catch (IOException e) {
            // A failure to read logcat leaves the handler thread as a RuntimeException instead of
            // being reported.
            throw new RuntimeException("Can't read logs", e);
        }
    }

    // Dumps native crash lines (debuggerd / libc) from logcat into the log
    private void readLogs() throws IOException {
        // With -d, logcat dumps the current buffer and exits, so readLine reaches end of stream.
        // -v time puts a timestamp in front of each line.
        Process process = Runtime.getRuntime().exec("logcat -d -v time");
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream()));

        String line;
        // find searches anywhere in the line, so it matches any line containing "DEBUG:" followed
        // by whitespace, or "libc" followed by whitespace.
        Pattern nativePattern = Pattern.compile("(DEBUG:\\s|libc\\s)");
        Matcher nativeMatcher;
        while ((line = bufferedReader.readLine()) != null) {
            nativeMatcher = nativePattern.matcher(line);
            if (nativeMatcher.find()) {
                log.e(line);
            }
        }
        bufferedReader.close();
    }
}
