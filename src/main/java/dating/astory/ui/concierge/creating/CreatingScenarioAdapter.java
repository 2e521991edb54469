/*
 * Adapter that shows the view model's message list followed by exactly one footer row. It keeps
 * the list returned by getMessages and reads its size on every count, and onItemMove swaps entries
 * in that same list while dragging. Each message holder gets its own ItemPresenter when it is
 * created, so binding only passes the message at that position. The footer's presenter is given
 * the view model once, at creation.
 */
package dating.astory.ui.concierge.creating;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.manager.ScenarioManager;
import dating.astory.ui.concierge.creating.helper.ItemTouchHelperAdapter;
import dating.astory.ui.concierge.creating.helper.OnStartDragListener;

import java.util.Collections;
import java.util.List;

class CreatingScenarioAdapter extends RecyclerView.Adapter<CreatingScenarioViewHolder> implements ItemTouchHelperAdapter {

    public static final int ITEM_TYPE_FOOTER = 1;
    private static final int ITEM_TYPE_MESSAGE = 2;
    private final ScenarioViewModel mViewModel;
    /**
     * Same list object the view model returned, so swaps made here reorder the list that the view
     * model handed out.
     */
    private final List<EditableScenarioMessage> mScenarioMessages;
    private ScenarioManager mScenarioManager;
    private OnStartDragListener mOnStartDragListener;

    CreatingScenarioAdapter(ScenarioViewModel viewModel,
                            ScenarioManager scenarioManager,
                            OnStartDragListener onStartDragListener) {
        mViewModel = viewModel;
        mScenarioMessages = viewModel.getMessages();
        mScenarioManager = scenarioManager;
        mOnStartDragListener = onStartDragListener;
    }

    @Override
    public CreatingScenarioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two getItemViewType produces.
        CreatingScenarioViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM_TYPE_MESSAGE: {
                holder = new ItemViewHolder(inflater.inflate(R.layout.scenario_creating_item, parent, false));
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.setOnStartDragListener(mOnStartDragListener);
                ItemPresenter presenter = new ItemPresenter(mViewModel, itemHolder);
                itemHolder.setPresenter(presenter);
                break;
            }
            case ITEM_TYPE_FOOTER: {
                holder = new FooterViewHolder(inflater.inflate(R.layout.scenario_creating_footer, parent, false));
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                FooterPresenter presenter = new FooterPresenter(footerHolder);
                footerHolder.setPresenter(presenter);
                presenter.setViewModel(mViewModel);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CreatingScenarioViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The footer is not bound per position; its presenter already holds the view model.
        if (viewType == ITEM_TYPE_MESSAGE) {
            ItemViewHolder itemView = (ItemViewHolder) holder;
            ItemPresenter presenter = itemView.getPresenter();
            presenter.setMessage(getMessage(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 3 messages the count is 4, so position 3 is
        // the footer and positions 0 to 2 are messages. An empty list gives only the footer.
        return (position == getItemCount() - 1) ? ITEM_TYPE_FOOTER : ITEM_TYPE_MESSAGE;
    }

    @Override
    public int getItemCount() {
        return mScenarioMessages.size() + 1;
    }

    private EditableScenarioMessage getMessage(int position) {
        return mScenarioMessages.get(getItemPosition(position));
    }

    /**
     * Adapter position equals list index because the footer comes after all messages.
     */
    private int getItemPosition(int adapterPosition) {
        return adapterPosition;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        boolean moved = false;
        // A move onto the footer is refused and returns false, which keeps messages above the
        // footer.
        if (getItemViewType(toPosition) == ITEM_TYPE_MESSAGE) {
            int messageFrom = getItemPosition(fromPosition);
            int messageTo = getItemPosition(toPosition);
            Collections.swap(mScenarioMessages, messageFrom, messageTo);
            // The adapter is notified after the list swap, so the rows animate to match the
            // reordered data.
            notifyItemMoved(fromPosition, toPosition);
            moved = true;
        }
        return moved;
    }

    @Override
    public void onItemDismiss(int position) {}

}
