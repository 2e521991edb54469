/*
 * Full-screen story viewer that pages through stories with a ViewPager. onCreate injects
 * dependencies and sends signed-out users to the auth screen. Otherwise it wires up the adapter,
 * the StoriesPresenter, the reactions layout, and the interface and comment presenters. Stories
 * and the target position reach the pager from the presenter through the StoryView methods. Page
 * selection and scroll state go back through the presenter into the shared ViewerManager.
 * mIsInited records whether that wiring happened, so onDestroy only tears down what exists.
 */
package dating.astory.ui.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.manager.ViewerManager;
import dating.astory.model.post.ViewerStory;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.reactions.ReactionsLayout;
import dating.astory.util.log.LogManager;
import dating.astory.view.CrystalViewPager;

import java.util.List;

import javax.inject.Inject;

public class ViewerActivity extends BaseActivity implements
        StoryView, ViewPager.OnPageChangeListener {

    private static final LogManager log = new LogManager(ViewerActivity.class.getSimpleName());

    @Inject App mApp;
    @Inject Api mApi;
    @Inject Storage mStorage;
    @Inject UserManager mUserManager;
    @Inject StoriesManager mStoriesManager;
    @Inject ViewerManager mViewerManager;
    @Inject ErrorHandlerProvider mErrorHandlerProvider;

    private ViewerAdapter mAdapter;
    private CrystalViewPager mViewPager;
    private ProgressBar mProgressBar;

    private StoriesPresenter mStoriesPresenter;
    private StoriesInterfacePresenter mInterfacePresenter;
    private StoriesCommentPresenter mCommentPresenter;

    private StoriesInterfaceView mInterfaceView;
    private StoriesCommentView mCommentView;

    /**
     * True only after the logged-in branch of onCreate has built every presenter.
     */
    private boolean mIsInited;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so this runs ahead of any
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Injection comes first because the login check below reads the injected mApp.
        App.get().getUiComponent().inject(this);

        if (!mApp.isLoggedIn()) {
            // Signed-out users get no layout and no presenters, and mIsInited stays false.
            showAuth();
        } else {
            setContentView(R.layout.activity_stories);

            mProgressBar = (ProgressBar) findViewById(R.id.progress);
            mProgressBar.setVisibility(View.GONE);

            mViewPager = (CrystalViewPager) findViewById(R.id.viewPager);
            mViewPager.setTransition(4);

            // The adapter is attached before the presenter is created, since the presenter's
            // constructor may push stories into setItems right away.
            mAdapter = new ViewerAdapter(getSupportFragmentManager(), mViewerManager,
                    mStoriesManager, mApi, mStorage, mErrorHandlerProvider);
            mViewPager.setAdapter(mAdapter);

            mStoriesPresenter = new StoriesPresenter(mViewerManager, this);

            ReactionsLayout reactionsLayout = (ReactionsLayout) findViewById(R.id.reactions);
            // Needs the StoriesPresenter to exist already, because the reactions presenter is
            // created and owned by it.
            reactionsLayout.setReactionsPresenter(mStoriesPresenter.getReactionsPresenter());

            mInterfaceView = new StoriesInterfaceView(this);
            mInterfacePresenter = new StoriesInterfacePresenter(mInterfaceView);
            mInterfaceView.setPresenter(mInterfacePresenter);

            mCommentView = new StoriesCommentView(this, this);
            mCommentPresenter = new StoriesCommentPresenter(mCommentView);
            mCommentView.setPresenter(mCommentPresenter);

            mIsInited = true;

            // Registered last, once the presenter these page callbacks call into is ready.
            mViewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skipped when onCreate took the auth branch, where the presenters were never created.
        if (mIsInited) {
            mInterfacePresenter.destroy();
            mStoriesPresenter.destroy();
            mCommentPresenter.destroy();
        }
    }

    private void showAuth() {
        AuthActivity.show(this, false);
        finish();
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(final dating.astory.model.error.Error error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setItems(List<ViewerStory> stories) {
        mAdapter.setItems(stories);
    }

    @Override
    public void setCurrentPosition(int position) {
        // Smooth-scrolls to the position the presenter pushed from the manager.
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void setCurrentItem(ViewerStory story) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mStoriesPresenter.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                mViewerManager.setScrolling(false);
                break;
            // Dragging and settling both count as scrolling, while idle clears the flag directly
            // on the manager; both paths end in ViewerManager.setScrolling.
            case ViewPager.SCROLL_STATE_DRAGGING: case ViewPager.SCROLL_STATE_SETTLING:
                mStoriesPresenter.setScrolling(true);
                break;
        }
    }

    public static void show(Context context) {
        // Starts the viewer without extras; what it shows comes from the injected ViewerManager.
        context.startActivity(new Intent(context, ViewerActivity.class));
    }
}
