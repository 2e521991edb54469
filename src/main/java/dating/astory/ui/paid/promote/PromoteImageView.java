/*
 * Preview of how the promoted content will look, inflated from a feed or story layout according to
 * the type fixed at construction. Photos load with Glide, as a rectangular image in the feed
 * layout and as a circular avatar in the story layout. Videos play in the video view, which pauses
 * on its first rendered frame and so works as a still preview.
 */
package dating.astory.ui.paid.promote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import dating.astory.R;
import dating.astory.view.TextureVideoView;
import dating.astory.view.drawable.CircleTransformation;

public class PromoteImageView extends FrameLayout {

    private PromoteType mPromoteType;
    private ImageView mAvatarView;
    private TextureVideoView mVideoView;

    public PromoteImageView(@NonNull Context context, PromoteType type) {
        super(context);
        mPromoteType = type;

        int viewId;
        switch (type) {
            case FEED:
                viewId = R.layout.promote_feed_view;
                break;
            case STORY:
                viewId = R.layout.promote_story_view;
                break;
            default:
                throw new UnsupportedOperationException("Unsupported PromoteType: " + type);
        }

        // Inflating with attachToRoot true puts the layout inside this FrameLayout; both views are
        // then looked up in it by id.
        View view = LayoutInflater.from(context).inflate(viewId, this, true);
        mAvatarView = (ImageView) view.findViewById(R.id.avatar);
        mVideoView = (TextureVideoView) view.findViewById(R.id.video);
    }

    public void setPhoto(String source) {
        switch (mPromoteType) {
            case FEED:
                mVideoView.setVisibility(View.GONE);
                // A null or empty source hides the image, leaving the feed preview blank; this
                // happens when the feed presenter finds no posts.
                if (TextUtils.isEmpty(source)) {
                    mAvatarView.setVisibility(View.GONE);
                } else {
                    mAvatarView.setVisibility(View.VISIBLE);
                    setRectanglePhoto(source);
                }
                break;
            case STORY:
                // The story type changes the visibility of neither view; it only loads the source
                // into the avatar.
                setCircleAvatar(source);
                break;
        }
    }

    public void setVideo(String source) {
        // The avatar is hidden so the video takes its place in the preview.
        mAvatarView.setVisibility(View.GONE);
        mVideoView.setVisibility(VISIBLE);
        mVideoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        mVideoView.setVideoPath(source);
        mVideoView.setEventsListener(new TextureVideoView.EventsListener() {
            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoStartRendering() {
                // Pausing on the first rendered frame keeps that frame on screen as a still
                // preview instead of playing the clip.
                mVideoView.pause();
            }
        });
        mVideoView.play();
    }

    /**
     * While loading, the placeholder avatar is shown; on failure, the dummy user icon is shown;
     * the loaded image is cropped to a circle.
     */
    private void setCircleAvatar(String source) {
        Glide.with(getContext())
                .load(source)
                .placeholder(R.drawable.ph_avatar)
                .error(AppCompatResources.getDrawable(getContext(), R.drawable.ic_user_dummy))
                .fitCenter()
                .centerCrop()
                .transform(new CircleTransformation(getContext()))
                .into(mAvatarView);
    }

    /**
     * No placeholder is set here, so the image view shows its previous content until the load
     * ends.
     */
    private void setRectanglePhoto(String source) {
        Glide.with(getContext())
                .load(source)
                .error(AppCompatResources.getDrawable(getContext(), R.drawable.ic_user_dummy))
                .fitCenter()
                .centerCrop()
                .into(mAvatarView);
    }
}
