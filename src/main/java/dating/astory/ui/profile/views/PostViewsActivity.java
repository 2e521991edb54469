/*
 * Shows who viewed a post: the activity reads a post id from its intent, builds a
 * PostViewsViewHolder for its views and a PostViewsPresenter that loads the viewers, and serves as
 * the PostViewsView the presenter calls back into. The presenter receives the list adapter at
 * construction and switches progress, title and list through the view methods while a request
 * runs. The static show method is the way in, putting the id under the same "PostId" key that
 * onNewIntent reads, and onDestroy hands cleanup to the presenter.
 */
package dating.astory.ui.profile.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;

public class PostViewsActivity extends BaseActivity implements PostViewsView {

    private PostViewsViewHolder mViewHolder;

    private PostViewsPresenter mPresenter;

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_views);
        setupActionBar();
        // The holder must exist before the presenter, because the presenter's constructor calls
        // setSpectatorsAdapter, which reaches into mViewHolder.recyclerView.
        mViewHolder = new PostViewsViewHolder(this);
        mPresenter = new PostViewsPresenter(this);
        // Sends the launch intent through the new-intent path, so the first load and any later
        // intent pass the same id check.
        onNewIntent(getIntent());
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.vic_close);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String postId = intent.getStringExtra("PostId");
        // A missing or empty id closes the screen without starting a request.
        if (TextUtils.isEmpty(postId)) {
            finish();
            return;
        }
        mPresenter.show(postId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        // Stops pending requests before the activity goes away so their callbacks do not touch
        // released views.
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        mViewHolder.progressView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows.
        mViewHolder.recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideProgress() {
        mViewHolder.progressView.setVisibility(View.GONE);
        mViewHolder.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setViewsCount(int count) {
        Resources resources = getResources();
        mViewHolder.titleView.setText(resources.getQuantityString(
                R.plurals.profile_post_views_title, count, count));
    }

    @Override
    public void setSpectatorsAdapter(@NonNull SpectatorsAdapter adapter) {
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewHolder.recyclerView.setHasFixedSize(true);
        mViewHolder.recyclerView.setAdapter(adapter);
    }

    public static void show(
            @NonNull Context context,
            @NonNull String postId) {
        Intent intent = new Intent(context, PostViewsActivity.class);
        intent.putExtra("PostId", postId);
        context.startActivity(intent);
    }
}
