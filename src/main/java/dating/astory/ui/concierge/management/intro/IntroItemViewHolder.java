/*
 * Holds one scenario row's TextView and forwards taps and window attach/detach events to its
 * IntroItemPresenter. The presenter in turn calls back here to set the text or to open the
 * scenario editor.
 */
package dating.astory.ui.concierge.management.intro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;

class IntroItemViewHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener {
    private IntroItemPresenter mPresenter;
    private TextView mTextView;

    IntroItemViewHolder(View itemView) {
        super(itemView);
        // Registers itself so that attach and detach start and stop the presenter's update
        // subscription. The presenter must therefore be set before the view first attaches, which
        // the adapter does right after construction.
        itemView.addOnAttachStateChangeListener(this);

        mTextView = (TextView) itemView.findViewById(R.id.title);
        itemView.setOnClickListener(v -> mPresenter.onTitleClick());
    }

    public void setPresenter(IntroItemPresenter presenter) {
        mPresenter = presenter;
    }

    public IntroItemPresenter getPresenter() {
        return mPresenter;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    void openEditScenario(Scenario scenario) {
        CreatingScenarioActivity.show(itemView.getContext(), scenario);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mPresenter.create();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        mPresenter.destroy();
    }
}
