/*
 * A button whose caption is upper-cased and, while coins are enabled, followed by a coin amount
 * and icon built by CoinsHelper. The raw caption is kept in mText so that setCoins and
 * setCoinsEnabled can rebuild the display from it through setText.
 */
package dating.astory.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import dating.astory.R;

public class CoinsButton extends CustomButton {
    private boolean mIsCoinsEnabled = true;

    private int mCoins;

    private CharSequence mText;

    private int mCoinsTextSize;

    public CoinsButton(Context context) {
        super(context);

        init(context);
    }

    public CoinsButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CoinsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        // Loaded before setCoins(0) so that the first rebuild uses the real coin text size.
        mCoinsTextSize = res.getDimensionPixelSize(R.dimen.coins_textSize);

        setCoins(0);
    }

    public int getCoins() {
        return mCoins;
    }

    public void setCoins(int coins) {
        mCoins = coins;

        setText(mText);
    }

    public void setCoinsEnabled(boolean enabled) {
        // Rebuilds the text only when the flag actually changes.
        if (mIsCoinsEnabled != enabled) {
            mIsCoinsEnabled = enabled;

            setText(mText);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        mText = text.toString().toUpperCase();

        if (mIsCoinsEnabled) {
            SpannableStringBuilder textWithCoins = CoinsHelper.makeCoinsText(getContext(), mText, mCoins, mCoinsTextSize);
            super.setText(textWithCoins, type);
        } else {
            super.setText(mText, type);
        }
    }
}
