package dating.astory.ui.profile.controls;

import dating.astory.model.concierge.Scenario;
import dating.astory.model.error.Error;
import dating.astory.model.purchases.Purchase;

import java.util.List;

/**
 * Contract ProfileActionsPresenter drives: the like toggle, chat and concierge actions shown on
 * another user's profile.
 */
public interface ProfileActionsView {

    /**
     * True when the profile's user likes the current user.
     */
    void setIncomingLiked(boolean isLiked);

    /**
     * True when the current user likes the profile's user.
     */
    void setOutgoingLiked(boolean isLiked);

    /**
     * from is the analytics source of the coins screen, e.g. "profile_cons".
     */
    void showBuyCoins(String from);

    void showChat(String chatId);

    void showCreateNewScenario();

    void showError(Error error);

    /**
     * The chosen row goes back through ProfileActionsPresenter.onSelectedScenario with the same
     * introPurchase.
     */
    void showSelectScenarioDialog(List<Scenario> scenarios, Purchase introPurchase);
}
