/*
 * Maps horizontal text alignment choices to Android Gravity flags.
 */
package dating.astory.ui.camera.compose.overlays.layer;

import android.view.Gravity;

public enum TextAlign {

    LEFT,
    CENTER,
    RIGHT;

    public int toGravity() {
        switch (this) {
            // Default shares the CENTER branch, so any case not listed falls back to horizontal
            // centering.
            default:
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case LEFT:
                return Gravity.LEFT;
            case RIGHT:
                return Gravity.RIGHT;
        }
    }
}
