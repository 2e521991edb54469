/*
 * Builds one pager page per title id, each a PageViewHolder whose presenter is chosen by that id.
 * Holders are cached by id, so a page that scrolls out and back reuses the same view and
 * presenter. instantiateItem adds the root view and calls create, and destroyItem calls destroy
 * and removes it, so each presenter's create and destroy follow the page's presence in the pager.
 */
package dating.astory.ui.likes;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.ui.likes.page.PageModel;
import dating.astory.ui.likes.page.PagePresenter;
import dating.astory.ui.likes.page.PageViewHolder;
import dating.astory.ui.likes.pages.LikesMePagePresenter;
import dating.astory.ui.likes.pages.MutualPagePresenter;
import dating.astory.ui.likes.pages.MyLikesPagePresenter;

import java.util.List;

class LikesPagerAdapter extends PagerAdapter {
	private List<PageModel> mPages;
	private int[] mPagesTitles;
	/**
	 * Keyed by title id; entries are never removed, so there is at most one holder per page.
	 */
	private SparseArray<PageViewHolder> mViews;
	private LayoutInflater mInflater;

	public LikesPagerAdapter(@NonNull Context context, int[] pages, List<PageModel> mPages) {
		this.mPagesTitles = pages;
		this.mPages = mPages;
		this.mViews = new SparseArray<>(pages.length);
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		int pageId = mPagesTitles[position];
		PageViewHolder holder = mViews.get(pageId);
		// The model is taken by position, so the list must be index-aligned with the titles array.
		PageModel pageModel = mPages.get(position);
		if (holder == null) {
			holder = createHolder(container, pageId, pageModel);
			mViews.put(pageId, holder);
		}
		container.addView(holder.getRootView(), 0);
		holder.getPresenter().create();
		// The holder itself is the key object for the page, and isViewFromObject matches it back
		// to its root view.
		return holder;
	}

	private PageViewHolder createHolder(final ViewGroup container, final int pageId, final PageModel page) {
		View pageView = mInflater.inflate(R.layout.likes_page_view, container, false);
		PageViewHolder pageViewHolder = new PageViewHolder(pageView);
		PagePresenter presenter;
		switch (pageId) {
			case R.string.likes_tab_likes:
				presenter = new MyLikesPagePresenter(pageViewHolder, page);
				break;
			case R.string.likes_tab_likesme:
				presenter = new LikesMePagePresenter(pageViewHolder, page);
				break;
			case R.string.likes_tab_mutual:
				presenter = new MutualPagePresenter(pageViewHolder, page);
				break;
			default:
				// Any id other than the three tab titles is rejected.
				throw new IllegalArgumentException("Unknown page id");
		}
		pageViewHolder.setPresenter(presenter);
		return pageViewHolder;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		PageViewHolder holder = (PageViewHolder) object;
		// The holder stays cached after this, and the same presenter gets create() again if the
		// page is instantiated anew.
		holder.getPresenter().destroy();
		container.removeView(holder.getRootView());
	}

	@Override
	public int getCount() {
		return mPagesTitles.length;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		PageViewHolder holder = (PageViewHolder) object;
		return holder.getRootView().equals(view);
	}
}
