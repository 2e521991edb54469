package dating.astory.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import dating.astory.R;
import dating.astory.util.TypefaceHelper;

/**
 * TextView using the app's own fonts: set by name from code, or in XML (attribute or style)
 * through customTypeface, the typeface attribute of R.styleable.CustomTextAppearance.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceAttribute(this, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypefaceAttribute(this, attrs, defStyleAttr);
    }

    /**
     * Names as in TypefaceHelper, e.g. "Roboto Medium".
     */
    public void setTypeface(String typefaceName) {
        setTypeface(TypefaceHelper.getTypefaceByName(getContext(), typefaceName));
    }

    /**
     * Reads customTypeface from the view's attributes or its default style. Without it the view
     * keeps the typeface it already has.
     */
    static void applyTypefaceAttribute(TextView view, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null || view.isInEditMode()) {
            return;
        }
        Context context = view.getContext();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextAppearance, defStyleAttr, 0);
        try {
            Typeface typeface = TypefaceHelper.getTypefaceByIndex(context,
                    ta.getInt(R.styleable.CustomTextAppearance_customTypeface, 0));
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        } finally {
            ta.recycle();
        }
    }
}
