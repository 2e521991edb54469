/*
 * Base holder for a section row; subclasses report which SectionType they render.
 */
package dating.astory.ui.concierge.management;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ConciergeSectionViewHolder extends RecyclerView.ViewHolder {

    public ConciergeSectionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract SectionType getType();

}
