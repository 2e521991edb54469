/*
 * Creates draw layers with a default pen size and color, both read from resources once when the
 * factory is built and reused for every layer.
 */
package dating.astory.ui.camera.compose.overlays.layer;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;

import dating.astory.R;

public class DrawLayerFactory {

    private final int mDefaultSize;
    private final int mDefaultColor;

    public DrawLayerFactory(Context context) {
        Resources res = context.getResources();
        // The dimension is converted to whole pixels, which matches the int size that DrawLayer
        // stores.
        mDefaultSize = res.getDimensionPixelSize(R.dimen.drawLayer_size_default);
        // The color is resolved against the context's theme, so theme-dependent color resources
        // work.
        mDefaultColor = ResourcesCompat.getColor(res,
                                                 R.color.drawLayer_color_default,
                                                 context.getTheme());
    }

    public DrawLayer createLayer() {
        DrawLayer drawLayer = new DrawLayer();
        drawLayer.setColor(mDefaultColor);
        drawLayer.setSize(mDefaultSize);
        return drawLayer;
    }
}
