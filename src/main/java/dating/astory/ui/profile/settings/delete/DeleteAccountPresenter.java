/*
 * Holds the choices made on the deletion screen and carries out the deletion. Reason rows toggle
 * entries in mSelectedReasons by index. The footer's text feeds mOtherReason, and setOtherReason
 * passes the selected state back to the footer depending on whether the text is empty. delete
 * shows progress and sends an analytics event with the reason flags and the other-reason text. It
 * then issues a DeleteUserRequest with the stored session and logs out when the request succeeds.
 */
package dating.astory.ui.profile.settings.delete;

import android.text.TextUtils;

import dating.astory.app.App;
import dating.astory.manager.LogoutManager;
import dating.astory.network.Api;
import dating.astory.network.request.DeleteUserRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.analytics.Events;

import javax.inject.Inject;

public class DeleteAccountPresenter {

    @Inject
    Api mApi;
    @Inject
    Storage mStorage;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    LogoutManager mLogoutManager;
    @Inject
    AnalyticsManager mAnalyticsManager;

    private DeleteAccountView mView;
    /**
     * Selected flag for the free-text reason, kept apart from the indexed reasons and reported
     * together with the text in delete.
     */
    private boolean mIsOtherReasonSelected;
    /**
     * Starts as an empty string rather than null, so delete can call toString on it without a
     * check.
     */
    private CharSequence mOtherReason = "";
    private boolean[] mSelectedReasons;
    private FooterDeleteAccountViewHolder mFooterViewHolder;

    public DeleteAccountPresenter(DeleteAccountView view, int reasonCount) {
        this.mView = view;

        App.get()
                .getUiComponent()
                .inject(this);

        // Sized once from the reason count. An index outside 0 to reasonCount - 1 in the accessors
        // below throws ArrayIndexOutOfBoundsException.
        mSelectedReasons = new boolean[reasonCount];
    }

    public void setFooterView(FooterDeleteAccountViewHolder footerViewHolder) {
        // This has to be set before setOtherReason runs, because setOtherReason calls
        // mFooterViewHolder.
        mFooterViewHolder = footerViewHolder;
    }

    void setReasonSelected(int index, boolean isSelected) {
        mSelectedReasons[index] = isSelected;
    }

    boolean isReasonSelected(int index) {
        return mSelectedReasons[index];
    }

    void setOtherReason(CharSequence otherReason) {
        mOtherReason = otherReason;
        // Non-empty text marks the footer's other-reason option as selected, and clearing the text
        // unselects it; TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(otherReason)) {
            mFooterViewHolder.setOtherReasonSelected(true);
        } else {
            mFooterViewHolder.setOtherReasonSelected(false);
        }
    }

    CharSequence getOtherReason() {
        return mOtherReason;
    }

    boolean isOtherReasonSelected() {
        return mIsOtherReasonSelected;
    }

    void setOtherReasonSelected(boolean isOtherReasonSelected) {
        mIsOtherReasonSelected = isOtherReasonSelected;
    }

    public void confirmDelete() {
        // Only asks the view for confirmation; the request waits for the dialog's positive button,
        // which calls delete.
        mView.showDeleteConfirmation();
    }

    public void delete() {
        mView.showProgress();

        // The analytics event is sent before the request, so it records the chosen reasons even if
        // deletion then fails.
        new Events.DeleteAccount()
                .reasons(mSelectedReasons)
                .otherReason(mOtherReason.toString(), mIsOtherReasonSelected)
                .send(mAnalyticsManager);

        DeleteUserRequest.create()
                .session(mStorage.getSession())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> mLogoutManager.logout())
                .build()
                .send();
    }
}
