/*
 * View contract for the delete-account screen that adds a confirmation prompt to RequestView.
 */
package dating.astory.ui.profile.settings.delete;

import dating.astory.ui.common.RequestView;

interface DeleteAccountView extends RequestView {
    void showDeleteConfirmation();
}
