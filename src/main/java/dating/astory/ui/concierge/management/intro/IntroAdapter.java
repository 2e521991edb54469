/*
 * Shows a list of Scenario objects as rows. Each row gets its own IntroItemPresenter, created once
 * with its view holder and then handed a new scenario on every bind. The list starts empty, so the
 * count is zero until setItems is called.
 */
package dating.astory.ui.concierge.management.intro;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;

import java.util.Collections;
import java.util.List;

class IntroAdapter extends RecyclerView.Adapter<IntroItemViewHolder> {
    private List<Scenario> mItems = Collections.emptyList();

    /**
     * Keeps the given list by reference, not as a copy, and asks the view to rebind every row.
     */
    public void setItems(List<Scenario> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public IntroItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scenario_list_item, parent, false);
        IntroItemViewHolder viewHolder = new IntroItemViewHolder(view);
        IntroItemPresenter presenter = new IntroItemPresenter(viewHolder);
        viewHolder.setPresenter(presenter);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(IntroItemViewHolder holder, int position) {
        IntroItemPresenter presenter = holder.getPresenter();
        presenter.setScenario(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
