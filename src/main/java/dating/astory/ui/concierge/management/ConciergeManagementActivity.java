/*
 * Shows the concierge sections as a vertical list and hands loading to a presenter. onCreate
 * builds one ConciergeSectionManager and gives it to both the adapter and the presenter. The
 * section objects the presenter fills are therefore the same ones the list's row presenters read.
 * The presenter starts loading only after the RecyclerView has its adapter, and onDestroy releases
 * the presenter's subscriptions.
 */
package dating.astory.ui.concierge.management;

import android.content.Context;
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

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;
import dating.astory.view.tutorial.TutorialsView;

public class ConciergeManagementActivity extends BaseActivity implements ConciergeManagementView {

    private RecyclerView mRecyclerView;
    private ConciergeSectionAdapter mAdapter;
    private TutorialsView mTutorialView;
    private ConciergeManagementPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concierge_management);
        setupActionBar();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mTutorialView = (TutorialsView) findViewById(R.id.tutorial);
        // This single manager is shared by the adapter and the presenter; separate instances would
        // fill sections that no row displays.
        ConciergeSectionManager sectionManager = new ConciergeSectionManager();
        setupRecyclerView(sectionManager);
        mPresenter = new ConciergeManagementPresenter(this, sectionManager);
        // Called after setupRecyclerView, so the cached scenarios the presenter pushes at once
        // land in sections that rows are already wired to.
        mPresenter.receiveItems();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            // Only the up arrow shows; the toolbar carries no title text.
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupRecyclerView(ConciergeSectionManager sectionManager) {
        Resources res = getResources();
        int dividerColor = ResourcesCompat.getColor(res, R.color.dividerColor, getTheme());
        int dividerHeight = res.getDimensionPixelSize(R.dimen.recyclerView_dividerHeight);
        mAdapter = new ConciergeSectionAdapter(sectionManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider height and color come from resources before the decorator is added, so every row
        // gets the same separator.
        mRecyclerView.addItemDecoration(new ConciergeSectionDecorator(dividerHeight, dividerColor));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the presenter's scenario add/delete subscriptions would keep updating
        // sections after the screen is gone.
        mPresenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back button instead of navigating to
            // a parent screen.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Progress from the refresh request is ignored on this screen; the cached data is already
     * visible.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showTutorial() {
        mTutorialView.showFirstConciergeTutorial();
    }

    /**
     * Static launcher, so callers only need a Context rather than building the Intent themselves.
     */
    public static void show(@NonNull Context activity) {
        Intent intent = new Intent(activity, ConciergeManagementActivity.class);
        activity.startActivity(intent);
    }

}
