/*
 * Lays out a composed post for rendering: a full-size ImageView beneath a full-size MotionView
 * that receives each layer of the content. Loading finishes when the MotionView reports ready,
 * either through its ready listener or, if it is already ready once the layers are added, directly
 * in the constructor. Load failures go to the listener passed in. updateView refreshes the motion
 * view, initView only logs, and isAsync returns true.
 */
package dating.astory.ui.camera.compose.processing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dating.astory.ui.camera.compose.ComposeContent;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.overlays.widget.MotionView;
import dating.astory.view.MultiContentView;

/**
 * Lint is silenced because this class only has a custom constructor, so it cannot be inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
public class PostLayout extends BaseRenderingLayout {
    private ComposeContent mPost;
    private ImageView mImageView;
    private MotionView mMotionView;

    public PostLayout(@NonNull Context context, @NonNull ComposeContent post,
                      MultiContentView.OnLoadingFailedListener onLoadingFailedListener) {
        super(context);
        mPost = post;

        mImageView = new ImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mImageView, imageParams);

        mMotionView = new MotionView(context);
        // Registered before the layers are added, so a ready signal raised during addLayer reaches
        // notifyLoadingFinished.
        mMotionView.setOnReadyListener(() -> notifyLoadingFinished());
        mMotionView.setOnLoadingFailedListener(onLoadingFailedListener);
        FrameLayout.LayoutParams motionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mMotionView, motionParams);

        for (Layer layer : mPost.getLayerList()) {
            mMotionView.addLayer(layer);
        }

        // Handles the case where the view is ready as soon as the layers are added, so no later
        // ready callback is needed.
        if (mMotionView.isReady()) {
            notifyLoadingFinished();
        }
    }

    @Override
    protected void initView() {
        Log.v(TAG, "initView");
    }

    @Override
    public void updateView() {
        Log.v(TAG, "updateView");
        mMotionView.refresh();
    }

    @Override
    public boolean isAsync() {
        return true;
    }
}
