/*
 * One row of a sections list. getViewType picks the creator that builds its row holder, and
 * getData is the nullable Bundle passed to that holder's presenter on bind.
 */
package dating.astory.ui.common.sections;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface Section {
    @Nullable
    Bundle getData();
    int getViewType();
}
