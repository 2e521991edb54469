/*
 * Supplies one SectionViewerFragment per post to the page's ViewPager and binds each one to the
 * matching child presenter of the page presenter. Live fragments are tracked by position so that a
 * presenter attached later can be pushed into them.
 */
package dating.astory.ui.viewer.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import dating.astory.model.post.Post;

import java.util.Collections;
import java.util.List;

class SectionViewerAdapter extends FragmentPagerAdapter {
    
    private List<Post> mPosts = Collections.emptyList();
    private SparseArray<SectionViewerFragment> mFragments = new SparseArray<>();
    
    private PageViewerPresenter mParentPresenter;

    SectionViewerAdapter(FragmentManager fm) {
        super(fm);
    }

    void setPosts(List<Post> posts) {
        mPosts = posts;
        notifyDataSetChanged();
    }
    
    /**
     * Rebinds every fragment that is currently instantiated, using the presenter's child at that
     * fragment's position.
     */
    void setParentPresenter(PageViewerPresenter parentPresenter) {
        mParentPresenter = parentPresenter;
        for (int i = 0; i < mFragments.size(); i++) {
            int position = mFragments.keyAt(i);
            SectionViewerFragment fragment = mFragments.valueAt(i);
            fragment.setPresenter(mParentPresenter.getChild(position));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return SectionViewerFragment.create();
    }

    /**
     * The presenter is attached here rather than in getItem, because FragmentPagerAdapter can
     * return an existing fragment from the FragmentManager without calling getItem. This requires
     * the parent presenter to be set and its children built.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SectionViewerFragment fragment = (SectionViewerFragment) super.instantiateItem(container, position);
        fragment.setPresenter(mParentPresenter.getChild(position));
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed so that setParentPresenter skips fragments the pager has released.
        super.destroyItem(container, position, object);
        mFragments.remove(position);
    }

    @Override
    public int getCount() {
        return mPosts.size();
    }

}
