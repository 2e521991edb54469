/*
 * Footer row view whose three buttons forward clicks to a FooterPresenter. It shows or hides the
 * fill-randomly button when the presenter tells it to, and it opens the question-source dialog.
 * Its window attach and detach callbacks start and stop the presenter's subscriptions.
 */
package dating.astory.ui.concierge.creating;

import android.view.View;
import android.widget.Button;

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.concierge.creating.questions.SelectQuestionActivity;
import dating.astory.util.ContextUtils;

class FooterViewHolder extends CreatingScenarioViewHolder implements View.OnAttachStateChangeListener {
    private Button mFillRandomlyButton;
    private FooterPresenter mPresenter;

    FooterViewHolder(View itemView) {
        super(itemView);

        mFillRandomlyButton = (Button) itemView.findViewById(R.id.fillQuestionsRandomly);
        // The presenter is read at click time, so setPresenter must be called before any button is
        // pressed.
        mFillRandomlyButton.setOnClickListener(v -> mPresenter.fillQuestionsRandomly());
        itemView.findViewById(R.id.addTextMessage).setOnClickListener(v -> mPresenter.addTextMessage());
        itemView.findViewById(R.id.addQuestion).setOnClickListener(v -> mPresenter.addQuestion());
    }

    void setFillRandomlyEnabled(boolean isEnabled) {
        // GONE also removes the button's space from the layout, unlike INVISIBLE.
        mFillRandomlyButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    void setPresenter(FooterPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mPresenter.create();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        mPresenter.destroy();
    }

    void showSelectDialog(String messageType, String scenarioType) {
        // Choosing the list option opens SelectQuestionActivity from the hosting activity; any
        // other choice adds an entry of messageType directly.
        SelectQuestionSourceDialog.show(itemView.getContext(), scenarioType, (titleResId, text) -> {
            if (titleResId == R.string.scenario_select_from_list) {
                BaseActivity activity = ContextUtils.getBaseActivity(itemView.getContext());
                SelectQuestionActivity.show(activity, scenarioType, messageType);
            } else {
                mPresenter.addNewItem(messageType);
            }
        });
    }
}
