/*
 * Binds one ScenarioMessage to an ItemViewHolder and forwards a tap on it to a listener, so the
 * holder only shows text while this object keeps the data and the callback.
 */
package dating.astory.ui.concierge.creating.questions;

import dating.astory.model.post.ScenarioMessage;

class ItemPresenter {
    private ItemViewHolder mView;
    private ScenarioMessage mQuestion;
    private OnQuestionSelectedListener mListener;

    ItemPresenter(ItemViewHolder view) {
        mView = view;
    }

    void setQuestion(ScenarioMessage question) {
        mQuestion = question;
        mView.setText(question.getText());
    }

    /**
     * Requires setOnQuestionSelectedListener first; mListener is null until then.
     */
    void select() {
        mListener.onQuestionSelected(mQuestion);
    }

    void setOnQuestionSelectedListener(OnQuestionSelectedListener listener) {
        mListener = listener;
    }

    interface OnQuestionSelectedListener {
        void onQuestionSelected(ScenarioMessage question);
    }
}
