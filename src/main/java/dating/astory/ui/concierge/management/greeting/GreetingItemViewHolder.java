/*
 * Holds one greeting row's title view. It forwards row clicks and window attach and detach events
 * to its presenter, which sets the text and asks this holder to open the editor.
 */
package dating.astory.ui.concierge.management.greeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;

class GreetingItemViewHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener {

    private TextView mTitleView;
    private GreetingItemPresenter mPresenter;

    GreetingItemViewHolder(View itemView) {
        super(itemView);
        itemView.addOnAttachStateChangeListener(this);
        mTitleView = (TextView) itemView.findViewById(R.id.title);
        // mPresenter is read only at click time, so setPresenter must run before the row is
        // tapped. The adapter does this right after construction.
        itemView.setOnClickListener(v -> mPresenter.onTitleClick());
    }

    public void setPresenter(GreetingItemPresenter presenter) {
        mPresenter = presenter;
    }

    public GreetingItemPresenter getPresenter() {
        return mPresenter;
    }

    public void setText(String text) {
        mTitleView.setText(text);
    }

    void openEditScenario(Scenario scenario) {
        // Opens the scenario creation screen for this scenario, using the row's context.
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
