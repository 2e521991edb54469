/*
 * Text view showing a countdown of the remaining video time, refreshed once per second through a
 * Handler. start() shows the view and begins ticking, and stop() hides it and cancels pending
 * ticks. Once 60 seconds have passed the tick loop ends and the listener, if set, is notified.
 */
package dating.astory.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import dating.astory.view.CustomTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RecordingTimeView extends CustomTextView {
  private static final int TICK_DELAY = 1000;
  /**
   * 60 × 1000 = 60000 ms cap on one recording.
   */
  private static final int MAX_VIDEO_DURATION = 60 * TICK_DELAY;

  private long mStartTime;
  private TickTask mTickTask;
  private Handler mHandler = new Handler();
  private DateFormat mTimeFormat = new SimpleDateFormat("mm:ss", Locale.GERMANY);
  {
    // UTC keeps the device time zone from shifting the remaining milliseconds when they are
    // formatted.
    mTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }
  private OnMaxDurationReachedListener mOnMaxDurationReachedListener;

  public RecordingTimeView(Context context) {
    super(context);
    mTickTask = new TickTask();
  }

  public RecordingTimeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mTickTask = new TickTask();
  }

  public RecordingTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mTickTask = new TickTask();
  }

  public void setOnMaxDurationReachedListener(OnMaxDurationReachedListener onMaxDurationReachedListener) {
    mOnMaxDurationReachedListener = onMaxDurationReachedListener;
  }

  public void start() {
    setVisibility(VISIBLE);
    mStartTime = System.currentTimeMillis();
    // Clearing pending ticks first means repeated start() calls never run two tick loops.
    mHandler.removeCallbacksAndMessages(null);
    mHandler.post(mTickTask);
  }

  public void stop() {
    mHandler.removeCallbacksAndMessages(null);
    setVisibility(GONE);
  }

  public interface OnMaxDurationReachedListener {
    void onMaxDurationReached();
  }

  private class TickTask implements Runnable {
    @Override
    public void run() {
      long duration = System.currentTimeMillis() - mStartTime;
      // Shows the remaining time: for example, 15000 ms elapsed gives 60000 − 15000 = 45000 ms,
      // formatted as 00:45.
      setText(mTimeFormat.format(new Date(MAX_VIDEO_DURATION - duration)));

      // Below the cap the task reschedules itself. At or past the cap no further tick is posted,
      // so the listener fires once per start().
      if (duration < MAX_VIDEO_DURATION) {
        mHandler.postDelayed(mTickTask, TICK_DELAY);
      } else if (mOnMaxDurationReachedListener != null) {
        mOnMaxDurationReachedListener.onMaxDurationReached();
      }
    }
  }
}
