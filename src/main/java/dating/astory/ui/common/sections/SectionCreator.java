/*
 * Base creator that inflates getLayoutResId into the parent without attaching it, then passes the
 * inflated view to the subclass's createViewHolder.
 */
package dating.astory.ui.common.sections;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.util.log.LogManager;

public abstract class SectionCreator implements SectionsFactory.Creator {

    private final LogManager log = new LogManager(getClass().getSimpleName());

    @Override
    public SectionViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // getResourceName throws Resources.NotFoundException for an unknown id, so an invalid
        // layout id fails at this log call before inflation.
        log.d("createViewHolder with resId: %s", parent.getResources()
                .getResourceName(getLayoutResId()));
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // used to build the row's layout params.
        return createViewHolder(inflater.inflate(getLayoutResId(), parent, false));
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    @NonNull
    protected abstract SectionViewHolder createViewHolder(@NonNull View inflate);
}
