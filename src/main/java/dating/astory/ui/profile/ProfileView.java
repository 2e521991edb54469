/*
 * Display actions the profile presenter calls on its screen: menu visibility and menu dialog,
 * block, unblock and report dialogs, block-state feedback, sharing a link, the deleted-profile
 * state, and showing the action controls through their own presenter.
 */
package dating.astory.ui.profile;

import dating.astory.ui.profile.controls.ProfileActionsPresenter;

interface ProfileView {

    void setMenuVisibility(boolean visibility);

    void showMenuDialog(boolean isMe);

    void showBlockDialog();

    void showReportDialog(String userId);

    void showUserUnblocked();

    void showUserBlocked();

    void showUnblockDialog();

    void share(String link);

    void showProfileDeleted();

    void showControls(ProfileActionsPresenter presenter);
}
