/*
 * Binds one story entry to a StoryItemViewHolder and opens the story viewer when the entry is
 * tapped. The constructor injects a ViewerManager and a UserManager through the app's UI
 * component, then wires the click view. bind stores the current ViewerStory and redraws opacity,
 * badges, name and avatar from it. The avatar is loaded with Glide as a bitmap, passed through
 * CircleTransformation and then StoryItemBorderTransform in that order, with ph_avatar while
 * loading and ic_user_dummy on error.
 */
package dating.astory.ui.home.story;

import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.UserManager;
import dating.astory.manager.ViewerManager;
import dating.astory.model.post.ViewerStory;
import dating.astory.model.user.User;
import dating.astory.ui.viewer.ViewerActivity;
import dating.astory.view.drawable.CircleTransformation;
import dating.astory.view.drawable.StoryItemBorderTransform;

import javax.inject.Inject;

public class StoryItemPresenter {
    /**
     * Alpha applied once a story has been viewed; unviewed stories draw at full opacity.
     */
    private static final float VIEWED_ALPHA = 0.15f;

    @Inject
    ViewerManager mViewerManager;
    @Inject
    UserManager mUserManager;

    private ViewerStory mViewerStory;
    private StoryItemViewHolder mViewHolder;

    public StoryItemPresenter(@NonNull StoryItemViewHolder viewHolder) {
        mViewHolder = viewHolder;
        App.get().getUiComponent().inject(this);
        // The listener is set once per holder and reads mViewerStory at tap time, so it acts on
        // whichever story was bound last.
        mViewHolder.clickView.setOnClickListener((v) -> openStory());
    }

    public void bind(@NonNull ViewerStory item) {
        mViewerStory = item;
        updateView();
    }

    private void updateView() {
        mViewHolder.storyView.setAlpha(mViewerStory.isViewed() ? VIEWED_ALPHA : 1);
        mViewHolder.coinView.setVisibility(mViewerStory.isBoosted() ? View.VISIBLE : View.GONE);
        mViewHolder.premiumView.setVisibility(mViewerStory.isUserPremium() ? View.VISIBLE : View.GONE);

        // UserManager must know the user for this story's user id; otherwise binding throws a
        // NullPointerException naming that id.
        User user = mUserManager.getUser(mViewerStory.getUserId());
        if(user == null) {
            throw new NullPointerException("User with id " + mViewerStory.getUserId() + " is null");
        }
        mViewHolder.storyNameView.setText(user.getName());

        //Apply transformation to image
        Glide.with(mViewHolder.getContext())
                .load(mViewerStory.getUserAvatar())
                .asBitmap()
                .placeholder(R.drawable.ph_avatar)
                .error(AppCompatResources.getDrawable(mViewHolder.getContext(), R.drawable.ic_user_dummy))
                .transform(new BitmapTransformation[]{
                        new CircleTransformation(mViewHolder.getContext()),
                        new StoryItemBorderTransform(mViewHolder.getContext())})
                .into(mViewHolder.imageView);
    }

    private void openStory() {
        // The viewer manager learns which story position to show before ViewerActivity is started.
        mViewerManager.showStoryItem(mViewerStory.getPositionInStories());
        ViewerActivity.show(mViewHolder.getContext());
    }
}
