/*
 * Screen that loads scenario questions for a scenario type and message type passed as intent
 * extras, lists them, and returns the tapped one to the launching activity. show starts it for a
 * result; onCreate builds the toolbar and list, then routes the launch intent through onNewIntent,
 * which creates a SelectQuestionPresenter and starts loading. The presenter drives the progress
 * view and the list through the SelectQuestionView methods, and the adapter calls back
 * onQuestionSelected, which sets RESULT_OK with the message and finishes.
 */
package dating.astory.ui.concierge.creating.questions;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import dating.astory.R;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.ui.common.BaseActivity;
import dating.astory.util.Assertions;

import java.util.List;

public class SelectQuestionActivity extends BaseActivity implements SelectQuestionView,
        ItemPresenter.OnQuestionSelectedListener {

    /**
     * Request code passed by show to startActivityForResult; the caller matches it in
     * onActivityResult and reads the chosen message under EXTRA_SCENARIO_MESSAGE.
     */
    public static final int REQUEST_SELECT_QUESTION = 1387;
    public static final String EXTRA_SCENARIO_MESSAGE = "scenarioMessage";
    private static final String EXTRA_MESSAGE_TYPE = "message_type";
    private static final String EXTRA_SCENARIO_TYPE = "scenario_type";

    private View mProgressView;
    private RecyclerView mRecyclerView;
    private SelectQuestionAdapter mAdapter;
    private SelectQuestionPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_question);
        setupActionBar();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mProgressView = findViewById(R.id.progress);

        // The adapter must exist before onNewIntent starts the request, because results arrive
        // through setItems, which writes to mAdapter.
        setupRecyclerView();
        // Reusing onNewIntent keeps a single path for reading extras, whether the activity is
        // created or receives a new intent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        String scenarioType = intent.getStringExtra(EXTRA_SCENARIO_TYPE);
        Assertions.throwIfNull(messageType);
        Assertions.throwIfNull(scenarioType);

        // Both extras go to the presenter unchanged as request parameters.
        mPresenter = new SelectQuestionPresenter(this, scenarioType, messageType);
        mPresenter.receiveQuestions();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupRecyclerView() {
        Resources res = getResources();
        int dividerColor = ResourcesCompat.getColor(res, R.color.dividerColor, getTheme());
        int dividerHeight = res.getDimensionPixelSize(R.dimen.recyclerView_dividerHeight);

        mAdapter = new SelectQuestionAdapter();
        // Set before any holder is created, since the adapter hands this listener to each
        // ItemPresenter when it builds the holder.
        mAdapter.setOnQuestionSelectedListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SelectQuestionDecorator(dividerHeight, dividerColor));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any request still running so its callbacks do not reach this finished screen.
        mPresenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back key, so the screen closes with no
                // result set.
                onBackPressed();
                b = true;
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

    @Override
    public void showProgress() {
        // Progress and list are shown in turn: one is VISIBLE while the other is GONE.
        mProgressView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setItems(List<ScenarioMessage> items) {
        mAdapter.setItems(items);
    }

    @Override
    public void onQuestionSelected(ScenarioMessage question) {
        Intent result = new Intent();
        result.putExtra(EXTRA_SCENARIO_MESSAGE, question);

        setResult(RESULT_OK, result);
        finish();
    }

    public static void show(@NonNull Activity activity, @NonNull String scenarioType,
            @NonNull String messageType) {
        Assertions.throwIfNull(scenarioType);
        Assertions.throwIfNull(messageType);

        Intent intent = new Intent(activity, SelectQuestionActivity.class);
        intent.putExtra(EXTRA_MESSAGE_TYPE, messageType);
        intent.putExtra(EXTRA_SCENARIO_TYPE, scenarioType);

        activity.startActivityForResult(intent, REQUEST_SELECT_QUESTION);
    }
}
