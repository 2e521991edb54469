/*
 * Applies a typeface looked up by name through TypefaceHelper to the span's text. The same lookup
 * runs in both the measure pass and the draw pass, so the width laid out for the text matches the
 * glyphs that are painted.
 */
package dating.astory.view.drawable;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import dating.astory.util.TypefaceHelper;

public class CustomTypefaceSpan extends MetricAffectingSpan {

    @NonNull private Context mContext;
    private String mTypefaceName;

    public CustomTypefaceSpan(@NonNull Context context, String typefaceName) {
        mContext = context;
        mTypefaceName = typefaceName;
    }

    public String getTypefaceName() {
        return mTypefaceName;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(mContext, ds, mTypefaceName);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        apply(mContext, textPaint, mTypefaceName);
    }

    /**
     * Shared by both passes. The helper is asked for the typeface on every call, and the result is
     * set directly on whichever paint was passed in.
     */
    private static void apply(Context context, Paint paint, String typefaceName) {
        Typeface typeface = TypefaceHelper.getTypefaceByName(context, typefaceName);
        paint.setTypeface(typeface);
    }
}
