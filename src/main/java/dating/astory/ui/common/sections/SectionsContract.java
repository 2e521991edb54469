/*
 * Screen-level contract: the view supplies a Context and the RecyclerView to fill, and the
 * presenter has create and destroy hooks.
 */
package dating.astory.ui.common.sections;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public interface SectionsContract {

    interface View {

        @NonNull
        Context getContext();

        @NonNull
        RecyclerView getRecyclerView();
    }

    interface Presenter {
        void create();
        void destroy();
    }
}
