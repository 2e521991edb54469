/*
 * Builds a full-size view that shows every layer of the given compose content inside one
 * MotionView, usable wherever a BaseRenderingLayout is expected.
 */
package dating.astory.ui.camera.compose.processing.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import dating.astory.ui.camera.compose.ComposeContent;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.overlays.widget.MotionView;
import dating.astory.ui.camera.compose.processing.BaseRenderingLayout;

public class OverlayLayout extends BaseRenderingLayout {

    public OverlayLayout(@NonNull Context context, @NonNull ComposeContent content) {
      super(context);
      MotionView motionView = new MotionView(context);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);

      // Layers are added in list order, so the content's list order is the order MotionView
      // receives them.
      for (Layer layer : content.getLayerList()) {
        motionView.addLayer(layer);
      }
      addView(motionView, params);
    }

    /**
     * Left empty: the whole view tree is built in the constructor.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void updateView() {

    }

}
