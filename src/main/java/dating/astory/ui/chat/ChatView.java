/*
 * Defines what the chat screen must offer the code that drives it. That covers showing the other
 * user, locking and unlocking the chat with a coin price, scenario dialogs, the tutorial and the
 * menu. It also carries the request and coin-purchase behaviour inherited from RequestView and
 * BuyCoinsShower.
 */
package dating.astory.ui.chat;

import android.content.Context;

import com.stfalcon.chatkit.messages.MessagesListAdapter;

import dating.astory.model.concierge.Scenario;
import dating.astory.model.user.User;
import dating.astory.ui.common.RequestView;
import dating.astory.ui.paid.billing.BuyCoinsShower;

import java.util.List;

interface ChatView extends RequestView, BuyCoinsShower {
    void setQuestionInput(boolean isQuestion);

    Context getContext();

    void setOtherUser(User user);

    void setMessagesAdapter(MessagesListAdapter messagesAdapter);

    void close();

    void showSelectScenarioDialog(List<Scenario> user, int current);

    void showCreateNewScenario();

    void setChatLocked(boolean locked);

    void setChatActivity(long activity);

    void setChatUnlockPrice(int chatUnlockPrice);

    void hideKeyboard();

    void showTutorialLocked();

    void showMenu();
}
