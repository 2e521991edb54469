/*
 * Shows a two-item action dialog for unlocking a chat: one item activates premium, and the other
 * opens the profile for a coin price. show builds and displays the dialog in one call and passes
 * taps to the given listener. getUnlockProfileTitle produces the priced label.
 */
package dating.astory.ui.likes.page;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import dating.astory.R;
import dating.astory.view.actions.SimpleActionsDialog;
import dating.astory.view.actions.SimpleActionsItem;
import dating.astory.view.text.CustomTextAppearanceSpan;

public class UnlockChatDialog extends SimpleActionsDialog {

    private UnlockChatDialog(Builder builder) {
        super(builder);
    }

    public static void show(Context context, int unlockChatPrice,
                            OnItemClickListener listener) {
        // Items are added in this order, premium activation first and the priced profile item
        // second, each in the default action colour.
        create(context)
                .add(SimpleActionsItem.create()
                        .icon(R.drawable.vic_premium_gray)
                        .text(R.string.likes_unlock_chat_activate_title)
                        .description(R.string.likes_unlock_chat_activate_description)
                        .descriptionColor(R.color.actionsDescriptionDefault)
                        .color(R.color.actionsDefault)
                        .build())
                .add(SimpleActionsItem.create()
                        .icon(R.drawable.vic_menu_profile)
                        .iconColor(R.color.actionsIconDefault)
                        .text(getUnlockProfileTitle(context, unlockChatPrice))
                        .color(R.color.actionsDefault)
                        .build())
                .listener(listener)
                .build()
                .show();
    }

    /**
     * Appends the price after a space, styles it as a coin count, and ends with a coin icon drawn
     * over a placeholder '0'. Example: with a 12-character base text and a price of 5, the space
     * brings the length to 13 and the price to 14, so the style spans 13 to 14; the '0' makes 15,
     * and the icon spans 14 to 15.
     */
    private static CharSequence getUnlockProfileTitle(Context context, int coins) {
        String baseText = context.getString(R.string.likes_unlock_chat_show_profile);
        SpannableStringBuilder builder = new SpannableStringBuilder(baseText).append(' ');
        String coinsText = String.valueOf(coins);
        builder.append(coinsText);
        CustomTextAppearanceSpan coinsSpan = new CustomTextAppearanceSpan(context, R.style.ListTitle_Coins);
        builder.setSpan(coinsSpan, builder.length() - coinsText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append('0');
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.ic_coin_wrapped, ImageSpan.ALIGN_BASELINE);
        builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

}
