/*
 * Holds the views of the profile screen, located by id under a root view. The constructor stores
 * the root and binds the annotated fields through ButterKnife. After that the fields are set and
 * getContext gives the root view's context to callers that need one.
 */
package dating.astory.ui.profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class ProfileViewHolder {
    @BindView(R.id.toolbar)
    Toolbar toolbarView;
    @BindView(R.id.appBar)
    AppBarLayout appbarView;
    @BindView(R.id.edit)
    View editView;
    @BindView(R.id.settings)
    View settingsView;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    View progressView;
    @BindView(R.id.profileDeleted)
    View profileDeletedView;


    /**
     * Kept only so getContext can reach the Context; the bound child views come from ButterKnife.
     */
    private View mRootView;

    public ProfileViewHolder(@NonNull View rootView) {
        mRootView = rootView;
        // Binding happens in the constructor, so every annotated field is set once the holder
        // exists; a layout without one of the ids makes this call throw.
        ButterKnife.bind(this, rootView);
    }

    //// -------------------------- PUBLIC  -------------------------- ///
    @NonNull
    public Context getContext() {
        return mRootView.getContext();
    }
}
