/*
 * Supplies onboarding page fragments to a view pager and binds each one to a child presenter that
 * the parent presenter gives for that position. The page list sets the count. Attached fragments
 * are tracked, so setting a new parent presenter rebinds all of them.
 */
package dating.astory.ui.auth.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

class SectionViewerAdapter extends FragmentPagerAdapter {
    private List<OnboardingPage> mPages = Collections.emptyList();
    private OnboardingViewerPresenter mParentPresenter;
    /**
     * Holds the fragments that are currently attached, keyed by pager position. Only these are
     * rebound by setParentPresenter. A detached page gets its presenter again in instantiateItem
     * when it comes back.
     */
    private SparseArray<SectionViewerFragment> mFragments = new SparseArray<>();

    SectionViewerAdapter(FragmentManager fm) {
        super(fm);
    }

    void setPages(List<OnboardingPage> pages) {
        mPages = pages;
        notifyDataSetChanged();
    }

    void setParentPresenter(OnboardingViewerPresenter parentPresenter) {
        mParentPresenter = parentPresenter;

        // Update all created fragments
        for (int i = 0; i < mFragments.size(); i++) {
            int position = mFragments.keyAt(i);
            SectionViewerFragment fragment = mFragments.valueAt(i);
            fragment.setPresenter(mParentPresenter.getChild(position));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments carry no arguments, and all of their content comes from the presenter bound in
        // instantiateItem.
        return SectionViewerFragment.create();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment that the FragmentManager already holds for this
        // position, so the presenter is bound here and not in getItem. mParentPresenter must be
        // set before the pager creates any page.
        SectionViewerFragment fragment =
                (SectionViewerFragment) super.instantiateItem(container, position);
        fragment.setPresenter(mParentPresenter.getChild(position));
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mFragments.remove(position);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }
}
