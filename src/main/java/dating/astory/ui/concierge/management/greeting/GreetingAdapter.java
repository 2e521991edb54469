/*
 * Shows greeting scenarios as a vertical list. Each row's holder is paired with its own item
 * presenter when created, and binding only passes the row's scenario to that presenter, which sets
 * the text.
 */
package dating.astory.ui.concierge.management.greeting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;

import java.util.Collections;
import java.util.List;

class GreetingAdapter  extends RecyclerView.Adapter<GreetingItemViewHolder> {

    private List<Scenario> mItems = Collections.emptyList();

    /**
     * Keeps the given list by reference and redraws every row. Before the first call the list is
     * empty, so the count is 0.
     */
    public void setItems(List<Scenario> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public GreetingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.scenario_list_item, parent, false);
        GreetingItemViewHolder viewHolder = new GreetingItemViewHolder(view);
        GreetingItemPresenter presenter = new GreetingItemPresenter(viewHolder);
        viewHolder.setPresenter(presenter);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GreetingItemViewHolder holder, int position) {
        GreetingItemPresenter presenter = holder.getPresenter();
        // A recycled holder keeps its presenter, which is re-pointed here at the scenario for the
        // new position.
        presenter.setScenario(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
