/*
 * Draws one post inside a chat item and passes user taps on to a ChatPostPresenter. The
 * constructor binds the child views and builds the image transformations once. setPresenter must
 * be called before any tap or attach event, because both go straight to the presenter. Attaching
 * the item to a window calls create, and detaching calls destroy, which cancels the presenter's
 * pending request. Images load through Glide with rounded corners, and the presenter's calls
 * decide whether the expired label, photo and play button are shown.
 */
package dating.astory.ui.chat;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.StringSignature;

import dating.astory.R;
import dating.astory.model.post.Post;
import dating.astory.ui.post.PostActivity;

import hugo.weaving.DebugLog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatPostViewImpl implements ChatPostView,
        View.OnAttachStateChangeListener {

    private static final String DEFAULT_SIGNATURE = "ChatPost";

    private RoundedCornersTransformation mRoundedCornersTransformation;
    private CenterCrop mCenterCrop;

    @BindView(R.id.mediaContent) ViewGroup  mMediaContent;
    @BindView(R.id.progress)     ProgressBar mProgressBar;
    @BindView(R.id.playButton)   ImageButton mPlayButton;
    @BindView(R.id.photo)        ImageView mPhotoView;
    @BindView(R.id.storyExpired) TextView mStoryExpiredView;

    private ChatPostPresenter mPresenter;

    /**
     * Glide makes this signature part of its cache key. With the same fixed value used for every
     * photo, cached images differ only by their URL.
     */
    private StringSignature mSignature = new StringSignature(DEFAULT_SIGNATURE);

    ChatPostViewImpl(View itemView) {
        ButterKnife.bind(this, itemView);

        Resources res = itemView.getResources();

        // The radius comes from a dimension resource, and the final 0 is the margin.
        mRoundedCornersTransformation = new RoundedCornersTransformation(
                itemView.getContext(),
                res.getDimensionPixelSize(R.dimen.chat_media_corners_radius),
                0);
        mCenterCrop = new CenterCrop(itemView.getContext());

        mPhotoView.setOnClickListener(v -> {
            mPresenter.open();
        });

        mPlayButton.setOnClickListener(v -> {
            mPresenter.open();
        });

        itemView.addOnAttachStateChangeListener(this);
    }

    public void setPresenter(ChatPostPresenter presenter) {
        mPresenter = presenter;
        // create is also called from onViewAttachedToWindow, so it can run more than once for the
        // same presenter.
        mPresenter.create();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mPresenter.create();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching the item from its window stops the presenter's request, so no result is drawn
        // into a view that is off screen.
        mPresenter.destroy();
    }

    @Override
    public void showExpired(boolean isExpired) {
        // Passing false only hides the label. The photo and play button keep whatever visibility
        // setMedia, setVideoPreviewEnabled and setPlayButtonEnabled last gave them.
        mStoryExpiredView.setVisibility(isExpired ? View.VISIBLE : View.GONE);
        if (isExpired) {
            mPhotoView.setVisibility(View.GONE);
            mPlayButton.setVisibility(View.GONE);
        }
    }

    @Override
    @DebugLog
    public void setVideoPreviewEnabled(boolean isEnabled) {
        // Passing false does nothing. The photo view is hidden only through setMedia(null) or
        // showExpired(true).
        if (isEnabled) {
            mPhotoView.setVisibility(View.VISIBLE);
            Glide.with(mPhotoView.getContext())
                    .load(Integer.valueOf(R.drawable.placeholder_chat_video))
                    .fitCenter()
                    .centerCrop()
                    .bitmapTransform(mRoundedCornersTransformation)
                    .into(mPhotoView);
        }
    }

    @Override
    public void setPlayButtonEnabled(boolean isEnabled) {
        mPlayButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMedia(String media) {
        // A null URL, which the presenter sends when it resets for a new post, hides the photo
        // instead of loading an image.
        if (media == null) {
            mPhotoView.setVisibility(View.GONE);
        } else {
            mPhotoView.setVisibility(View.VISIBLE);
            Glide.with(mPhotoView.getContext())
                    .load(media)
                    .bitmapTransform(mCenterCrop, mRoundedCornersTransformation)
                    .signature(mSignature)
                    .into(mPhotoView);
        }
    }

    @DebugLog
    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @DebugLog
    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(dating.astory.model.error.Error error) {
        // The toast takes its context from the media container, which is always bound when the
        // constructor runs.
        Toast.makeText(mMediaContent.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPost(Post post) {
        // Opens the full post screen from the item's context.
        PostActivity.show(mMediaContent.getContext(), post);
    }
}
