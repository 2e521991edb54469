/*
 * A text view that always shows its upper-cased caption followed by a coin amount and icon from
 * CoinsHelper. It keeps the raw caption in mText so that setCoins can rebuild the text with a new
 * amount.
 */
package dating.astory.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import dating.astory.R;

public class CoinsTextView extends CustomTextView {
    private int mCoins;

    private CharSequence mText;

    private int mCoinsTextSize;

    public CoinsTextView(Context context) {
        super(context);

        init(context);
    }

    public CoinsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CoinsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        // Read before setCoins(0) so that the first rebuild uses the coin text size.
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

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        mText = text.toString().toUpperCase();

        SpannableStringBuilder textWithCoins = CoinsHelper.makeCoinsText(getContext(), mText, mCoins, mCoinsTextSize);
        super.setText(textWithCoins, type);
    }
}
