/*
 * Screen where the user picks a promotion length on a slider and pays coins for it, serving as the
 * PromoteView for a presenter chosen by promotion type. onNewIntent reads the type and source from
 * the intent extras, replaces any existing presenter, and wires the buy button and slider to it.
 * The presenter pushes prices, slider range, hours, preview media and progress back through the
 * view methods. updateDescription merges the type's template with a pluralised hour count and
 * bolds that count. Static helpers start the screen and show a dialog that sends users with no
 * media to the camera.
 */
package dating.astory.ui.paid.promote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.view.CoinsButton;
import dating.astory.view.text.CustomTextAppearanceSpan;

public class PromoteActivity extends BaseActivity implements PromoteView {

    /**
     * These keys are shared by show() and onNewIntent(), so renaming one side breaks the other.
     */
    private static final String EXTRA_TYPE = "PROMOTE_TYPE";
    private static final String EXTRA_FROM = "FROM";

    private PromotePresenter mPresenter;

    private SeekBar mSeekBar;
    private FrameLayout mPromoteLayout;
    private TextView mDescriptionView;
    private CoinsButton mBuyButton;
    private PromoteImageView mPromoteImageView;
    private FrameLayout mProgressView;

    /**
     * Format template for the current type, holding one placeholder for the hour text; it stays
     * null until setType runs, and until then updateDescription does nothing.
     */
    private String mDescription;
    private int mPromoteTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);

        setupActionBar();

        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mPromoteLayout = (FrameLayout) findViewById(R.id.imageLayout);
        mDescriptionView = (TextView) findViewById(R.id.description);
        mBuyButton = (CoinsButton) findViewById(R.id.buy);
        mProgressView = (FrameLayout) findViewById(R.id.progress);
        // The overlay starts hidden and is shown again by the presenter while a purchase request
        // runs.
        hideProgress();

        // The first intent takes the same path as later ones. The views must be looked up before
        // this call, because the presenter constructor calls back into setType and, for the feed
        // type, setPhoto.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PromoteType type = (PromoteType) intent.getSerializableExtra(EXTRA_TYPE);
        String from = intent.getStringExtra(EXTRA_FROM);

        // A missing type falls back to STORY, so a caller that omits the extra gets the story
        // screen.
        if (type == null) {
            type = PromoteType.STORY;
        }
        // The previous presenter's subscriptions are cleared so it no longer pushes updates into
        // this view.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (type == PromoteType.FEED) {
            mPresenter = new FeedPromotePresenter(this, type, from);
        } else {
            mPresenter = new StoryPromotePresenter(this, type, from);
        }

        // The lambda reads mPresenter at click time, so it always reaches the current presenter.
        mBuyButton.setOnClickListener(v -> mPresenter.buy());

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic progress changes are forwarded as well; the
                // value becomes the purchase index.
                mPresenter.changedProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is always assigned through onCreate's call to onNewIntent, so it is set here.
        mPresenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void setType(PromoteType type) {
        // The preview view is built once, with the first type it receives; later calls only update
        // the description.
        if (mPromoteImageView == null) {
            mPromoteImageView = new PromoteImageView(this, type);
            mPromoteLayout.addView(mPromoteImageView);
        }

        Resources res = getResources();
        switch (type) {
            case FEED:
                mDescription = res.getString(R.string.promote_feed_description);
                break;
            case STORY:
                mDescription = res.getString(R.string.promote_stories_description);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported PromoteType: " + type);
        }
        updateDescription();
    }

    @Override
    public void setPromoteTime(int time) {
        mPromoteTime = time;
        updateDescription();
    }

    /**
     * Example: with mPromoteTime 3, the plural resource yields the text for 3 hours, which is
     * formatted into the template. A bold span then covers its first occurrence, from its index
     * for the length of that text.
     */
    private void updateDescription() {
        if (mDescription != null) {
            Resources res = getResources();
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            String time = res.getQuantityString(R.plurals.hour, mPromoteTime, mPromoteTime);
            String description = String.format(mDescription, time);

            int timeIndex = description.indexOf(time);

            SpannableStringBuilder builder = new SpannableStringBuilder(description);

            CustomTextAppearanceSpan bold = new CustomTextAppearanceSpan(this, R.style.Bold);
            builder.setSpan(bold,
                    timeIndex,
                    timeIndex + time.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDescriptionView.setText(builder);
        }
    }

    @Override
    public void setCoins(int coins) {
        mBuyButton.setCoins(coins);
    }

    @Override
    public void setMaxProgress(int maxProgress) {
        mSeekBar.setMax(maxProgress);
    }

    @Override
    public void setPhoto(String photo) {
        mPromoteImageView.setPhoto(photo);
    }

    @Override
    public void setVideo(String video) {
        mPromoteImageView.setVideo(video);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showError(dating.astory.model.error.Error error) {
        // An already-active boost is reported as a short toast; every other error falls through to
        // BaseActivity's handling.
        if ("ApiAlreadyInUse".equals(error.getCode())) {
            Toast.makeText(this, R.string.error_already_boosted, Toast.LENGTH_SHORT).show();
        } else {
            super.showError(error);
        }
    }

    public static void show(@NonNull Context context, @NonNull PromoteType type,
                            String from) {
        Intent intent = new Intent(context, PromoteActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Dialog for users with nothing to promote. The positive button runs the given listener, which
     * may be null, and cancel just dismisses the dialog.
     */
    public static AlertDialog showPrevent(@NonNull Context context, @Nullable DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context, R.style.Dialog)
                .setMessage(R.string.profile_boost_no_photo)
                .setPositiveButton(R.string.profile_add_media, listener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static AlertDialog showPrevent(@NonNull Context context) {
        // By default the positive button opens the camera screen.
        return showPrevent(context, (dialog, which) -> CameraActivity.show(context));
    }

    @Override
    public void showBuyCoins(String from) {
        BuyCoinsActivity.show(this, from);
    }
}
