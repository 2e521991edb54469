/*
 * Shows the intro section as an add button and a vertical list of scenarios. It passes the list to
 * an IntroAdapter and leaves the subscription and button logic to its IntroPresenter. Attach and
 * detach events start and stop the presenter's subscription.
 */
package dating.astory.ui.concierge.management.intro;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.ui.concierge.management.ConciergeSectionViewHolder;
import dating.astory.ui.concierge.management.SectionType;

import java.util.List;

public class IntroViewHolder extends ConciergeSectionViewHolder implements View.OnAttachStateChangeListener {
    private IntroPresenter mPresenter;
    private IntroAdapter mAdapter;

    public IntroViewHolder(View itemView) {
        super(itemView);
        // The listener reads mPresenter only at click time, so setPresenter may run after
        // construction but must run before the first tap.
        itemView.findViewById(R.id.addNew).setOnClickListener(v -> mPresenter.addNew());

        mAdapter = new IntroAdapter();
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    @Override
    public SectionType getType() {
        return SectionType.INTRO;
    }

    public void setItems(List<Scenario> items) {
        mAdapter.setItems(items);
    }

    public void setPresenter(IntroPresenter presenter) {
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
}
