/*
 * Builds an action dialog that lists scenarios, optionally headed by a create-new action. The
 * Builder collects the scenario list and the create flag, and build turns them into
 * SimpleActionsItem entries before it constructs the dialog. titleWithCoins sets a title that ends
 * with a styled coin count followed by a coin icon.
 */
package dating.astory.ui.likes.page;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import dating.astory.R;
import dating.astory.model.concierge.Scenario;
import dating.astory.view.actions.SimpleActionsDialog;
import dating.astory.view.actions.SimpleActionsItem;
import dating.astory.view.text.CustomTextAppearanceSpan;

import java.util.List;

public class SelectScenarioDialog extends SimpleActionsDialog {

    protected SelectScenarioDialog(Builder builder) {
        super(builder);
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder extends SimpleActionsDialog.Builder {
        private List<Scenario> scenarios;
        /**
         * Only canCreateScenario sets this flag, always to true; nothing clears it once it is set.
         */
        private boolean canCreateScenario;

        public Builder(Context context) {
            super(context);
        }

        public Builder scenarios(List<Scenario> scenarios) {
            this.scenarios = scenarios;
            return this;
        }

        public Builder canCreateScenario() {
            canCreateScenario = true;
            return this;
        }

        public Builder titleWithCoins(int coins) {
            // Example: with a 10-character base text and 25 coins, the text is 11 characters after
            // the space and 13 after the count, so the coin style spans 11 to 13. The appended '0'
            // makes 14, and the icon span covers 13 to 14.
            String baseText = context.getString(R.string.scenario_message_via_the_concierge);
            SpannableStringBuilder builder = new SpannableStringBuilder(baseText).append(' ');
            String coinsText = String.valueOf(coins);
            builder.append(coinsText);
            CustomTextAppearanceSpan coinsSpan = new CustomTextAppearanceSpan(context, R.style.ListTitle_Coins);
            builder.setSpan(coinsSpan, builder.length() - coinsText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The '0' is a placeholder character; the ImageSpan draws the coin drawable in its
            // place, aligned to the text baseline.
            builder.append('0');
            ImageSpan imageSpan = new ImageSpan(context, R.drawable.ic_coin_wrapped, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            title(builder);
            return this;
        }

        @Override
        public SelectScenarioDialog build() {
            Resources res = context.getResources();

            // The create-new item is added before any scenario, so it comes first, in the
            // highlighted blue with Roboto Medium and all caps.
            if (canCreateScenario) {
                String createScenarioText = res.getString(R.string.scenario_create_new_message);
                add(SimpleActionsItem.create()
                        .text(createScenarioText)
                        .color(R.color.actionsBlue)
                        .textSize(res.getDimensionPixelSize(R.dimen.actions_button_highlighted))
                        .typeface("Roboto Medium")
                        .allCaps(true)
                        .build());
            }

            // scenarios must be set before build, since a null list throws here. An empty list
            // leaves only the create item, or no items at all when canCreateScenario was never
            // called. Each scenario's text is capped at two lines.
            for (Scenario scenario : scenarios) {
                add(SimpleActionsItem.create()
                        .text(scenario.getShortContent())
                        .maxLines(2)
                        .color(R.color.actionsDefault)
                        .build());
            }

            return new SelectScenarioDialog(this);
        }
    }
}
