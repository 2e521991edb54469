/*
 * Pager adapter with one page per PaidDescription. getItem returns a blank fragment, and
 * instantiateItem gives it its description. The description is set in instantiateItem because
 * FragmentPagerAdapter can reuse a fragment it already attached, and in that case getItem is not
 * called again.
 */
package dating.astory.ui.paid.billing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

class PaidAdapter extends FragmentPagerAdapter {

    private List<PaidDescription> mItems;

    public PaidAdapter(FragmentManager fm, List<PaidDescription> items) {
        super(fm);
        mItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is left empty here; instantiateItem supplies its content.
        return new PaidDescriptionFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PaidDescriptionFragment fragment = (PaidDescriptionFragment) super.instantiateItem(container, position);
        fragment.setDescription(mItems.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
}
