/*
 * Holds the views of the home layout that HomeFragment configures and updates. ButterKnife fills
 * the annotated fields in the constructor, and every field is marked non-null because each bound
 * view is required.
 */
package dating.astory.ui.home;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class HomeViewHolder {

    @NonNull
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshView;
    @NonNull
    @BindView(R.id.feed)
    RecyclerView feedView;
    @NonNull
    @BindView(R.id.feedEmpty)
    View feedEmptyView;
    @NonNull
    @BindView(R.id.preferences)
    View feedPreferencesView;
    @NonNull
    @BindView(R.id.feedLoading)
    View feedLoading;

    public HomeViewHolder(@NonNull View rootView) {
        // Fills each @BindView field through the matching binding class, and fails if any of the
        // ids is missing from rootView.
        ButterKnife.bind(this, rootView);
    }

}
