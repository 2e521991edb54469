/*
 * Connects the comment bar of the stories viewer to a StoriesCommentPresenter. The constructor
 * finds the views with ButterKnife and routes clicks, IME send actions, text edits and keyboard
 * hiding to the presenter. The presenter drives the bar back through the package-private setters,
 * which show or hide its parts. Progress and errors are passed on to the parent RequestView, and
 * the text field and send button are disabled while a request runs.
 */
package dating.astory.ui.viewer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.error.Error;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.common.RequestView;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.paid.billing.BuyCoinsShower;
import dating.astory.ui.reactions.ReactionsLayout;
import dating.astory.view.CoinsButton;
import dating.astory.view.CustomEditText;
import dating.astory.view.IconButton;

import hugo.weaving.DebugLog;

class StoriesCommentView implements RequestView, BuyCoinsShower {

    private StoriesCommentPresenter mPresenter;
    private RequestView mParentView;

    @BindView(R.id.commentText)
    CustomEditText mCommentText;

    @BindView(R.id.commentLayout)
    View mCommentLayout;

    @BindView(R.id.send)
    IconButton mSendButton;

    @BindView(R.id.chat)
    View mChatButton;

    @BindView(R.id.reactions)
    ReactionsLayout mReactionsLayout;

    @BindView(R.id.unlockButton)
    CoinsButton mUnlockButton;

    @BindView(R.id.commentOverlay)
    View mCommentOverlay;

    /**
     * Every listener reads mPresenter only when its event fires, so setPresenter may come after
     * construction. Any user event before that throws a NullPointerException.
     */
    StoriesCommentView(BaseActivity activity, RequestView parentView) {
        mParentView = parentView;

        // Views are looked up in the activity, so these ids must exist in its content view. The
        // fields stay null until this returns, which is why the listeners are attached only after
        // it.
        ButterKnife.bind(this, activity);

        mChatButton.setOnClickListener(v -> mPresenter.comment());
        mSendButton.setOnClickListener(v -> mPresenter.send(mCommentText.getText()));
        mUnlockButton.setOnClickListener(v -> mPresenter.unlockChat());
        // Returning the presenter's send result tells the editor whether the send action was
        // consumed. Any other action returns false, so the default editor handling still runs.
        mCommentText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                return mPresenter.send(mCommentText.getText());
            }

            return false;
        });
        mCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every edit, including the setText("") in clearText, so the
                // presenter also sees the field being emptied.
                mPresenter.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        mCommentText.setOnKeyboardHiddenListener(() -> mPresenter.onKeyboardHidden());
    }

    void setPresenter(StoriesCommentPresenter presenter) {
        mPresenter = presenter;
    }

    @DebugLog
    void setCommentFieldVisible(boolean isVisible) {
        mCommentLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mCommentOverlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mCommentText.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // Only the show branch touches the keyboard. It first gives the field focus, then toggles
        // the soft input with SHOW_FORCED through the field's window token.
        if (isVisible) {
            mCommentText.requestFocus();

            InputMethodManager inputMethodManager = (InputMethodManager)
                mCommentText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInputFromWindow(
                mCommentText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    void setCommentButtonVisible(boolean isVisible) {
        mChatButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    void setReactionsVisible(boolean isVisible) {
        mReactionsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    void setUnlockVisible(boolean isVisible) {
        mUnlockButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    void setSendButtonVisible(boolean isVisible) {
        mSendButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter supplies the coin price and CoinsButton displays it on the unlock button.
     */
    void setCoinsToChatUnlock(int coins) {
        mUnlockButton.setCoins(coins);
    }

    void clearText() {
        mCommentText.setText("");
    }

    @Override
    public void showBuyCoins(String from) {
        // The unlock button's context is used to start the purchase screen, and the caller's from
        // tag is passed through unchanged.
        BuyCoinsActivity.show(mUnlockButton.getContext(), from);
    }

    @Override
    public void showProgress() {
        // Disabling the field and send button keeps a second send from starting while one is in
        // flight; hideProgress re-enables both. The parent shows its own progress indicator as
        // well.
        mCommentText.setEnabled(false);
        mSendButton.setEnabled(false);
        mParentView.showProgress();
    }

    @Override
    public void hideProgress() {
        mCommentText.setEnabled(true);
        mSendButton.setEnabled(true);
        mParentView.hideProgress();
    }

    @Override
    public void showError(Error error) {
        // Errors are not shown here; they are only forwarded to the parent view.
        mParentView.showError(error);
    }
}
