/*
 * Holds the progress, title and list views of the screen; ButterKnife.bind finds them by id in the
 * activity, so setContentView must run first.
 */
package dating.astory.ui.profile.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class PostViewsViewHolder {

    @BindView(R.id.progress)
    View progressView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    PostViewsViewHolder(PostViewsActivity activity) {
        ButterKnife.bind(this, activity);
    }
}
