/*
 * Callbacks the presenter uses to open the share dialog and show the coin reward.
 */
package dating.astory.ui.home.invite;

public interface InviteView {

    void showInviteDialog(String referralUserId);
    void setCoins(int coins);
}
