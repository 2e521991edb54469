/*
 * Resolves a color from a theme attribute and applies it as a drawable tint through
 * DrawableCompat, taking the theme from a context when one is given.
 */
package dating.astory.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;

public class TintUtils {

    public static void setTint(@NonNull Context context, @NonNull Drawable drawable, int themeId) {
        Resources.Theme theme = context.getTheme();
        setTint(theme, drawable, themeId);
    }

    private static void setTint(@NonNull Resources.Theme theme, Drawable drawable, int themeId) {
        int color = getColor(theme, themeId);
        DrawableCompat.setTint(drawable, color);
    }

    public static int getColor(Resources.Theme theme, int themeId) {
        // themeId is looked up as a single theme attribute. When it resolves to no color, the
        // default 0 is returned, which as ARGB is fully transparent. The TypedArray is recycled as
        // soon as the color has been read.
        TypedArray a = theme.obtainStyledAttributes(new int[]{themeId});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    public static int getColor(Context context, int themeId) {
        Resources.Theme theme = context.getTheme();
        return getColor(theme, themeId);
    }

}
