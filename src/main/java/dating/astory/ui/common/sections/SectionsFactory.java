/*
 * Maps an int view type to the Creator that inflates and builds its row holder. Subclasses
 * register creators with addCreator, and createViewHolder looks one up for each requested type.
 */
package dating.astory.ui.common.sections;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Locale;

public abstract class SectionsFactory {

    /**
     * SparseArray keys on ints without boxing; adding the same type again replaces the earlier
     * creator.
     */
    private SparseArray<Creator> mCreators;

    protected SectionsFactory() {
        mCreators = new SparseArray<>();
    }

    public SectionViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent,
                                              int sectionType) {
        Creator creator = mCreators.get(sectionType);

        // An unregistered type throws NullPointerException with the type in the message;
        // DefaultSectionsFactory relies on this exception type to fall back.
        if (creator == null) {
            throw new NullPointerException(String.format(Locale.GERMAN,
                    "There is no creator for section with view type = %d", sectionType));
        }

        return creator.createViewHolder(inflater, parent);
    }

    protected void addCreator(int sectionType, @NonNull Creator creator) {
        mCreators.put(sectionType, creator);
    }

    public interface Creator {
        SectionViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent);
    }
}
