/*
 * Shows the chats screen as a pull-to-refresh list whose rows are built by a sections presenter.
 * The fragment inflates the layout, finds the RecyclerView and SwipeRefreshLayout, and gives the
 * RecyclerView to a ChatsPresenter through the view contract. Each time the view is created, a new
 * presenter is built and created. The chats list is requested again on every resume and on every
 * swipe.
 */
package dating.astory.ui.chats;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionsContract;

public class ChatsFragment extends Fragment implements SectionsContract.View {

    /**
     * Replaced with a new instance each time onViewCreated runs. It is null before then, so update
     * must not be called earlier.
     */
    private ChatsPresenter mPresenter;

    // region UI

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshView;

    // endregion

    // region Lifecycle

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chats, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both views must be assigned before the presenter is created, because the presenter may
        // ask for the RecyclerView through getRecyclerView.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.refresh);

        setupRefreshView();

        // Creating the presenter here, after the views exist, means that onResume always finds
        // mPresenter set. Android calls onResume only after onViewCreated.
        mPresenter = new ChatsPresenter(this);
        mPresenter.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests the list on every return to the screen, so the chats stay current after leaving
        // it.
        mPresenter.update();
    }

    // Lifecycle

    // region View Contract

    @NonNull
    @Override
    public RecyclerView getRecyclerView() {
        // This is null until onViewCreated has found the view.
        return mRecyclerView;
    }

    // View Contract

    // endregion

    // region Private

    private void refresh() {
        mPresenter.update();
        // The spinner is hidden as soon as the request is sent. It does not wait for the new list
        // to arrive.
        mRefreshView.setRefreshing(false);
    }

    private void setupRefreshView() {
        int start = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        // The spinner rests 40 pixels below its start offset. For example, a 16 px margin gives
        // start 16 and end 56.
        int end = start + 40;
        mRefreshView.setProgressViewOffset(true, start, end);
        mRefreshView.setColorSchemeResources(R.color.tabActive, R.color.tabDefault);

        mRefreshView.setOnRefreshListener(() -> refresh());
    }

    // Private

}
