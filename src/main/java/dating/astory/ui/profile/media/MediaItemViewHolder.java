/*
 * Shows one profile post as a photo or a looping video, with an expiry label, a views counter, an
 * owner menu and a reactions layout. Every user action and video event goes to a
 * MediaItemPresenter created in the constructor. That presenter receives clicks, visibility
 * changes and video readiness. It calls back into the package-private methods here to toggle
 * volume, show progress, play or pause, open dialogs and screens, and fill the views. setPost
 * draws the content and setPostIsMine picks which controls are visible, so a complete item needs
 * both.
 */
package dating.astory.ui.profile.media;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import dating.astory.R;
import dating.astory.model.post.Post;
import dating.astory.ui.paid.billing.PremiumActivity;
import dating.astory.ui.profile.views.PostViewsActivity;
import dating.astory.ui.reactions.ReactionsLayout;
import dating.astory.view.TextureVideoView;
import dating.astory.view.drawable.CustomTypefaceSpan;
import dating.astory.view.recycler.OnVisibilityChangedListener;

class MediaItemViewHolder extends RecyclerView.ViewHolder implements OnVisibilityChangedListener {

    @BindView(R.id.expires) TextView expiresView;
    @BindView(R.id.photo) ImageView photoView;
    @BindView(R.id.video) TextureVideoView videoView;
    @BindView(R.id.views) TextView viewsCountView;
    @BindView(R.id.menu) View menuView;
    @BindView(R.id.progress) View progressView;
    @BindView(R.id.volume) ImageView volumeView;
    @BindView(R.id.reactions) ReactionsLayout mReactionsLayout;

    private MediaItemPresenter mPresenter;

    MediaItemViewHolder(View itemView) {
        super(itemView);
        // Binding must come before any use of the fields below, since they are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, itemView);
        mPresenter = new MediaItemPresenter(this);
        // The reactions layout is given the item presenter's reactions presenter, so reactions on
        // this item go through it.
        mReactionsLayout.setReactionsPresenter(mPresenter.getReactionsPresenter());
        menuView.setOnClickListener(v -> mPresenter.clickOnMenu());
        viewsCountView.setOnClickListener(v -> mPresenter.clickOnViewsCount());
        volumeView.setOnClickListener(v -> mPresenter.toggleVolume());
        // The video starts muted with the sound-off icon, the same state setVolumeEnabled(false)
        // produces, and looping repeats the clip until it is paused.
        volumeView.setImageResource(R.drawable.vic_sound_off);
        videoView.setVolume(0);
        videoView.setLooping(true);
        // Readiness and first-rendered-frame events are passed on to the presenter unchanged.
        videoView.setEventsListener(new TextureVideoView.EventsListener() {
            @Override public void onVideoReady() {
                mPresenter.onVideoReady();
            }
            @Override public void onVideoStartRendering() {
                mPresenter.onVideoStartRendering();
            }
        });
    }

    @NonNull
    public Context getContext() {
        return itemView.getContext();
    }

    @NonNull
    public MediaItemPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onVisibilityChanged(float visiblePercent) {
        // The visible fraction is passed through as is; no threshold is applied here.
        mPresenter.changeVisibility(visiblePercent);
    }

    void setVolumeEnabled(boolean isVolumeEnabled) {
        // Volume is either full (1) or off (0), and the icon is switched in the same branch so the
        // two never disagree.
        if (isVolumeEnabled) {
            videoView.setVolume(1);
            volumeView.setImageResource(R.drawable.vic_sound_on);
        } else {
            videoView.setVolume(0);
            volumeView.setImageResource(R.drawable.vic_sound_off);
        }
    }

    void openMenu(boolean isPostPermanent) {
        // The dialog reports the chosen entry by its title resource; only delete and keep are
        // acted on, and any other entry does nothing. isPostPermanent is handed to the dialog
        // unchanged.
        MediaItemMenuDialog.show(getContext(), isPostPermanent, (titleResId, text) -> {
            switch (titleResId) {
                case R.string.profile_media_item_menu_delete:
                    mPresenter.deleteStory();
                    break;
                case R.string.profile_media_item_menu_keep:
                    mPresenter.keepStory();
                    break;
            }
        });
    }

    void showPostViews(String postId) {
        PostViewsActivity.show(getContext(), postId);
    }

    void showPremium() {
        PremiumActivity.show(getContext(), PremiumActivity.PAGE_VIEWERS);
    }

    void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    void playVideo() {
        videoView.play();
    }

    void pauseVideo() {
        videoView.pause();
    }

    void setPost(Post post) {
        // Progress is shown first; the photo branch hides it at once while Glide loads, but the
        // video branch leaves it visible until hideProgress is called. A type other than "photo"
        // or "video" matches neither case, leaving progress visible and the media views as a
        // recycled holder left them. Volume is not reset here, so a reused holder keeps its
        // previous sound setting.
        showProgress();
        switch (post.getType()) {
            case "photo": {
                volumeView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                Glide.with(getContext())
                        .load(post.getUrl())
                        .fitCenter()
                        .centerCrop()
                        .dontAnimate()
                        .into(photoView);
                break;
            }

            case "video": {
                volumeView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                videoView.setVideoPath(post.getUrl());
                videoView.play();
                break;
            }
        }
        // Only temporary posts show an expiry label; permanent ones hide it.
        if (!post.isPermanent()) {
            expiresView.setVisibility(View.VISIBLE);
            setExpires(post.getCreateAtAndroid());
        } else {
            expiresView.setVisibility(View.GONE);
        }
        Resources res = getContext().getResources();
        // The plural form is chosen by the view count and the same count is formatted into the
        // text, so a count of 1 selects the singular string.
        String count = res.getQuantityString(R.plurals.profile_media_views,
                post.getViewCount(), post.getViewCount());
        viewsCountView.setText(count);
    }

    void setPostIsMine(boolean isMine) {
        // The owner gets the menu and the view counter; anyone else sees only the reactions
        // layout.
        menuView.setVisibility(isMine ? View.VISIBLE : View.GONE);
        viewsCountView.setVisibility(isMine ? View.VISIBLE : View.GONE);
        mReactionsLayout.setVisibility(isMine ? View.GONE : View.VISIBLE);
    }

    private void setExpires(long createAt) {
        long period = System.currentTimeMillis() - createAt;
        // Hours left use integer division plus one, so any partial hour rounds up. Example: a post
        // created 5 hours ago has a period of 18,000,000 ms and 68,400,000 ms remaining, giving 19
        // + 1 = 20 hours.
        long last = (24 * 60 * 60 * 1000 - period) / 1000 / 60 / 60 + 1;
        // "Expired" shows once the 24-hour lifetime has passed.
        if (period >= 24 * 60 * 60 * 1000) {
            expiresView.setText(R.string.profile_media_expired);
        } else {
            // The result is clamped to 1..24. A period of 0 gives 24 + 1 = 25, which shows as 24,
            // and a creation time in the future gives more and is also capped at 24.
            last = Math.max(1, Math.min(24, last));
            String expires = getContext().getString(R.string.profile_media_expire_in);
            String hours = getContext().getString(R.string.profile_media_expire_format, last);
            SpannableString spannableString = new SpannableString(hours);
            // Only the hours part is bold; the "expires in" prefix keeps the view's normal font
            // and is joined to it with a single space.
            spannableString.setSpan(new CustomTypefaceSpan(getContext(), "Roboto Bold"), 0,
                    hours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expiresView.setText(new SpannableStringBuilder(expires).append(" ").append(spannableString));
        }
    }

}
