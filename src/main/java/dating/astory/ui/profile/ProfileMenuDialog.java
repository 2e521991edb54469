/*
 * Builds and shows the action sheet opened from a profile's menu, with three items in a fixed
 * order: recommend, then block or unblock, then report. Only the middle item changes with the
 * blocked flag, so the item positions are the same in both cases.
 */
package dating.astory.ui.profile;

import android.content.Context;

import dating.astory.R;
import dating.astory.view.actions.SimpleActionsDialog;
import dating.astory.view.actions.SimpleActionsItem;

class ProfileMenuDialog extends SimpleActionsDialog {

    public static void show(Context context, boolean blocked, SimpleActionsDialog.OnItemClickListener listener) {
        SimpleActionsDialog.Builder builder = SimpleActionsDialog.create(context)
                .add(SimpleActionsItem.create()
                        .icon(R.drawable.vic_menu_profile_recommend)
                        .iconColor(R.color.actionsIconDefault)
                        .text(R.string.profile_menu_recommend)
                        .color(R.color.actionsDefault)
                        .build()
                );

        // When the user is already blocked, the middle item offers unblocking in the default
        // colors; otherwise it offers blocking in red, like the report item.
        if (blocked) {
            builder.add(SimpleActionsItem.create()
                    .icon(R.drawable.vic_menu_block)
                    .iconColor(R.color.actionsIconDefault)
                    .text(R.string.profile_menu_unblock)
                    .color(R.color.actionsDefault)
                    .build()
            );
        } else {
            builder.add(SimpleActionsItem.create()
                    .icon(R.drawable.vic_menu_block)
                    .iconColor(R.color.actionsIconRed)
                    .text(R.string.profile_menu_block)
                    .color(R.color.actionsRed)
                    .build()
            );
        }
        // The listener passed in is attached just before the dialog is built and shown.
        builder.add(SimpleActionsItem.create()
                .icon(R.drawable.vic_menu_report)
                .iconColor(R.color.actionsIconRed)
                .text(R.string.profile_menu_report)
                .color(R.color.actionsRed)
                .build()
        )
                .listener(listener)
                .build()
                .show();
    }

    private ProfileMenuDialog(SimpleActionsDialog.Builder builder) {
        super(builder);
    }
}
