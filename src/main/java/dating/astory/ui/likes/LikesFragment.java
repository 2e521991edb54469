/*
 * Hosts three tabbed pages (my likes, likes me, mutual) and a row of badges, and receives counter
 * updates from a LikesPresenter. onViewCreated binds views, builds one PageModel per page, sets up
 * the adapter and then the tabs, and creates the presenter last. The string resource id of each
 * tab title doubles as the page key in the adapter, in mTabViews and in the tab listener. A themed
 * context is built once, cached, and used for inflation, colours and the adapter.
 */
package dating.astory.ui.likes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.likes.page.PageModel;
import dating.astory.view.LikesTabView;

import java.util.ArrayList;
import java.util.List;

public class LikesFragment extends Fragment implements LikesView {
	@BindView(R.id.badges) BadgesView mBadgesView;
	@BindView(R.id.tabs) TabLayout mTabLayout;
	@BindView(R.id.pages) ViewPager mPagerView;

	/**
	 * The order here sets both tab order and page order, and each entry is a title resource id as
	 * well as the key for its page.
	 */
	private int[] PAGES  = new int[] {
			R.string.likes_tab_likes,
			R.string.likes_tab_likesme,
			R.string.likes_tab_mutual
	};
	private Context mContext;
	private List<PageModel> mPages;
	/**
	 * Keyed by title resource id and filled in setupTabs; the count setters look tabs up here.
	 */
	private SparseArray<LikesTabView> mTabViews;
	private LikesPresenter mPresenter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		// Inflating through a clone bound to getContext() applies the likes style to the layout.
		return inflater
				.cloneInContext(getContext())
				.inflate(R.layout.fragment_likes, container, false);
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		// One model per page, index-aligned with PAGES, because the adapter reads
		// mPages.get(position).
		mPages = new ArrayList<>();
		for (int i = 0; i < PAGES.length; i++) {
			mPages.add(new PageModel());
		}

		setupPages();
		setupTabs();

		// The presenter's updates write into mTabViews and mBadgesView, so both must be ready
		// before create() subscribes.
		mPresenter = new LikesPresenter(this);
		mPresenter.create();
	}

	@Override
	public void onDestroyView() {
		// mPresenter is assigned only in onViewCreated, so it can be null here; destroying it
		// stops counter updates reaching the views.
		if (mPresenter != null) {
			mPresenter.destroy();
		}
		super.onDestroyView();
	}

	@Override
	public Context getContext() {
		// Lazily wraps the activity in the likes style, and later calls return the same cached
		// wrapper.
		if (mContext == null) {
			mContext = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Navigation_Likes);
		}
		return mContext;
	}

	private void setupPages() {
		mPagerView.setAdapter(new LikesPagerAdapter(getContext(), PAGES, mPages));
	}

	private void setupTabs() {
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		mTabLayout.addOnTabSelectedListener(new TabSelectedListener());
		mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.white));
		Resources r = getResources();
		// Converts 2dp to pixels for the current density, for example 4 px at density 2.0; the
		// cast truncates any fraction.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics());
		mTabLayout.setSelectedTabIndicatorHeight(px);
		mTabViews = new SparseArray<>(3);

		// setupWithViewPager creates tabs from the adapter, which are removed at once so that
		// custom-view tabs can be added in PAGES order while the pager link stays.
		mTabLayout.setupWithViewPager(mPagerView);
		mTabLayout.removeAllTabs();
		for (int titleResId : PAGES) {
			TabLayout.Tab tab = mTabLayout.newTab().setCustomView(R.layout.likes_tab_view);
			mTabLayout.addTab(tab);
			LikesTabView tabView = (LikesTabView) tab.getCustomView();
			// The cast also needs the likes_tab_view root to be a LikesTabView.
			if (tabView == null) {
				throw new NullPointerException("Something went wrong in tab creation process");
			}
			tabView.setTitle(titleResId);
			// Tabs start at zero until the presenter reports counts.
			tabView.setCount(0, 0);
			mTabViews.put(titleResId, tabView);
		}
	}

	@Override
	public void setLikesCount(final int count) {
		// Tab counts always pass 0 as the second argument; new counts are shown only on the
		// badges.
		mTabViews.get(R.string.likes_tab_likes).setCount(count, 0);
	}

	@Override
	public void setLikesMeCount(final int count, final int newCount) {
		mTabViews.get(R.string.likes_tab_likesme).setCount(count, 0);
		mBadgesView.setNewLikesCount(count, newCount);
	}

	@Override
	public void setMutualCount(final int count, final int newCount) {
		mTabViews.get(R.string.likes_tab_mutual).setCount(count, 0);
		mBadgesView.setNewMatchesCount(count, newCount);
	}

	/**
	 * Maps a selected tab back to its page through the title id kept in its custom view, then
	 * notifies the presenter; unselect and reselect do nothing.
	 */
	private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

		@Override
		public void onTabSelected(final TabLayout.Tab tab) {
			LikesTabView tabView = (LikesTabView) tab.getCustomView();
			if (tabView == null) return;
			switch (tabView.getTitle()) {
				case R.string.likes_tab_likes:
					mPresenter.onILikeSelected();
					break;
				case R.string.likes_tab_likesme:
					mPresenter.onLikesMeSelected();
					break;
				case R.string.likes_tab_mutual:
					mPresenter.onMutualSelected();
					break;
			}
		}

		@Override
		public void onTabUnselected(final TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(final TabLayout.Tab tab) {

		}
	}
}
