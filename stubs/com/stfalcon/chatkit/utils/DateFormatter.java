// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/DateHeaderViewHolder), with only the members they use plus the day
// comparison the list's date headers need.
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats message dates in the default locale.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public enum Template {
        /** Time of day, e.g. 14:05. */
        TIME("HH:mm"),
        /** Day of this year, without the year, e.g. 5 March. */
        OTHER_DAY("d MMMM"),
        /** Day with the year, e.g. 5 March 2016. */
        OTHER_YEAR("d MMMM yyyy");

        private final String pattern;

        Template(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String format(Date date, Template template) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(template.pattern, Locale.getDefault()).format(date);
    }

    /**
     * True when the date falls in the current calendar year.
     */
    public static boolean isSameYear(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR);
    }

    /**
     * True when both dates fall on the same calendar day.
     */
    public static boolean isSameDay(Date first, Date second) {
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar two = Calendar.getInstance();
        two.setTime(second);
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
    }
}
