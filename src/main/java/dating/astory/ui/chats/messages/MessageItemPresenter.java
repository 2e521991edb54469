/*
 * Shows one chat in the chats list. It loads the other person's round avatar, then sets the name,
 * a message preview, the sent or seen state, the time and the unread style. The view holder
 * creates a single presenter in its constructor. The adapter calls bind with a new item every time
 * the row is reused, and a tap opens the chat for the item that is bound at that moment.
 */
package dating.astory.ui.chats.messages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.format.DateUtils;
import android.view.View;

import com.bumptech.glide.Glide;

import dating.astory.R;
import dating.astory.model.chat.ChatsListItem;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.view.drawable.CircleTransformation;

import java.text.SimpleDateFormat;
import java.util.Locale;

class MessageItemPresenter {

    /**
     * Messages from today show their time in 24-hour form, for example 14:05.
     */
    private static final SimpleDateFormat todayDateFormat = new SimpleDateFormat("HH:mm", Locale.GERMAN);
    /**
     * Older messages show the day and the short German month name, for example 3 and then the
     * month.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM", Locale.GERMAN);

    /**
     * Replaced on every bind. Clicks use whatever item is bound at that moment.
     */
    private ChatsListItem mItem;

    private MessageItemViewHolder mViewHolder;

    // region Lifecycle

    public MessageItemPresenter(@NonNull MessageItemViewHolder viewHolder) {
        mViewHolder = viewHolder;

        // Set up once per row. The listener reads mItem when the row is tapped, not when it is
        // bound.
        mViewHolder.clickView.setOnClickListener(v -> onItemClick());
    }

    public void bind(ChatsListItem chatsListItem) {
        mItem = chatsListItem;

        updateView();
    }

    // Lifecycle

    // region Private

    private void updateView() {
        final Context context = mViewHolder.getContext();

        // Shows ph_avatar while the image loads and ic_user_dummy if loading fails.
        // AppCompatResources loads that fallback drawable.
        Glide.with(context)
                .load(mItem.getMateAvatar())
                .placeholder(R.drawable.ph_avatar)
                .error(AppCompatResources.getDrawable(mViewHolder.getContext(), R.drawable.ic_user_dummy))
                .fitCenter()
                .centerCrop()
                .bitmapTransform(new CircleTransformation(context))
                .into(mViewHolder.avatarView);

        mViewHolder.nameView.setText(mItem.getMateName());
        // Gift messages show fixed text in place of their body: gift_from_me for your own and
        // gift_for_you for the other person's.
        if (mItem.isMessageMine()) {
            if ("gift".equals(mItem.getMessageType())) {
                mViewHolder.messageView.setText(R.string.gift_from_me);
            } else {
                mViewHolder.messageView.setText(mItem.getMessageText());
            }
            // Shows "seen" only when the message is yours, is no longer unread, and showSeen is
            // true. For example, read with showSeen false still shows "sent".
            mViewHolder.seenView.setText(!mItem.isMessageUnread() && mItem.getShowSeen() ?
                    R.string.chat_message_status_seen : R.string.chat_message_status_sent);
            mViewHolder.seenView.setVisibility(View.VISIBLE);
        } else {
            if ("gift".equals(mItem.getMessageType())) {
                mViewHolder.messageView.setText(R.string.gift_for_you);
            } else {
                mViewHolder.messageView.setText(mItem.getMessageText());
            }
            // Rows are reused, so every branch sets visibility, icons and style again. Otherwise a
            // row could keep the look of the item it showed before.
            mViewHolder.seenView.setVisibility(View.GONE);
        }
        // A datetime of 0 means there is no time, so the field is hidden. Other values are epoch
        // milliseconds, which both DateUtils.isToday and format accept.
        if (mItem.getMessageDatetime() == 0) {
            mViewHolder.datetimeView.setVisibility(View.GONE);
        } else {
            mViewHolder.datetimeView.setVisibility(View.VISIBLE);
            if (DateUtils.isToday(mItem.getMessageDatetime())) {
                mViewHolder.datetimeView.setText(todayDateFormat.format(mItem.getMessageDatetime()));
            } else {
                mViewHolder.datetimeView.setText(dateFormat.format(mItem.getMessageDatetime()));
            }
        }
        if (mItem.isMatePremium()) {
            // Adds the premium badge at the end of the name and removes it again for other mates.
            mViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vic_premium_16, 0);
        } else {
            mViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The bold, darker style applies only to unread messages from the other person. Your own
        // unread messages look like read ones.
        if (mItem.isMessageUnread() && !mItem.isMessageMine()) {
            mViewHolder.nameView.setTypeface("Roboto Medium");
            mViewHolder.messageView.setTextColor(ContextCompat.getColor(context, R.color.color333));
            mViewHolder.messageView.setTypeface("Roboto Medium");
            mViewHolder.datetimeView.setTextColor(ContextCompat.getColor(context, R.color.color333));
            mViewHolder.datetimeView.setTypeface("Roboto Medium");
        } else {
            mViewHolder.nameView.setTypeface("Roboto Regular");
            mViewHolder.messageView.setTextColor(ContextCompat.getColor(context, R.color.color80));
            mViewHolder.messageView.setTypeface("Roboto Regular");
            mViewHolder.datetimeView.setTextColor(ContextCompat.getColor(context, R.color.color80));
            mViewHolder.datetimeView.setTypeface("Roboto Regular");
        }
    }

    private void onItemClick() {
        // Opens the chat by the id of the bound item.
        ChatActivity.show(mViewHolder.getContext(), mItem.getChatId());
    }

    @Deprecated
    private void onAvatarClick() {
        // Opens the mate's profile by id.
        ProfileActivity.show(mViewHolder.getContext(), mItem.getMateId());
    }

    // Private

}
