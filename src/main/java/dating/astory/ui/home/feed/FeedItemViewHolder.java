/*
 * RecyclerView row for one feed item. It binds its child views, creates its own FeedItemPresenter,
 * and wires a ViewPager of posts whose page changes, clicks and chat button all report to that
 * presenter. Attaching or detaching the item view drives presenter create() and destroy(). The
 * presenter calls back here to fill the pager and name, toggle reactions, and open the profile or
 * chat screens.
 */
package dating.astory.ui.home.feed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.post.PostItem;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.ui.reactions.ReactionsLayout;
import dating.astory.util.ContextUtils;
import dating.astory.util.log.LogManager;
import dating.astory.view.IconButton;
import dating.astory.view.recycler.OnVisibilityChangedListener;

import java.util.List;

public class FeedItemViewHolder extends RecyclerView.ViewHolder
        implements OnVisibilityChangedListener,
        View.OnAttachStateChangeListener {

    private static final LogManager log = new LogManager("FeedItemView");

    @BindView(R.id.pagerIndicator) FeedPagerIndicator pagerIndicator;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.name) TextView nameView;
    @BindView(R.id.chat) IconButton chatButton;
    @BindView(R.id.gift) IconButton giftButton;
    @BindView(R.id.reactions) ReactionsLayout mReactionsLayout;

    private FeedItemPresenter mPresenter;
    private PostAdapter mAdapter;
    private FragmentManager mNestedFragmentManager;

    /**
     * Views must be bound before the presenter is created, because the reactions layout receives
     * the presenter's ReactionsPresenter right away. The presenter must exist before the adapter,
     * which takes it as an argument.
     */
    public FeedItemViewHolder(View itemView, FragmentManager nestedFragmentManager) {
        super(itemView);

        mNestedFragmentManager = nestedFragmentManager;

        ButterKnife.bind(this, itemView);

        mPresenter = new FeedItemPresenter(this);
        mReactionsLayout.setReactionsPresenter(mPresenter.getReactionsPresenter());

        mAdapter = new PostAdapter(mNestedFragmentManager, mPresenter);
        // Gives each row's pager its own runtime id, since rows inflated from one layout would
        // otherwise share R.id.viewPager.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPresenter.setCurrentPosition(position);
            }
        });
        // Keeps two pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(2);
        pagerIndicator.setupWithViewPager(viewPager);

        viewPager.setOnClickListener(v -> mPresenter.clickOnPost());
        chatButton.setOnClickListener(v -> mPresenter.clickOnChat());

        // Attach and detach are what call the presenter's create() and destroy().
        itemView.addOnAttachStateChangeListener(this);
    }

    @NonNull
    public Context getContext() {
        return itemView.getContext();
    }

    public Activity getActivity() {
        return ContextUtils.getBaseActivity(itemView.getContext());
    }

    @NonNull
    public FeedItemPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onVisibilityChanged(float visiblePercent) {
        mPresenter.changeVisibility(visiblePercent);
    }

    /**
     * Jumps to page 0 before swapping the list, so the old index never points past the end of a
     * shorter new list. The jump can also report page 0 to the presenter.
     */
    void setPostList(List<PostItem> postList) {
        viewPager.setCurrentItem(0);
        mAdapter.setPostList(postList);
    }

    /**
     * Moves to the page without a smooth scroll animation.
     */
    void setCurrentPosition(int position) {
        viewPager.setCurrentItem(position, false);
    }

    void setNameAndAge(String name, int age) {
        nameView.setText(name);
    }

    void setPremium(boolean isPremium) {
    }

    void openProfile(String userId) {
        ProfileActivity.show(getContext(), userId);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mPresenter.create();
    }

    /**
     * A row scrolled off screen drops its pager contents and pending chat request. Reattaching
     * restores them from the bound item.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        mPresenter.destroy();
    }

    public void showError(dating.astory.model.error.Error error) {
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * getActivity() can return null when the context has no Activity underneath it, and then the
     * chat is not opened.
     */
    void showChat(String chatId) {
        if (getActivity() != null) {
            ChatActivity.show(getActivity(), chatId);
        }
    }

    /**
     * The presenter passes false for the current user's own item, which hides reactions.
     */
    void showAdditionalActions(boolean isVisible) {
        mReactionsLayout.setShown(isVisible);
    }

}
