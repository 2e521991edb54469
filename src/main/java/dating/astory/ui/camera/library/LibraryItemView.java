/*
 * Shows one library photo or video as a square grid cell. setLibraryItem first disposes any
 * pending duration lookup from the previous item. It then loads the thumbnail, or the full URI
 * when there is none, with Glide. For a video it also subscribes to the item's duration and shows
 * the label once the duration arrives. The view keeps the current item and that subscription, so
 * rebinding a recycled cell cancels the old lookup before the new one starts. Child views are
 * found in onFinishInflate, so binding must happen after inflation.
 */
package dating.astory.ui.camera.library;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dating.astory.R;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

public class LibraryItemView extends FrameLayout {

    private static final LogManager log = new LogManager("LibraryItemView", 4);

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = MINUTE * 60;
	private static final long SECOND = 1000L;

    private TextView mDurationView;
    private ImageView mImageView;
    private Disposable mDurationFetcher;
    private LibraryItem mItem;

    public LibraryItemView(Context context) {
        super(context);
    }

    public LibraryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LibraryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up only after inflation completes; until then both fields are null
        // and setLibraryItem would fail on mDurationView.
        mImageView = (ImageView) findViewById(R.id.imageView);
		mDurationView = (TextView) findViewById(R.id.durationView);
    }

    public void setLibraryItem(final LibraryItem item) {
        clear();

        mItem = item;

        // The label is hidden here for every item; for videos it becomes visible only in the
        // duration callback, so no time is shown before the new item's value is known.
        if (item.isVideo()) {
            mDurationView.setVisibility(GONE);
            setDuration(item);
        } else {
            mDurationView.setVisibility(GONE);
        }
        setPhoto(item);
    }

    private void setPhoto(LibraryItem item) {
        // A thumbnail is preferred when present; otherwise the full media URI is loaded.
        if (item.getThumbnailUri() != null) {
            setPhoto(item.getThumbnailUri(), item.getOrientation());
        } else {
            setPhoto(item.getUri(), item.getOrientation());
        }
    }

    private void setPhoto(String photoUri, int degrees) {
        log.d("setPhoto: " + photoUri+", rotation: " +degrees);
        Glide.with(getContext()).load(photoUri)
		     .placeholder(R.color.library_item_placeholder)
			 .fitCenter()
			 .centerCrop()
			 .into(mImageView);
    }

    private void setDuration(final LibraryItem item) {

        // The disposable is kept so clear() can cancel this lookup when the view is rebound to
        // another item.
        mDurationFetcher = item.getVideoDuration(getContext())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long duration) {
                                   String value = formatDuration(duration);
                                   mDurationView.setVisibility(VISIBLE);
                                   mDurationView.setText(value);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.w("setDuration: %s, error", item.getUri(), throwable);
                            }
                        });
    }

    /**
     * Treats duration as milliseconds, matching the constants. Hours appear only when nonzero and
     * are not padded; minutes and seconds are always two digits. For example, 3725000 gives 1 hour
     * with 125000 left, then 2 minutes and 5 seconds, so "1:02:05"; 65000 gives "01:05".
     */
    private String formatDuration(long duration) {
        final StringBuilder sb = new StringBuilder();

        final long hCount = duration / HOUR;
        if (hCount > 0) {
            sb.append(String.valueOf(hCount));
            sb.append(':');
        }

        final long mCount = (duration % HOUR) / MINUTE;
        if (mCount < 10) {
            // A fixed locale keeps the digits independent of the device locale.
            sb.append(String.format(Locale.GERMAN, "0%d", mCount));
        } else {
            sb.append(String.format(Locale.GERMAN, "%d", mCount));
        }

        sb.append(':');

        final long sCount = ((duration % HOUR) % MINUTE) / SECOND;
        if (sCount < 10) {
            sb.append(String.format(Locale.GERMAN, "0%d", sCount));
        } else {
            sb.append(String.format(Locale.GERMAN, "%d", sCount));
        }

        return sb.toString();
    }

    private void clear() {
        if (mDurationFetcher != null) {
            mDurationFetcher.dispose();
            mDurationFetcher = null;
        }
    }

    // Keeps the item square, sized by its width.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both axes so children are also measured against a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void showVideoTooLong() {
      new AlertDialog.Builder(getContext())
          .setMessage(R.string.video_too_long)
          .setPositiveButton(R.string.ok, (dialog, which) -> {
              dialog.dismiss();
          }).show();
    }
}
