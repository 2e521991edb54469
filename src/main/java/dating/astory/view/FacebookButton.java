/*
 * A text view whose only addition is a default style taken from the facebookButtonStyle theme
 * attribute when it is built from XML with two arguments.
 */
package dating.astory.view;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;

public class FacebookButton extends CustomTextView {
    public FacebookButton(Context context) {
        super(context);
    }

    public FacebookButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.facebookButtonStyle);
    }

    public FacebookButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
