/*
 * Chat screen that acts as the view half of a presenter pair. It creates a ChatPresenter in
 * onCreate and forwards lifecycle, input, menu and button events to it, and the presenter pushes
 * state back through the ChatView callbacks. The chat id comes from the "ChatId" extra, both at
 * creation and on a new intent; an empty id closes the screen. Two flags, locked and question, are
 * shared by submit handling and updateState. They decide whether a message may be sent and how the
 * input bar looks.
 */
package dating.astory.ui.chat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.user.User;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.ui.likes.page.SelectScenarioDialog;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.util.log.LogManager;

import java.util.List;

public class ChatActivity extends BaseActivity implements ChatView  {

    private static final LogManager log = new LogManager("ChatActivity");

    private ChatViewHolder mViewHolder;
    private ChatPresenter mPresenter;
    /**
     * True while the presenter expects an answer to a question. It overrides the locked state,
     * both for sending and for the input bar's look.
     */
    private boolean mIsQuestion;
    /**
     * Set by the presenter through setChatLocked. While set, submits are refused unless
     * mIsQuestion is true.
     */
    private boolean mChatLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        mViewHolder = new ChatViewHolder(this);
        // Must exist before onNewIntent below, which hands the chat id to it.
        mPresenter = new ChatPresenter((this));

        setupActionBar();
        setupInput();
        mViewHolder.introduceView.setOnClickListener(v -> mPresenter.introduceMe());
        mViewHolder.unlockButton.setOnClickListener(v -> mPresenter.unlockChat());

        // The unlock banner stays hidden until the presenter reports a locked chat through
        // setChatLocked.
        mViewHolder.unlockView.setVisibility(View.GONE);

        setupIntroButton();
        // The launch intent goes through the same chat id check as later intents, so a missing id
        // finishes the activity at once.
        onNewIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar aBar = this.getSupportActionBar();
        if (aBar != null) {
            aBar.setHomeButtonEnabled(true);
            aBar.setDisplayHomeAsUpEnabled(true);
            aBar.setDisplayShowTitleEnabled(false);

            View menuView = findViewById(R.id.menu);
            menuView.setOnClickListener(v -> mPresenter.clickOnMenu());
        }
    }

    private void setupIntroButton() {
        // setElevation exists only from API 21. On older versions the intro frame keeps no scroll
        // shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            Resources res = getResources();
            final int elevationMax = res.getInteger(R.integer.intro_elevation_max);
            final int elevationScroll = res.getDimensionPixelSize(R.dimen.intro_elevation_scroll);

            mViewHolder.messagesListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @TargetApi(21)
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    if (scrollY < elevationScroll) {
                        // Elevation grows linearly with scroll offset. With elevationScroll 40 px,
                        // elevationMax 8 and an offset of 10, it is 10/40*8 = 2. The 1f makes the
                        // division floating point; integer division would give 0 for every offset
                        // below the threshold.
                        mViewHolder.introduceFrame.setElevation(1f * scrollY / elevationScroll * elevationMax);
                    } else {
                        mViewHolder.introduceFrame.setElevation(elevationMax);
                    }
                }
            });
        }
    }

    @Override
    public void showMenu() {
        // The listener gets the string resource id of the tapped entry, the same ids ChatMenu
        // registers. Unknown ids are ignored.
        ChatMenu.show(this, (titleResId, text) -> {
            switch (titleResId){
                case R.string.chat_menu_profile:
                    mPresenter.showProfile();
                    break;
                case R.string.chat_menu_delete_chat:
                    mPresenter.deleteChat();
                    break;
                case R.string.chat_menu_block_user:
                    mPresenter.blockUser();
                    break;
                case R.string.chat_menu_report_user:
                    mPresenter.reportUser();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void showCreateNewScenario(){
        CreatingScenarioActivity.showNew(this, "intro");
    }

    private void setupInput() {
        mViewHolder.inputView.setInputListener(new MessageInput.InputListener() {
            @Override
            public boolean onSubmit(CharSequence input) {
                // Answers to a question still go through while the chat is locked. Otherwise a
                // dialog explains the lock, and false tells MessageInput the submit was not
                // accepted.
                if (mChatLocked && !mIsQuestion) {
                    new AlertDialog.Builder(ChatActivity.this, R.style.Dialog)
                            .setMessage(R.string.chat_input_hint_locked)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                    return false;
                }
                mPresenter.sendMessage(input.toString());
                return true;
            }

            @Override
            public void onTextChanged(CharSequence input) {
                mPresenter.handleTextChanged(input);
            }
        });
    }

    /**
     * Applies the two flags to the input bar. The question block runs last, so it overrides the
     * locked hint, color and disabled state.
     */
    private void updateState(){
        if (mChatLocked){
            mViewHolder.unlockView.setVisibility(View.VISIBLE);
            mViewHolder.inputView.getInputEditText().setHint(getString(R.string.chat_input_hint_locked));
            mViewHolder.inputView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorD9));
            // The field is disabled only when it has no focus, so text being typed is not cut off.
            // hideKeyboard later disables it and calls this method again.
            if (mViewHolder.inputView.getInputEditText().hasFocus() == false){
                mViewHolder.inputView.getInputEditText().setEnabled(false);
            }
        } else {
            mViewHolder.unlockView.setVisibility(View.GONE);
            mViewHolder.inputView.getInputEditText().setHint(getString(R.string.chat_input_message_hint));
            mViewHolder.inputView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorF3));
            mViewHolder.inputView.getInputEditText().setEnabled(true);
        }

        if (mIsQuestion){
            mViewHolder.inputView.getInputEditText().setHint(getString(R.string.chat_input_question_hint));
            mViewHolder.inputView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorF3));
            mViewHolder.inputView.getInputEditText().setEnabled(true);
        }
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mViewHolder.inputView.getInputEditText().getWindowToken(), 0);
            // Disabling happens only when the input manager was found. The updateState call below
            // then re-enables the field unless the chat is locked and no question is pending.
            mViewHolder.inputView.getInputEditText().setEnabled(false);
        }

        updateState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String chatId = intent.getStringExtra("ChatId");
        // A missing or empty extra finishes the activity instead of loading a chat.
        if (TextUtils.isEmpty(chatId)){
            this.finish();
        } else {
            mPresenter.setChat(chatId);
        }
    }

    @Override
    protected void onApplicationDeployed() {
        super.onApplicationDeployed();
        // The presenter is null until onCreate has run, so the reload is skipped before then.
        if (mPresenter != null) {
            mPresenter.reload();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's Up arrow acts like Back.
            case android.R.id.home: {
                this.onBackPressed();
                result = true;
                break;
            }

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setOtherUser(User user) {
        mViewHolder.nameView.setText(user.getName());
    }

    @Override
    public void setMessagesAdapter(MessagesListAdapter adapter) {
        mViewHolder.messagesListView.setAdapter(adapter);
    }

    @Override
    public void setQuestionInput(boolean isQuestion) {
        mIsQuestion = isQuestion;
        updateState();
    }

    @Override
    public void setChatLocked(boolean locked) {
        mChatLocked = locked;
        updateState();
    }

    @Override
    public void setChatActivity(long lastActivity){
        long delta = System.currentTimeMillis() - lastActivity;
        String text;
        // Zero is checked before the delta, so a user with no recorded activity reads as never
        // seen, not as seen long ago. Example: activity 2 hours ago gives a delta of 7,200,000 ms.
        // That is at least 900,000 and below 604,800,000, so the text is "last seen recently".
        if (lastActivity == 0L){
            text = getString(R.string.chat_never_seen);
        } else if (delta < 900000L) { // 15 minutes
            text = getString(R.string.chat_online);
        } else if (delta < 604800000L) { // 7 days
            text = getString(R.string.chat_last_seen_recently);
        } else if (delta < 2592000000L) { // 30 days
            text = getString(R.string.chat_last_seen_week);
        } else if (delta < 7776000000L) { // 90 days
            text = getString(R.string.chat_last_seen_month);
        } else {
            text = getString(R.string.chat_last_seen_ago);
        }
        mViewHolder.distanceView.setText(text);
    }

    @Override
    public void setChatUnlockPrice(int coins) {
        mViewHolder.unlockButton.setCoins(coins);
    }

    @Override
    public void close(){
        finish();
    }

    @Override
    public void showSelectScenarioDialog(List<Scenario> scenarios, int coins) {
        // Resolved once here and passed with the picked entry's text. The presenter can then tell
        // the create-new entry apart from an existing scenario.
        final String scenarioCreateText = getContext().getString(R.string.scenario_create_new_message);

        SelectScenarioDialog.create(this)
                .scenarios(scenarios)
                .canCreateScenario()
                .titleWithCoins(coins)
                .listener((titleResId, text) -> mPresenter.onSelectedScenario(scenarioCreateText, text))
                .build()
                .show();
    }

    @Override
    public void showTutorialLocked(){
        mViewHolder.tutorialView.showChatLockedTutorial();
    }

    public static void show(@NonNull Context context, @NonNull String chatId){
        Intent intent = new Intent(context, ChatActivity.class);

        // The extra key must match the one onNewIntent reads.
        intent.putExtra("ChatId", chatId);
        context.startActivity(intent);
    }

    @Override
    public void showProgress() {
        mViewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mViewHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showBuyCoins(String from){
        // from is passed on unchanged as the purchase source tag.
        BuyCoinsActivity.show(this, from);
    }
}
