/*
 * Sign-in screen that plays a looping video from the app assets behind two buttons. Clicks go to
 * AuthPresenter, which answers through the AuthView callbacks: progress, error, success and a
 * request to show stories. When the Branch session starts, its referral id is handed to the
 * presenter. The story button opens OnboardingActivity behind a circular reveal that grows from
 * the button's centre. When the user comes back, through the onboarding request code or the
 * fromOnboarding extra, showMainScreen shrinks the reveal into the button again. mIsStarted, kept
 * by onStart and onStop, stops the opening animation from running while the screen is not visible.
 */
package dating.astory.ui.auth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.model.error.Error;
import dating.astory.ui.auth.onboarding.OnboardingActivity;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.util.Constants;
import dating.astory.view.TextureVideoView;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

public class AuthActivity extends AppCompatActivity implements AuthView {

    /**
     * Intent extra key. When true, onCreate replays the closing reveal once the first layout is
     * done.
     */
    private static final String EXTRA_FROM_ONBOARDING = "Onboarding";

    /**
     * Milliseconds for each reveal and fade.
     */
    private static final int ANIMATION_DURATION = 500;
    /**
     * Delay before the story button fades out: the fade runs 500 - 200 = 300 ms after it, so it
     * ends together with the 500 ms reveal.
     */
    private static final int ANIMATION_STORY_DELAY = 200;

    /**
     * Path relative to the assets folder, read by setVideoFromAssets.
     */
    private static final String VIDEO_PATH = "onboarding/onb_page_1.mp4";

    private AuthViewHolder mViewHolder;
    /**
     * True only between onStart and onStop; showStories checks it before animating.
     */
    private boolean mIsStarted;
    private boolean mFromOnboarding;
    private AuthPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar. The colour 0 below makes the bar fully
        // transparent on API 21+, where setStatusBarColor exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0);
        }

        setContentView(R.layout.activity_auth);

        mViewHolder = new AuthViewHolder(this);
        mPresenter = new AuthPresenter(this);

        mViewHolder.storyButton.setOnClickListener(view -> mPresenter.onStoriesClick());
        // Passes the activity itself along with the click.
        mViewHolder.facebookButton.setOnClickListener(view -> mPresenter.onFacebookButtonClick(AuthActivity.this));

        mViewHolder.mediaView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        mViewHolder.mediaView.setLooping(true);
        mViewHolder.mediaView.setVideoFromAssets(VIDEO_PATH);

        // The intent's data URI goes to Branch with the activity so that the session can read the
        // link that opened this screen.
        Branch branch = Branch.getInstance();
        branch.initSession((referringParams, error) -> {
            // The referral id is passed on only when the session starts without error, or is
            // already running (Branch starts it itself when an earlier screen such as onboarding
            // resumes), and the id is non-empty.
            if (error == null || error.getErrorCode() == BranchError.ERR_BRANCH_ALREADY_INITIALIZED) {
                // optString returns an empty string when the key is absent, so the emptiness check
                // below covers both a missing and a blank id.
                String referralUserId = branch.getLatestReferringParams().optString("referral_user_id");
                if (!TextUtils.isEmpty(referralUserId)) {
                    mPresenter.setReferralUserId(referralUserId);
                }
            }
        }, getIntent().getData(), this);

        mFromOnboarding = getIntent().getBooleanExtra(EXTRA_FROM_ONBOARDING, false);
        if (mFromOnboarding) {
            // Waits for the first pre-draw, when the story button has its position and size,
            // because the reveal is centred on the button. The listener removes itself so it runs
            // only once, and returning true lets that frame draw.
            mViewHolder.revealView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mViewHolder.revealView.getViewTreeObserver().removeOnPreDrawListener(this);
                    showMainScreen();
                    return true;
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Video plays only while resumed and is paused before super.onPause, so it does not keep
        // running in the background.
        mViewHolder.mediaView.play();
    }

    @Override
    protected void onPause() {
        mViewHolder.mediaView.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStarted = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The onboarding's request code only replays the main-screen animation and ignores
            // resultCode and data. Every other code goes to the presenter.
            case Constants.REQUEST_CODE_ONBOARDING:
                showMainScreen();
                break;

            default:
                // Result code and data are forwarded unchanged.
                mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAuthSuccess() {
        // finish() removes this screen so Back from navigation does not return to sign-in.
        NavigationActivity.show(this);
        finish();
    }

    @Override
    public void showProgress() {
        mViewHolder.progressView.setVisibility(View.VISIBLE);
        // The Facebook button stays disabled while progress shows, which blocks repeated sign-in
        // taps until hideProgress or showError re-enables it.
        mViewHolder.facebookButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        mViewHolder.progressView.setVisibility(View.GONE);
        mViewHolder.facebookButton.setEnabled(true);
    }

    @Override
    public void showError(Error error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        // Hiding progress also re-enables the Facebook button, so the user can retry.
        hideProgress();
    }

    @Override
    public void showStories() {
        // Circular reveal exists only from API 21, and createCircularReveal throws on a view that
        // is not attached. In those cases, or when the activity is stopped, onboarding opens
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mIsStarted && mViewHolder.revealView.isAttachedToWindow()) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(getOpenRevealAnimation(), getStoryHideAnimation());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Disabling the button during the 500 ms animation stops a second tap from
                    // launching onboarding twice.
                    mViewHolder.storyButton.setEnabled(false);
                    mViewHolder.revealView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The button stays invisible under the onboarding screen until showMainScreen
                    // fades it back in. A zero transition follows so that no window animation
                    // plays over the full-screen reveal.
                    mViewHolder.storyButton.setVisibility(View.INVISIBLE);
                    OnboardingActivity.show(AuthActivity.this, false);
                    overridePendingTransition(0, 0);
                }
            });
            animatorSet.start();
        } else {
            OnboardingActivity.show(this, false);
        }
    }

    /**
     * Reverse of showStories: the reveal shrinks from full screen into the button while the button
     * fades in. Below API 21 nothing changes, and the button keeps its state.
     */
    private void showMainScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The reveal view must be visible before the shrinking circle starts, or the collapse
            // would not be seen.
            mViewHolder.revealView.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(getCloseRevealAnimation(), getStoryShowAnimation());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Alpha is set to 0 before the button is made visible, so it does not flash at
                    // full opacity before the fade-in.
                    mViewHolder.storyButton.setAlpha(0f);
                    mViewHolder.storyButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mViewHolder.storyButton.setAlpha(1f);
                    mViewHolder.storyButton.setEnabled(true);
                    mViewHolder.revealView.setVisibility(View.GONE);
                }
            });
            animatorSet.start();
        }
    }

    @TargetApi(21)
    private Animator getOpenRevealAnimation() {
        // Centre of the story button in its parent's coordinates; both reveals use it as the
        // circle's centre.
        int x = mViewHolder.storyButton.getLeft() + mViewHolder.storyButton.getWidth() / 2;
        int y = mViewHolder.storyButton.getTop() + mViewHolder.storyButton.getHeight() / 2;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Distances from the centre to the farther horizontal and vertical screen edges; their
        // hypotenuse reaches the farthest corner.
        int w = Math.max(x, metrics.widthPixels - x);
        int h = Math.max(y, metrics.heightPixels - y);

        // The circle starts at the button's half-width, so it grows out of the button itself.
        int startRadius = mViewHolder.storyButton.getWidth() / 2;
        // The radius is the distance from the button centre to the farthest screen corner. For
        // example, a 1080x1920 screen with the centre at (540, 1700) gives w=540, h=1700 and a
        // radius of about 1784.
        int endRadius = (int) Math.hypot(w, h);

        Animator animator = ViewAnimationUtils.createCircularReveal(mViewHolder.revealView, x, y, startRadius, endRadius);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(ANIMATION_DURATION);

        return animator;
    }

    @TargetApi(21)
    private Animator getCloseRevealAnimation() {
        int x = mViewHolder.storyButton.getLeft() + mViewHolder.storyButton.getWidth() / 2;
        int y = mViewHolder.storyButton.getTop() + mViewHolder.storyButton.getHeight() / 2;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int w = Math.max(x, metrics.widthPixels - x);
        int h = Math.max(y, metrics.heightPixels - y);

        // Same geometry as the opening reveal with the radii swapped: it starts covering the
        // screen and ends at the button's half-width.
        int startRadius = (int) Math.hypot(w, h);
        int endRadius = mViewHolder.storyButton.getWidth() / 2;

        Animator animator = ViewAnimationUtils.createCircularReveal(mViewHolder.revealView, x, y, startRadius, endRadius);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the reveal view as soon as the circle reaches the button, so it does not
                // cover the screen afterwards.
                mViewHolder.revealView.setVisibility(View.GONE);
            }
        });
        return animator;
    }


    private Animator getStoryHideAnimation() {
        ValueAnimator animator = ObjectAnimator.ofFloat(mViewHolder.storyButton, "alpha", 1f, 0f);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        // 300 ms of fading after a 200 ms delay: the button stays fully opaque while the circle
        // first grows, then the fade ends at 500 ms together with the reveal.
        animator.setDuration(ANIMATION_DURATION - ANIMATION_STORY_DELAY);
        animator.setStartDelay(ANIMATION_STORY_DELAY);
        return animator;
    }

    private Animator getStoryShowAnimation() {
        ValueAnimator animator = ObjectAnimator.ofFloat(mViewHolder.storyButton, "alpha", 0f, 1f);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        // Runs the full 500 ms with no delay, matching the shrinking reveal.
        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }

    public static void show(Context context, boolean fromOnboarding) {
        Intent intent = new Intent(context, AuthActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passing true makes onCreate play the closing reveal on the first frame.
        intent.putExtra(EXTRA_FROM_ONBOARDING, fromOnboarding);
        context.startActivity(intent);
    }
}
