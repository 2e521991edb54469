/*
 * Drives the feed footer row. It is created by FeedFooterViewHolder, receives a FeedManager
 * through the UI component injector, and makes the footer's preferences view open the current
 * user's profile settings.
 */
package dating.astory.ui.home.feed;

import android.support.annotation.NonNull;
import android.view.View;

import dating.astory.app.App;
import dating.astory.manager.FeedManager;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.ui.profile.settings.ProfileSettingsActivity;
import dating.astory.util.ContextUtils;

import javax.inject.Inject;

public class FeedFooterPresenter {

    @Inject
    FeedManager mFeedManager;

    private FeedFooterViewHolder mViewHolder;

    public FeedFooterPresenter(@NonNull FeedFooterViewHolder viewHolder) {
        mViewHolder = viewHolder;

        // Fills the @Inject field; this must happen before any method that uses mFeedManager is
        // called.
        App.get().getUiComponent().inject(this);

        mViewHolder.preferencesView.setOnClickListener(v -> openPreferences());
    }

    public void bind(boolean historyVisibility) {
    }

    private void openPreferences() {
        // Finds the hosting activity from the footer view's context, and reads the user id at
        // click time.
        ProfileSettingsActivity.show(ContextUtils.getBaseActivity(mViewHolder.getContext()),
                App.getAppComponent().storage().getCurrentUser().getId());
    }

    private void showHistory() {
        mFeedManager.requestFeedHistory(RequestUiCallbacks.empty());
    }

}
