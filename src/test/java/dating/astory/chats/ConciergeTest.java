/*
 * Exercises the concierge end to end under Robolectric. Each test first builds server state
 * through real requests: a signed-in user, other users, scenarios and coins. It then launches
 * screens and drives their views. Afterwards it polls the server with waitFor until the change
 * arrives and asserts on what the server returns. The private helpers at the bottom create
 * scenarios and read back the user's greeting scenario and greeting id; they are independent of
 * each other and of any UI state.
 */
package dating.astory.chats;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import dating.astory.R;
import dating.astory.model.auth.Session;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.concierge.ScenarioBody;
import dating.astory.model.concierge.UserScenarioResponse;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.scenario.GetUserScenarioRequest;
import dating.astory.network.request.scenario.PostScenarioRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Dialogs;
import dating.astory.testing.Payments;
import dating.astory.testing.Screens;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.ui.concierge.management.ConciergeManagementActivity;
import dating.astory.ui.navigation.NavigationActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The concierge: introduce me in a chat, the greeting switch, the scenario editor. */
public class ConciergeTest extends AppTest {

    /** "introduce me" in a chat buys an intro with the chosen scenario; the bot writes it. */
    @Test
    public void introduceMeSendsTheChosenScenario() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        Session bob = otherUser("facebook-token-bob", "1988-02-01");
        // The intro scenario is stored on the server before launch, so the chooser opened by
        // "introduce" can list it.
        scenario(ann, Scenario.TYPE_INTRO, "Hello from the concierge!");
        String chatId = ChatTest.chatWith(bob, ann, "Hi Ann");
        // Coins are bought before launch because the intro is a paid action and needs a balance.
        Payments.buyCoins(ann, "coins.100");
        launch();

        ChatActivity chat = ChatTest.openChat(chatId);
        waitForText(chat, "Hi Ann");
        click(chat.findViewById(R.id.introduce));
        Dialogs.clickRow("Hello from the concierge! ");
        // Success is judged from the other user's view of the chat, so the bot's message must have
        // travelled through the server, not only into the local list.
        waitFor(() -> ChatTest.lastMessages(bob, chatId).contains("Hello from the concierge!"));
        // The assertion repeats the check after the wait, so the test's outcome rests on the
        // server's state.
        assertTrue(ChatTest.lastMessages(bob, chatId).contains("Hello from the concierge!"));
    }

    /** The Chats tab's concierge row opens the management; its switch sets the greeting. */
    @Test
    public void greetingSwitchActivatesTheGreeting() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        String greetingId = scenario(ann, Scenario.TYPE_GREETING, "Welcome!");
        NavigationActivity activity = launch();

        ConciergeManagementActivity management = openManagement(activity);
        SwitchCompat greet = management.findViewById(R.id.greetNewVisitors);
        waitFor(greet::isShown);
        // The first click turns greeting on: the server's user record must then carry this
        // scenario's id.
        greet.performClick();
        waitFor(() -> greetingId.equals(greetingOf(ann)));
        assertEquals(greetingId, greetingOf(ann));
        // A second click turns greeting off again, which clears the id on the server to null.
        greet.performClick();
        waitFor(() -> greetingOf(ann) == null);
        assertNull(greetingOf(ann));
    }

    /**
     * A greeting filled from the server's examples is created on leaving the editor; its
     * title is edited (an empty one refused) and saved; deleting it removes it from the server.
     */
    @Test
    public void editorCreatesEditsAndDeletesScenario() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity activity = launch();
        ConciergeManagementActivity management = openManagement(activity);
        // The add button only exists once the management screen has loaded its scenarios.
        waitFor(() -> management.findViewById(R.id.addNew) != null);

        click(management.findViewById(R.id.addNew));
        CreatingScenarioActivity editor = Screens.startNext(management, CreatingScenarioActivity.class);
        // Fills the editor from the server's example questions; the wait below needs one known
        // example text to appear.
        click(editor.findViewById(R.id.fillQuestionsRandomly));
        waitForText(editor, "What caught your eye in my stories?");
        // Leaving the editor is what creates the scenario on the server; nothing is posted before
        // this.
        editor.onBackPressed();
        waitFor(() -> greeting(ann) != null);
        Scenario created = greeting(ann);
        // The example filling produced exactly three messages, all kept in the created greeting.
        assertEquals(3, created.getMessages().size());

        // Reopens the editor on the server's copy of the scenario, passed as the "scenario" extra.
        editor = open(created);
        click(editor.findViewById(R.id.edit));
        click(editor.findViewById(R.id.editTitle));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.editText);
        // An empty title must be refused: the positive button leaves the dialog open and sets the
        // input layout's error.
        title.setText("");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing());
        assertEquals(editor.getString(R.string.error_empty_title),
                String.valueOf(((TextInputLayout) dialog.findViewById(R.id.textInputLayout)).getError()));
        title.setText("Morning hello");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Backs out twice before the server is checked for the new title.
        editor.onBackPressed();
        editor.onBackPressed();
        waitFor(() -> "Morning hello".equals(greeting(ann).getTitle()));
        assertEquals("Morning hello", greeting(ann).getTitle());

        editor = open(greeting(ann));
        click(editor.findViewById(R.id.edit));
        // Deleting from edit mode removes the greeting, so greeting() returns null once the server
        // has applied it.
        click(editor.findViewById(R.id.delete));
        waitFor(() -> greeting(ann) == null);
        assertNull(greeting(ann));
    }

    // ---------------------------------------------------------------------------------------------

    private static String scenario(Session owner, String type, String text) {
        // Builds a one-message text scenario titled "Mine"; its id is null, so the id read from
        // the response is the one the server assigned.
        List<ScenarioMessage> messages = Arrays.asList(new ScenarioMessage(text, "text"));
        return run(PostScenarioRequest.create().token(owner.getToken())
                .body(new ScenarioBody(new Scenario(null, "Mine", type, messages))).api(api()))
                .getScenario().getId();
    }

    private static ConciergeManagementActivity openManagement(NavigationActivity activity) {
        Screens.tab(activity, "Chats");
        // The concierge row is checked for null first because the Chats list may not have bound it
        // yet, and isShown on null would throw.
        waitFor(() -> activity.findViewById(R.id.click) != null && activity.findViewById(R.id.click).isShown());
        click(activity.findViewById(R.id.click));
        return Screens.startNext(activity, ConciergeManagementActivity.class);
    }

    private static CreatingScenarioActivity open(Scenario scenario) {
        // The editor is built directly from an intent carrying the scenario, skipping the
        // management list.
        Intent intent = new Intent(dating.astory.app.App.get(), CreatingScenarioActivity.class).putExtra("scenario", scenario);
        CreatingScenarioActivity editor = Robolectric.buildActivity(CreatingScenarioActivity.class, intent).setup().get();
        // Drains pending work so the editor's startup requests have finished before the caller
        // touches its views.
        idle();
        return editor;
    }

    private static Scenario greeting(Session owner) {
        UserScenarioResponse scenarios = run(GetUserScenarioRequest.create().token(owner.getToken())
                .userId(owner.getUserId()).api(api()));
        // Null when the user has no greeting scenario, which is what the create and delete waits
        // rely on.
        return scenarios.getGreetingScenario();
    }

    private static String greetingOf(Session who) {
        // Reads the greeting id from the user record, which is the field the greeting switch
        // changes.
        return run(GetUserRequest.create().session(who).userId(who.getUserId()).api(api())).getUser().getGreetingScenarioId();
    }
}
