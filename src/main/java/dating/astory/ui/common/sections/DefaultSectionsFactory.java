/*
 * A SectionsFactory that does not fail on a view type with no registered creator. A type with a
 * creator goes through the base lookup; any other type falls back to a DefaultSectionCreator,
 * which inflates section_default into a DefaultSectionViewHolder.
 */
package dating.astory.ui.common.sections;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;

public class DefaultSectionsFactory extends SectionsFactory {

    private DefaultSectionCreator mDefaultCreator;

    /**
     * No creators are registered here, so every type falls back to the default unless a subclass
     * calls addCreator.
     */
    public DefaultSectionsFactory(){
        mDefaultCreator = new DefaultSectionCreator();
    }

    @Override
    public SectionViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent,
                                              int type) {
        SectionViewHolder viewHolder;

        // The base class signals a missing creator by throwing NullPointerException. Catching it
        // here turns that case into the default section: for example, type 7 with nothing
        // registered yields a section_default row.
        try{
            viewHolder = super.createViewHolder(inflater, parent, type);
        } catch (NullPointerException e){
            viewHolder = mDefaultCreator.createViewHolder(inflater, parent);
        }

        return viewHolder;
    }

    public static class DefaultSectionCreator extends SectionCreator {

        @Override
        protected int getLayoutResId() {
            return R.layout.section_default;
        }

        @Override
        @NonNull
        protected SectionViewHolder createViewHolder(@NonNull View view) {
            return new DefaultSectionViewHolder(view);
        }
    }
}
