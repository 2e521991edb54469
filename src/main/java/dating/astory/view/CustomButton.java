/*
 * Button whose two- and three-argument constructors apply the customTypeface attribute through
 * CustomTextView's shared helper after the superclass has read its attributes.
 */
package dating.astory.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button that takes the app's fonts from the same typeface attribute as CustomTextView.
 */
public class CustomButton extends AppCompatButton {

    /**
     * Built from code with no attributes, so it keeps the default typeface.
     */
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.applyTypefaceAttribute(this, attrs, android.R.attr.buttonStyle);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyTypefaceAttribute(this, attrs, defStyleAttr);
    }
}
