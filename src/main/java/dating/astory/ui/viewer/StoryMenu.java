/*
 * Builds and shows the story action dialog in one static call. It holds a profile entry, an unlike
 * entry only when the story is already liked, and a red report entry, and clicks on any of them go
 * to the given listener.
 */
package dating.astory.ui.viewer;

import android.content.Context;

import dating.astory.R;
import dating.astory.view.actions.SimpleActionsDialog;
import dating.astory.view.actions.SimpleActionsItem;

class StoryMenu extends SimpleActionsDialog {

    protected StoryMenu(Builder builder) {
        super(builder);
    }

    public static void show(Context context, boolean isLiked, SimpleActionsDialog.OnItemClickListener listener) {
        Builder builder;

        builder = SimpleActionsDialog.create(context)
                .add(SimpleActionsItem.create()
                        .icon(R.drawable.vic_menu_profile).iconColor(R.color.actionsIconDefault)
                        .text(R.string.story_menu_profile).color(R.color.actionsDefault)
                        .build());

        // Because the unlike entry is optional, the report entry is third in order when isLiked is
        // true and second otherwise, so any click handling that relies on order must check the
        // same flag.
        if (isLiked) {
            builder.add(SimpleActionsItem.create()
                    .icon(R.drawable.vic_menu_unlike).iconColor(R.color.actionsIconDefault)
                    .text(R.string.story_menu_unlike).color(R.color.actionsDefault)
                    .build());
        }

        builder.add(SimpleActionsItem.create()
                .icon(R.drawable.vic_menu_report).iconColor(R.color.actionsIconRed)
                .text(R.string.story_menu_report_user).color(R.color.actionsRed)
                .build())
               .listener(listener)
               .build()
               .show();
    }
}
