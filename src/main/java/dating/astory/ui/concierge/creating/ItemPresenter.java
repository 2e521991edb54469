/*
 * Binds one EditableScenarioMessage to its row. It pushes type, text and focus into the view and
 * writes edits back into the same message object. While subscribed, it mirrors the view model's
 * edit mode onto the row.
 */
package dating.astory.ui.concierge.creating;

import io.reactivex.disposables.CompositeDisposable;

class ItemPresenter {
    private ScenarioViewModel mViewModel;
    private ItemViewHolder mView;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private EditableScenarioMessage mMessage;

    ItemPresenter(ScenarioViewModel viewModel, ItemViewHolder view) {
        mViewModel = viewModel;
        mView = view;
        create();
    }

    void setMessage(EditableScenarioMessage message) {
        // Assigned before setText, because setting the EditText's text fires the text watcher,
        // which writes back into mMessage through onTextChanged.
        mMessage = message;
        mView.setType(mMessage.getType());
        mView.setText(mMessage.getText());
        mView.setInFocus(mMessage.isNew());

        // Cleared after use, so focus and the keyboard are requested only on the message's first
        // bind.
        mMessage.setNew(false);
    }

    void onTextChanged(CharSequence text) {
        mMessage.setText(text);
    }

    void delete() {
        mViewModel.delete(mMessage);
    }

    void create() {
        destroy();
        mDisposables.add(mViewModel.observeIsInEdit().subscribe(isInEditMode -> mView.setEditMode(isInEditMode)));
    }

    void destroy() {
        mDisposables.clear();
    }
}
