/*
 * Shows the onboarding story full screen, hosting OnboardingViewerFragment in the story container,
 * with a reveal view that fades over the content to mask entry and exit. On Android 5.0 and later
 * a repeat visit fades the reveal away on the first frame, and every close fades it back in before
 * finishing. A first launch skips the entry fade. Closing can come from the close button, the back
 * key or the fragment's close, and on a first launch it also opens AuthActivity with true.
 */
package dating.astory.ui.auth.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import dating.astory.R;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.util.Constants;

public class OnboardingActivity extends AppCompatActivity {
    /**
     * Intent extra key, written only by show and only for a first launch.
     */
    private static final String EXTRA_FIRST_LAUNCH = "FirstLaunch";

    /**
     * Fade length in milliseconds, used for both the entry and the exit fade.
     */
    private static final int ANIMATION_DURATION = 500;

    private View mContentView;
    private View mRevealView;
    private boolean mFirstLaunch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen flag
        // come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing extra reads as false, so any launch not made through show with true counts as
        // a repeat visit.
        mFirstLaunch = getIntent().getBooleanExtra(EXTRA_FIRST_LAUNCH, false);
        setContentView(R.layout.activity_onboarding);
        mContentView = findViewById(R.id.content);
        mRevealView = findViewById(R.id.reveal);

        // A first launch gets no entry fade and the else branch hides the reveal at once;
        // pre-Lollipop devices also take that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !mFirstLaunch) {
            mContentView.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removing the listener first makes the fade run on one frame
                                // only, and returning true lets that frame draw.
                                mContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                                mRevealView.setVisibility(View.VISIBLE);
                                // Fades the reveal to transparent and then removes it from layout
                                // so it stops covering the content.
                                mRevealView.animate()
                                           .alpha(0)
                                           .setDuration(ANIMATION_DURATION)
                                           .setInterpolator(new FastOutLinearInInterpolator())
                                           .setListener(new AnimatorListenerAdapter() {
                                               @Override
                                               public void onAnimationEnd(Animator animation) {
                                                   mRevealView.setVisibility(View.GONE);
                                               }
                                           })
                                           .start();
                                return true;
                            }
                        });
        } else {
            mRevealView.setVisibility(View.GONE);
        }

        View closeView = findViewById(R.id.close);
        closeView.setOnClickListener(v -> close());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.story, OnboardingViewerFragment.create());
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same animated close as the close button instead of finishing at
        // once.
        close();
    }

    private void close() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Starts fully transparent so the fade runs from 0 to 1 even after the entry fade left
            // the view gone.
            mRevealView.setAlpha(0);
            mRevealView.setVisibility(View.VISIBLE);

            mRevealView.animate()
                       .alpha(1)
                       .setDuration(ANIMATION_DURATION)
                       .setInterpolator(new LinearOutSlowInInterpolator())
                       .setListener(new AnimatorListenerAdapter() {
                           @Override
                           public void onAnimationEnd(Animator animation) {
                               // Only a first launch hands over to AuthActivity; a repeat visit
                               // was started for a result and just returns to its caller.
                               if (mFirstLaunch) {
                                   AuthActivity.show(OnboardingActivity.this, true);
                               }

                               finish();
                               // Passing 0, 0 drops the window exit animation, so the reveal fade
                               // is the only visible transition.
                               overridePendingTransition(0, 0);
                           }
                       })
                       .start();
        } else {
            if (mFirstLaunch) {
                AuthActivity.show(this, true);
            }

            finish();
        }
    }

    /**
     * A first launch is started plainly with the extra set. Any other launch is started for a
     * result with request code REQUEST_CODE_ONBOARDING and no extra, so mFirstLaunch reads false.
     */
    public static void show(@NonNull Activity context, boolean firstLaunch) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        if (firstLaunch) {
            intent.putExtra(EXTRA_FIRST_LAUNCH, true);
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, Constants.REQUEST_CODE_ONBOARDING);
        }
    }
}
