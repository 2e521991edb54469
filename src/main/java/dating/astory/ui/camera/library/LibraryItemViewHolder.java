/*
 * Recycler view holder that binds its LibraryItemView through ButterKnife in the constructor and
 * passes item data and the too-long-video dialog on to it.
 */
package dating.astory.ui.camera.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class LibraryItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.libraryItem) LibraryItemView mLibraryItemView;
    private LibraryItemPresenter mPresenter;

    LibraryItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public LibraryItemPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(LibraryItemPresenter presenter) {
        mPresenter = presenter;
        // Clicking the cell asks the presenter to select the item, so setPresenter must be called
        // before the cell reacts to clicks.
        mLibraryItemView.setOnClickListener(v -> mPresenter.selectItem());
    }

    void setLibraryItem(LibraryItem item) {
        mLibraryItemView.setLibraryItem(item);
    }

    void showVideoTooLong() {
      mLibraryItemView.showVideoTooLong();
    }
}
