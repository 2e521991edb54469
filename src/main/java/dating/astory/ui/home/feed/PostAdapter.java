/*
 * Pages posts as fragments, each bound to a new PostItemPresenter that wraps the shared feed item
 * presenter. Pages whose post has left the list are reported gone so the pager rebuilds them.
 */
package dating.astory.ui.home.feed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import dating.astory.model.post.PostItem;
import dating.astory.util.log.LogManager;

import java.util.Collections;
import java.util.List;

class PostAdapter extends FragmentPagerAdapter {

    private static final LogManager log = new LogManager(PostAdapter.class.getSimpleName());
    /**
     * Starts empty, so getCount is zero until setPostList runs.
     */
    private List<PostItem> mPostList = Collections.emptyList();
    private FeedItemPresenter mFeedItemPresenter;

    PostAdapter(FragmentManager fm, FeedItemPresenter feedItemPresenter) {
        super(fm);
        mFeedItemPresenter = feedItemPresenter;
    }

    void setPostList(List<PostItem> postList) {
        mPostList = postList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return new PostItemFragment();
    }

    /**
     * Binds a presenter even when the superclass returns an existing fragment, so a reused
     * fragment shows the post now at this position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PostItemFragment fragment = (PostItemFragment) super.instantiateItem(container, position);

        PostItemPresenter presenter = new PostItemPresenter(mFeedItemPresenter);
        presenter.setPost(mPostList.get(position));
        fragment.setPresenter(presenter);

        return fragment;
    }

    @Override
    public int getCount() {
        return mPostList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        PostItemFragment fragment = (PostItemFragment) object;
        PostItemPresenter presenter = fragment.getPresenter();
        final PostItem post = presenter.getPostItem();

        // A post still in the list keeps its page. One no longer found by PostItem equality
        // returns POSITION_NONE, so its page is destroyed.
        return mPostList.contains(post) ? super.getItemPosition(object) : POSITION_NONE;
    }
}
