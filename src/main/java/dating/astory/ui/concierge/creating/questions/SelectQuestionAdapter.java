/*
 * Adapter over a list of ScenarioMessage; each row owns an ItemPresenter made once with its
 * holder, re-pointed at a new message on every bind, which reports taps to the shared listener.
 */
package dating.astory.ui.concierge.creating.questions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.model.post.ScenarioMessage;

import java.util.Collections;
import java.util.List;

class SelectQuestionAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setItems is called.
     */
    private List<ScenarioMessage> mItems = Collections.emptyList();
    private ItemPresenter.OnQuestionSelectedListener mOnQuestionSelectedListener;

    void setItems(List<ScenarioMessage> items) {
        // The list is kept by reference, not copied, and every row is redrawn.
        mItems = items;
        notifyDataSetChanged();
    }

    void setOnQuestionSelectedListener(ItemPresenter.OnQuestionSelectedListener onQuestionSelectedListener) {
        mOnQuestionSelectedListener = onQuestionSelectedListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scenario_select_question, parent, false);

        ItemViewHolder viewHolder = new ItemViewHolder(view);
        ItemPresenter presenter = new ItemPresenter(viewHolder);

        // The listener is read when the holder is built, so set it before rows appear; a later
        // call to setOnQuestionSelectedListener does not reach existing holders.
        presenter.setOnQuestionSelectedListener(mOnQuestionSelectedListener);
        viewHolder.setPresenter(presenter);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ItemPresenter presenter = holder.getPresenter();
        presenter.setQuestion(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
