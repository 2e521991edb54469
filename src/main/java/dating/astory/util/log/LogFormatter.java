/*
 * Builds a single log line from a priority, tag and message, with a one-letter priority symbol in
 * front.
 */
package dating.astory.util.log;

import android.util.Log;

class LogFormatter {

    /**
     * Example: priority Log.WARN, tag Net and message timeout give W:Net: timeout. The exception
     * argument is not added to the line.
     */
    String format(int priority, String tag, String message, Throwable exception) {
        StringBuilder logMessageBuilder = new StringBuilder()
                .append(getPrioritySymbol(priority)).append(':')
                .append(tag).append(':')
                .append(' ')
                .append(message);

        return logMessageBuilder.toString();
    }

    private static String getPrioritySymbol(int priority) {
        String symbol;
        switch (priority) {
            case Log.VERBOSE:
                symbol = "V";
                break;

            case Log.DEBUG:
                symbol = "D";
                break;

            case Log.INFO:
                symbol = "I";
                break;

            case Log.WARN:
                symbol = "W";
                break;

            case Log.ERROR:
                symbol = "E";
                break;

            case Log.ASSERT:
                symbol = "A";
                break;

            // Priorities outside VERBOSE to ASSERT, such as 0, are shown as D.
            default:
                symbol = "D";
        }

        return symbol;
    }

}
