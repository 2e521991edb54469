/*
 * Holds the default display and the display metrics of the context passed to init, and exposes the
 * screen size, rotation, density and dp-to-pixel conversion.
 */
package dating.astory.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Singleton holding the display properties, created once via {@link #init(Context)}.
 */
public class DisplayUtils {

    private Display display;
    private DisplayMetrics displayMetrics;

    public static DisplayUtils instance;

    /**
     * Only the first call creates the instance, and later calls with another context are ignored;
     * instance stays null until then.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DisplayUtils(context);
        }
    }

    private DisplayUtils(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public int getDisplayHeightPx() {
        return displayMetrics.heightPixels;
    }

    public int getDisplayWidthPx() {
        return displayMetrics.widthPixels;
    }

    public int getRotation() {
        return display.getRotation();
    }

    /**
     * Convert DP to PX
     *
     * @param dp DP value
     * @return PX value
     */
    public float dpToPx(int dp) {
        // Scales by the screen density: for example, 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public float getDensity() {
        return displayMetrics.density;
    }

}
