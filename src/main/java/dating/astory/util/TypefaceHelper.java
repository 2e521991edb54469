package dating.astory.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import dating.astory.util.log.LogManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the app's fonts from assets/fonts and keeps each one after its first load, because
 * Typeface.createFromAsset reads the whole file on every call.
 */
public class TypefaceHelper {

    private static final LogManager log = new LogManager("TypefaceHelper");

    /**
     * Font files by index. The index is the value of the customTypeface attribute (attrs.xml) read
     * by CustomTextAppearanceSpan and CustomTextView, so this order must match that attribute's
     * enum: 1 regular, 2 medium, 3 bold, 4 black. 0 is the attribute's "unset" value and has no
     * font.
     */
    private static final String[] FONT_FILES = {
            null,
            "fonts/Roboto-Regular.ttf",
            "fonts/Roboto-Medium.ttf",
            "fonts/Roboto-Bold.ttf",
            "fonts/Roboto-Black.ttf"
    };

    private static final Map<String, Typeface> sCache = new HashMap<>();

    private TypefaceHelper() {
    }

    /**
     * Names are matched without spaces and case, so "Roboto Regular" and "RobotoRegular" give the
     * same font. An unknown name falls back to the regular font.
     */
    public static Typeface getTypefaceByName(Context context, String name) {
        String key = name == null ? "" : name.replace(" ", "").toLowerCase(Locale.US);
        int index;
        switch (key) {
            case "robotomedium":
                index = 2;
                break;
            case "robotobold":
                index = 3;
                break;
            case "robotoblack":
                index = 4;
                break;
            case "robotoregular":
                index = 1;
                break;
            default:
                log.w("unknown typeface: %s", name);
                index = 1;
                break;
        }
        return getTypefaceByIndex(context, index);
    }

    /**
     * Returns null for 0 (attribute unset) and for an index outside the table, so the caller keeps
     * the typeface it has.
     */
    @Nullable
    public static Typeface getTypefaceByIndex(Context context, int index) {
        if (index < 0 || index >= FONT_FILES.length || FONT_FILES[index] == null) {
            return null;
        }
        String path = FONT_FILES[index];
        synchronized (sCache) {
            Typeface typeface = sCache.get(path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
                sCache.put(path, typeface);
            }
            return typeface;
        }
    }
}
