/*
 * Pairs a section row's view, which supplies its Context and the presenter it owns, with a
 * presenter whose bind receives the row's nullable Bundle each time the row is bound.
 */
package dating.astory.ui.common.sections;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface SectionContract {

    interface View {

        @NonNull
        Context getContext();

        @NonNull
        Presenter getPresenter();
    }

    interface Presenter {
        void bind(@Nullable Bundle bundle);
    }
}
