/*
 * Runs the screen for building or editing a scenario as a reorderable list of messages. It opens
 * either with a scenario type, to start a new scenario, or with an existing Scenario. onCreate
 * injects the ScenarioManager, binds the views and sends button clicks to the presenter, then
 * passes the launch intent to onNewIntent. onNewIntent builds a ScenarioViewModel, a new adapter
 * and a new presenter. The presenter drives the screen back through the CreatingScenarioView
 * methods: edit mode, title, data changes, the title dialog and closing.
 */
package dating.astory.ui.concierge.creating;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ScenarioManager;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.concierge.creating.helper.OnStartDragListener;
import dating.astory.ui.concierge.creating.helper.SimpleItemTouchHelperCallback;
import dating.astory.ui.concierge.creating.questions.SelectQuestionActivity;
import dating.astory.util.Assertions;
import dating.astory.util.TintUtils;
import dating.astory.view.IconButton;

import javax.inject.Inject;

public class CreatingScenarioActivity
        extends BaseActivity
        implements CreatingScenarioView,
        OnStartDragListener {

    /**
     * Intent extra keys: showNew sets the type and show sets the scenario. onNewIntent uses the
     * scenario whenever it is present and reads the type only when it is absent.
     */
    private static final String EXTRA_SCENARIO_TYPE = "scenarioType";
    private static final String EXTRA_SCENARIO = "scenario";

    private ScenarioToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView mTitleView;
    private Button mEditButton;
    private IconButton mDeleteScenarioButton;
    private IconButton mEditTitleButton;

    private CreatingScenarioAdapter mAdapter;
    private ActionBar mActionBar;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Holds the last value given to setEditMode, so setTitle knows whether the title view is
     * showing the edit label instead of the title.
     */
    private boolean mIsInEditMode;

    private CreatingScenarioPresenter mPresenter;

    /**
     * Latest title pushed by the presenter, kept so setEditMode(false) can restore it and the
     * title dialog can start from it.
     */
    private String mTitle;

    @Inject
    ScenarioManager mScenarioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onNewIntent, because mScenarioManager is handed to the view
        // model, adapter and presenter there.
        App.get()
                .getUiComponent()
                .inject(this);
        setContentView(R.layout.activity_create_scenario);
        setupActionBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mRecyclerView = findViewById(R.id.recycler);
        mTitleView = findViewById(R.id.title);
        mEditButton = findViewById(R.id.edit);
        mDeleteScenarioButton = findViewById(R.id.delete);
        mEditTitleButton = findViewById(R.id.editTitle);

        // These lambdas read mPresenter only when clicked, so it does not matter that mPresenter
        // is assigned later, in onNewIntent.
        mEditButton.setOnClickListener(v -> mPresenter.edit());
        mDeleteScenarioButton.setOnClickListener(v -> mPresenter.delete());
        mEditTitleButton.setOnClickListener(v -> mPresenter.editTitle());
        // The launch intent goes through the same setup path as any later intent delivered to
        // onNewIntent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Scenario scenario = intent.getParcelableExtra(EXTRA_SCENARIO);
        ScenarioViewModel viewModel;
        if (scenario == null) {
            String scenarioType = intent.getStringExtra(EXTRA_SCENARIO_TYPE);
            // Without a scenario extra, the type extra is the only way to build a model for a new
            // scenario.
            Assertions.throwIfNull(scenarioType);
            viewModel = new ScenarioViewModel(mScenarioManager, scenarioType);
        } else {
            viewModel = new ScenarioViewModel(mScenarioManager, scenario);
        }
        // The adapter is built before the presenter, so mAdapter already exists when the presenter
        // links the view model's data-change listener to onDataSetChanged.
        setupRecyclerView(viewModel);
        mPresenter = new CreatingScenarioPresenter(this, viewModel, mScenarioManager);
    }

    /**
     * The toolbar's own title is hidden because mTitleView shows it. The ActionBar is kept so
     * setEditMode can swap the up indicator.
     */
    private void setupActionBar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            mActionBar = ab;
        }
    }

    /**
     * Message rows are followed by one footer row. The ItemTouchHelper sends drag gestures through
     * SimpleItemTouchHelperCallback to the adapter's onItemMove, and onStartDrag lets rows start a
     * drag.
     */
    private void setupRecyclerView(ScenarioViewModel viewModel) {
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.createScenario_dividerHeight);
        mAdapter = new CreatingScenarioAdapter(viewModel, mScenarioManager, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ScenarioSectionDecorator(dividerHeight));
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAdapter));
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity directly. The presenter either
        // leaves edit mode or saves and then calls close().
        mPresenter.onClose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button behaves exactly like Back, so it also goes through the
                // presenter's save logic.
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code REQUEST_SELECT_QUESTION and RESULT_OK are read for a
        // "scenarioMessage" extra.
        if (requestCode == SelectQuestionActivity.REQUEST_SELECT_QUESTION
                && resultCode == RESULT_OK) {
            ScenarioMessage message = data.getParcelableExtra("scenarioMessage");
            // The presenter adds the chosen message to the view model, which then reports the data
            // change back through onDataSetChanged.
            mPresenter.onScenarioMessageSelected(message);
        }
    }

    /**
     * Progress callbacks from the view interface show nothing on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    /**
     * In edit mode the title and delete buttons appear, the title becomes the edit label and the
     * up icon becomes a close icon. Leaving edit mode restores mTitle and the back arrow. The
     * drawable is tinted with colorControlNormal before it is set as the indicator.
     */
    @Override
    public void setEditMode(boolean isInEditMode) {
        mIsInEditMode = isInEditMode;
        mToolbar.setEditState(isInEditMode);
        Drawable drawable;
        if (isInEditMode) {
            mEditTitleButton.setVisibility(View.VISIBLE);
            mDeleteScenarioButton.setVisibility(View.VISIBLE);
            mEditButton.setVisibility(View.GONE);
            mTitleView.setText(R.string.scenario_edit);
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_close_black_24dp, getTheme());
        } else {
            mEditTitleButton.setVisibility(View.GONE);
            mDeleteScenarioButton.setVisibility(View.GONE);
            mEditButton.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitle);
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back_black_24dp, getTheme());
        }
        TintUtils.setTint(this, drawable, R.attr.colorControlNormal);
        mActionBar.setHomeAsUpIndicator(drawable);
    }

    @Override
    public void onDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The title is always stored but shown only outside edit mode, where it would not overwrite
     * the edit label.
     */
    @Override
    public void setTitle(String title) {
        mTitle = title;
        if (!mIsInEditMode) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void showEditTitleDialog() {
        new TitleEditDialog(this, mTitle, mPresenter).show();
    }

    @Override
    public void close() {
        finish();
    }

    public static void showNew(@NonNull Context activity, String scenarioType) {
        Intent intent = new Intent(activity, CreatingScenarioActivity.class);
        intent.putExtra(EXTRA_SCENARIO_TYPE, scenarioType);
        activity.startActivity(intent);
    }

    public static void show(@NonNull Context context, Scenario scenario) {
        Intent intent = new Intent(context, CreatingScenarioActivity.class);
        intent.putExtra(EXTRA_SCENARIO, scenario);
        context.startActivity(intent);
    }

    /**
     * Called by a message row when it starts a drag itself, so the same ItemTouchHelper that
     * handles reordering takes over the gesture.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
