/*
 * Builds and shows the chat's options sheet through SimpleActionsDialog's builder, with four
 * entries: profile, delete chat, block user and report user. The last three use red icon and text
 * colors. The caller's listener receives the tapped entry's text resource id, which ChatActivity
 * matches against these same ids.
 */
package dating.astory.ui.chat;

import android.content.Context;

import dating.astory.R;
import dating.astory.view.actions.SimpleActionsDialog;
import dating.astory.view.actions.SimpleActionsItem;

class ChatMenu extends SimpleActionsDialog {

    /**
     * Only passes the builder to the superclass. show itself builds through
     * SimpleActionsDialog.create and never constructs a ChatMenu.
     */
    protected ChatMenu(SimpleActionsDialog.Builder builder) {
        super(builder);
    }

    /**
     * Each text() resource id here also serves as the identifier the listener receives. Renaming
     * or replacing one needs the same change in the listener's switch.
     */
    public static void show(Context context, SimpleActionsDialog.OnItemClickListener listener) {
        SimpleActionsDialog.create(context)
                .add(SimpleActionsItem.create()
                        .icon(R.drawable.vic_menu_profile)
                        .iconColor(R.color.actionsIconDefault)
                        .text(R.string.chat_menu_profile)
                        .color(R.color.actionsDefault)
                        .build())
                .add(SimpleActionsItem.create()
                        .icon(R.drawable.vic_menu_delete)
                        .iconColor(R.color.actionsIconRed)
                        .text(R.string.chat_menu_delete_chat)
                        .color(R.color.actionsRed)
                        .build())
                .add(SimpleActionsItem.create()
                        .icon(R.drawable.vic_menu_block)
                        .iconColor(R.color.actionsIconRed)
                        .text(R.string.chat_menu_block_user)
                        .color(R.color.actionsRed)
                        .build())
                .add(SimpleActionsItem.create()
                        .icon(R.drawable.vic_menu_report)
                        .iconColor(R.color.actionsIconRed)
                        .text(R.string.chat_menu_report_user)
                        .color(R.color.actionsRed)
                        .build())
                .listener(listener)
                .build().show();
    }
}
