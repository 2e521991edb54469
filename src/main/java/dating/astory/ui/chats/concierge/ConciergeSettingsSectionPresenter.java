/*
 * Drives the concierge settings row. Tapping it logs an analytics event and opens the concierge
 * management screen. The view holder creates this presenter. The constructor injects the analytics
 * dependency and then connects the click. The nested creator tells the sections factory which
 * layout to inflate and which view holder to build for this row.
 */
package dating.astory.ui.chats.concierge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.ui.concierge.management.ConciergeManagementActivity;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Inject;

public class ConciergeSettingsSectionPresenter implements SectionContract.Presenter {

    // region Dependencies

    @Inject AnalyticsManager mAnalyticsManager;

    // Dependencies

    private ConciergeSettingsSectionViewHolder mViewHolder;

    // region Lifecycle

    ConciergeSettingsSectionPresenter(ConciergeSettingsSectionViewHolder viewHolder) {
        // The view holder's fields must already be bound, because the click listener is attached
        // to clickView.
        mViewHolder = viewHolder;

        // Injection must come before any click can happen, because openConciergeSettings uses
        // mAnalyticsManager.
        App.get().getUiComponent().inject(this);

        mViewHolder.clickView.setOnClickListener(v -> openConciergeSettings());
    }

    // Lifecycle

    // region Section Contract

    @Override
    public void bind(@Nullable Bundle data) {

    }

    // Section Contract

    // endregion

    // region Private

    private void openConciergeSettings() {
        // The event is sent before the screen opens, so every tap is counted.
        mAnalyticsManager.sendEvent("menu_chat_concsettings");

        ConciergeManagementActivity.show(mViewHolder.getContext());
    }

    // Private

    // region Creator

    public static SectionsFactory.Creator getCreator() {
        // Returns a new creator on each call. ChatsSectionsFactory registers it once, in its
        // constructor.
        return new DefaultSectionCreator();
    }

    private static class DefaultSectionCreator extends SectionCreator {

        @Override
        protected int getLayoutResId() {
            return R.layout.section_concierge_setting;
        }

        @NonNull
        @Override
        protected SectionViewHolder createViewHolder(@NonNull View itemView) {
            return new ConciergeSettingsSectionViewHolder(itemView);
        }

    }

    // Creator

}
