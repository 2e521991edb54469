/*
 * RecyclerView adapter over a list of Section objects. Each position's view type comes from its
 * Section, the SectionsFactory builds the holder for that type, and binding hands the Section's
 * Bundle to the holder's presenter.
 */
package dating.astory.ui.common.sections;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class SectionsAdapter extends RecyclerView.Adapter<SectionViewHolder> {

    private LayoutInflater mInflater;
    private SectionsFactory mFactory;
    private List<Section> mSections;

    public SectionsAdapter(@NonNull Context context,
                           @NonNull SectionsFactory sectionsFactory) {
        // Starts with an immutable empty list, so getItemCount returns 0 until setSections is
        // called.
        mSections = Collections.emptyList();

        mFactory = sectionsFactory;
        mInflater = LayoutInflater.from(context);
    }

    public void setSections(@NonNull List<Section> sections) {
        // The list is kept by reference; changing it later needs another notify call before the
        // change shows.
        mSections = sections;
        notifyDataSetChanged();
    }

    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                int viewType) {
        return mFactory.createViewHolder(mInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        // A recycled holder keeps its presenter, and bind is called again with the new position's
        // data.
        holder.getPresenter().bind(mSections.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return mSections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mSections.get(position).getViewType();
    }
}
