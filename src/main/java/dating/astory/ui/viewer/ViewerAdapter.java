/*
 * Pager adapter that turns each ViewerStory in the current list into a PageViewerFragment. Each
 * fragment gets a new PageViewerPresenter built from the shared managers, Api, Storage and error
 * handler provider. setItems replaces the whole list, and getCount follows its size.
 */
package dating.astory.ui.viewer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import dating.astory.manager.StoriesManager;
import dating.astory.manager.ViewerManager;
import dating.astory.model.post.ViewerStory;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.viewer.page.PageViewerFragment;
import dating.astory.ui.viewer.page.PageViewerPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ViewerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so getCount is 0 and no page is built until the first setItems call.
     */
    private List<ViewerStory> mItems = Collections.emptyList();

    private ViewerManager mViewerManager;
    private StoriesManager mStoriesManager;
    private Api mApi;
    private Storage mStorage;
    private ErrorHandlerProvider mErrorHandlerProvider;

    ViewerAdapter(FragmentManager fm, ViewerManager viewerManager,
                  StoriesManager storiesManager, Api api,
                  Storage storage, ErrorHandlerProvider errorHandlerProvider) {
        super(fm);

        mViewerManager = viewerManager;
        mStoriesManager = storiesManager;
        mApi = api;
        mStorage = storage;
        mErrorHandlerProvider = errorHandlerProvider;
    }

    void setItems(List<ViewerStory> items) {
        if (mItems.isEmpty()) {
            mItems = new ArrayList<>();

        }

        // The caller's list is stored as given rather than copied, and then the pager is told to
        // query the count again.
        mItems = items;

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager does not yet hold a
        // fragment for this position.
        return PageViewerFragment.create(mItems.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A presenter is set on every pass, including for fragments the FragmentManager restored
        // without calling getItem, so each page fragment returned here gets a fresh presenter.
        PageViewerFragment fragment = (PageViewerFragment) super.instantiateItem(container, position);
        fragment.setPresenter(new PageViewerPresenter(
                mViewerManager, mStoriesManager, mApi, mStorage, mErrorHandlerProvider));
        return fragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
}
