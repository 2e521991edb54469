/*
 * Shows an action sheet for one profile media item, built with the SimpleActionsDialog builder. It
 * has a keep action only when the post is not yet permanent, followed by a red delete action. The
 * caller's listener receives the clicks.
 */
package dating.astory.ui.profile.media;

import android.content.Context;

import dating.astory.R;
import dating.astory.view.actions.SimpleActionsDialog;
import dating.astory.view.actions.SimpleActionsItem;

class MediaItemMenuDialog extends SimpleActionsDialog {

    private MediaItemMenuDialog(Builder builder) {
        super(builder);
    }

    public static void show(Context context, boolean isPermanent, OnItemClickListener listener) {
        Builder builder = SimpleActionsDialog.create(context);

        // Item order follows this check: delete comes second when keep is shown and first when it
        // is not, so a position maps to an action only if isPermanent is known.
        if (!isPermanent) {
            builder.add(SimpleActionsItem.create()
                .icon(R.drawable.vic_menu_media_keep)
                .iconColor(R.color.actionsIconDefault)
                .text(R.string.profile_media_item_menu_keep)
                .color(R.color.actionsDefault)
                .build());
        }

        builder.add(SimpleActionsItem.create()
            .icon(R.drawable.vic_menu_delete)
            .iconColor(R.color.actionsIconRed)
            .text(R.string.profile_media_item_menu_delete)
            .color(R.color.actionsRed)
            .build());

        builder
            .listener(listener)
            .build()
            .show();
    }
}
