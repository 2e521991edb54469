/*
 * Shows library items in a RecyclerView, with one item presenter per view holder. Each holder gets
 * its presenter from the LibraryPresenter when it is created, and binding only hands that
 * presenter the item at the given position. setLibraryPresenter must be called before the
 * RecyclerView creates any holders.
 */
package dating.astory.ui.camera.library;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import dating.astory.R;

import java.util.Collections;
import java.util.List;

class LibraryAdapter extends RecyclerView.Adapter<LibraryItemViewHolder> {

    private List<LibraryItem> mItems = Collections.emptyList();
    private LibraryPresenter mLibraryPresenter;

    public void setLibraryPresenter(LibraryPresenter libraryPresenter) {
        mLibraryPresenter = libraryPresenter;
    }

    public void setItems(List<LibraryItem> items) {
        // The list is kept by reference, and addItems appends to it, so a mutable list must be
        // given here before addItems adds anything.
        mItems = items;
        notifyDataSetChanged();
    }

    public void addItems(List<LibraryItem> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public LibraryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LibraryItemViewHolder vh = new LibraryItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_library, parent, false));
        // The presenter is made once per holder and reused each time the holder is bound to a new
        // position.
        LibraryItemPresenter presenter = mLibraryPresenter.createItemPresenter();
        presenter.setView(vh);
        vh.setPresenter(presenter);
        return vh;
    }

    @Override
    public void onBindViewHolder(LibraryItemViewHolder holder, int position) {
        // The position indexes into mItems directly, so it must be below getItemCount.
        holder.getPresenter().setItem(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
