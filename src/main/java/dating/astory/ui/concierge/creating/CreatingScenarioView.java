/*
 * Screen contract for creating a scenario: edit mode, title and its dialog, list refresh, and
 * closing.
 */
package dating.astory.ui.concierge.creating;

import dating.astory.ui.common.RequestView;

public interface CreatingScenarioView extends RequestView {
    void setEditMode(boolean isEditMode);

    void showEditTitleDialog();

    void setTitle(String title);

    void onDataSetChanged();

    void close();
}
