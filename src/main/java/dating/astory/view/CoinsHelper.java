/*
 * Builds the caption-plus-coins text shared by CoinsButton and CoinsTextView.
 */
package dating.astory.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import dating.astory.R;

public class CoinsHelper {
    /**
     * Appends a space, then the amount sized to coinsTextSize pixels, then one placeholder
     * character covered by the coin image; e.g. "BUY" with 5 gives "BUY 50", with the size span on
     * index 4 and the image span on index 5.
     */
    public static SpannableStringBuilder makeCoinsText(Context context, CharSequence text, int coins, int coinsTextSize) {
        SpannableStringBuilder textWithCoins = new SpannableStringBuilder(text);
        textWithCoins.append(' ');

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(coinsTextSize);
        String coinsText = String.valueOf(coins);
        textWithCoins.append(coinsText);
        textWithCoins.setSpan(sizeSpan, textWithCoins.length() - coinsText.length(),
                textWithCoins.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // placeholder character that the coin image is drawn over
        textWithCoins.append('0');

        ImageSpan image = new ImageSpan(context, R.drawable.ic_coin_wrapped, DynamicDrawableSpan.ALIGN_BASELINE);
        // The image span covers only the last character; being exclusive-inclusive, any text later
        // appended at the end would fall inside it.
        textWithCoins.setSpan(image, textWithCoins.length() - 1, textWithCoins.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return textWithCoins;
    }
}
