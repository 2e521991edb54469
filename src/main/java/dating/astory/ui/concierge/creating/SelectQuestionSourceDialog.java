/*
 * Shows a two-item action dialog for adding a scenario message: create one's own, or select from a
 * list. Only the label of the create item depends on messageType. Both items report clicks to the
 * same given listener, and the dialog is built and shown in one call.
 */
package dating.astory.ui.concierge.creating;

import android.content.Context;

import dating.astory.R;
import dating.astory.view.actions.SimpleActionsDialog;
import dating.astory.view.actions.SimpleActionsItem;

public class SelectQuestionSourceDialog extends SimpleActionsDialog {

    protected SelectQuestionSourceDialog(Builder builder) {
        super(builder);
    }

    public static void show(Context context, String messageType, OnItemClickListener listener) {
        SimpleActionsDialog.Builder builder = SimpleActionsDialog.create(context);
        final int createTextResId;
        // Only the exact string "question" gets the question label; any other type, including
        // null, gets the text label.
        if ("question".equals(messageType)) {
            createTextResId = R.string.scenario_create_my_own_question;
        } else {
            createTextResId = R.string.scenario_create_my_own_text;
        }
        // Items are added in this order: create first, select from list second.
        builder.add(SimpleActionsItem.create()
                                .icon(R.drawable.ic_add_black_24dp)
                                .iconColor(R.color.actionsIconDefault)
                                .text(createTextResId)
                                .color(R.color.actionsDefault)
                                .build())
                .add(SimpleActionsItem.create()
                                .icon(R.drawable.ic_list_black_24dp)
                                .iconColor(R.color.actionsIconDefault)
                                .text(R.string.scenario_select_from_list)
                                .color(R.color.actionsDefault)
                                .build())
                .listener(listener)
                .build()
                .show();
    }
}
