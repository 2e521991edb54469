/*
 * Formats the day-separator header in the message list according to how far back the date is.
 */
package dating.astory.ui.chat;

import android.text.format.DateUtils;
import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.Date;

class DateHeaderViewHolder extends MessageHolders.DefaultDateHeaderViewHolder {

    public DateHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Date date) {
        // The checks run from nearest to farthest. A date from today shows only the time, and an
        // earlier date in the same year uses the other-day pattern. Anything older uses the
        // pattern that includes the year.
        if (DateUtils.isToday(date.getTime())) {
            text.setText(DateFormatter.format(date, DateFormatter.Template.TIME));
        } else if (DateFormatter.isSameYear(date)) {
            text.setText(DateFormatter.format(date, DateFormatter.Template.OTHER_DAY));
        } else {
            text.setText(DateFormatter.format(date, DateFormatter.Template.OTHER_YEAR));
        }
    }
}
