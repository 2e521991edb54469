/*
 * Caches a text appearance style's size, text color, link color and custom typeface once at
 * construction, then applies them to a TextPaint whenever the span is drawn. Each attribute is
 * applied only when the style supplied it, so unset values leave the surrounding text's paint
 * untouched.
 */
package dating.astory.view.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import dating.astory.R;
import dating.astory.util.TypefaceHelper;

public class CustomTextAppearanceSpan extends CharacterStyle {

    private final Typeface mTypeface;
    private final ColorStateList mTextColor;
    private final ColorStateList mTextColorLink;
    private final int mTextSize;

    public CustomTextAppearanceSpan(Context context, int appearance) {
        this(context, appearance, -1);
    }

    public CustomTextAppearanceSpan(Context context, int appearance, int colorList) {
        ColorStateList textColor;

        // The TypedArray is recycled in the finally block, so it is returned even if a lookup
        // throws.
        TypedArray ta = context.obtainStyledAttributes(appearance, R.styleable.CustomTextAppearance);
        try {
            // A value of 0 marks an absent textSize, and updateDrawState skips size 0.
            mTextSize = ta.getDimensionPixelSize(R.styleable.CustomTextAppearance_android_textSize, 0);

            textColor = ta.getColorStateList(R.styleable.CustomTextAppearance_android_textColor);

            mTextColorLink = ta.getColorStateList(R.styleable.CustomTextAppearance_android_textColorLink);

            int typefaceIndex = ta.getInt(R.styleable.CustomTextAppearance_customTypeface, 0);
            mTypeface = TypefaceHelper.getTypefaceByIndex(context, typefaceIndex);
        } finally {
            ta.recycle();
        }

        mTextColor = textColor;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public ColorStateList getTextColor() {
        return mTextColor;
    }

    public ColorStateList getLinkTextColor() {
        return mTextColorLink;
    }

    public int getTextSize() {
        return mTextSize;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (mTypeface != null) {
            ds.setTypeface(mTypeface);
        }

        if (mTextSize != 0) {
            ds.setTextSize(mTextSize);
        }

        // Colors are resolved against the paint's current drawable state, so a pressed or selected
        // span picks its state color; 0 is used when no state matches.
        if (mTextColor != null) {
            ds.setColor(mTextColor.getColorForState(ds.drawableState, 0));
        }

        if (mTextColorLink != null) {
            ds.linkColor = mTextColorLink.getColorForState(ds.drawableState, 0);
        }
    }
}
