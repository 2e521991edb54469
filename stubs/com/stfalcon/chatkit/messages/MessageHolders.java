// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/ChatPresenter and the ui/chat holders), with only the members they use.
package com.stfalcon.chatkit.messages;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The holder classes and item layouts of a MessagesList: one pair for incoming and outgoing text,
 * one for date headers, and one incoming/outgoing pair per registered content type. Holders are
 * created by reflection through their (View) constructor, from the inflated layout.
 *
 * The base holders find their views by resource name in the app's own ids: "bubble",
 * "messageText", "messageTime" and "messageUserAvatar" (the date header's text is "messageText";
 * "bubble" is looked up by the outgoing text holder only).
 * A view missing from a layout is left null and skipped.
 */
public class MessageHolders {

    static final int VIEW_TYPE_DATE_HEADER = 1;
    static final int VIEW_TYPE_INCOMING_TEXT = 2;
    static final int VIEW_TYPE_OUTCOMING_TEXT = 3;
    /** Content type i (in registration order) uses FIRST + 2i (incoming) and FIRST + 2i + 1. */
    private static final int VIEW_TYPE_FIRST_CONTENT = 10;

    private HolderConfig dateHeaderConfig;
    private HolderConfig incomingTextConfig;
    private HolderConfig outcomingTextConfig;
    private final List<ContentTypeConfig> contentTypes = new ArrayList<>();

    public MessageHolders() {
    }

    /**
     * Registers the holders of one content type. A message is shown with them when it is a
     * MessageContentType and the checker says it has content for this type; the first matching
     * registration wins. Messages of no registered type are shown as text.
     */
    public <TYPE extends MessageContentType> MessageHolders registerContentType(
            byte type,
            Class<? extends BaseMessageViewHolder<TYPE>> incomingHolder,
            @LayoutRes int incomingLayout,
            Class<? extends BaseMessageViewHolder<TYPE>> outcomingHolder,
            @LayoutRes int outcomingLayout,
            ContentChecker contentChecker) {
        if (contentChecker == null) {
            throw new IllegalArgumentException("ContentChecker cannot be null");
        }
        contentTypes.add(new ContentTypeConfig(type,
                new HolderConfig(incomingHolder, incomingLayout),
                new HolderConfig(outcomingHolder, outcomingLayout),
                contentChecker));
        return this;
    }

    public MessageHolders setDateHeaderConfig(Class<? extends ViewHolder<Date>> holder,
                                              @LayoutRes int layout) {
        dateHeaderConfig = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setIncomingTextConfig(
            Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
            @LayoutRes int layout) {
        incomingTextConfig = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(
            Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
            @LayoutRes int layout) {
        outcomingTextConfig = new HolderConfig(holder, layout);
        return this;
    }

    /**
     * View type of a message for the adapter.
     */
    @SuppressWarnings("unchecked")
    int getViewType(IMessage message, boolean isOutcoming) {
        if (message instanceof MessageContentType) {
            for (int i = 0; i < contentTypes.size(); i++) {
                ContentTypeConfig config = contentTypes.get(i);
                if (config.checker.hasContentFor(message, config.type)) {
                    return VIEW_TYPE_FIRST_CONTENT + 2 * i + (isOutcoming ? 1 : 0);
                }
            }
        }
        return isOutcoming ? VIEW_TYPE_OUTCOMING_TEXT : VIEW_TYPE_INCOMING_TEXT;
    }

    ViewHolder createViewHolder(ViewGroup parent, int viewType, MessagesListStyle style,
                                ImageLoader imageLoader) {
        HolderConfig config;
        switch (viewType) {
            case VIEW_TYPE_DATE_HEADER:
                config = dateHeaderConfig;
                break;
            case VIEW_TYPE_INCOMING_TEXT:
                config = incomingTextConfig;
                break;
            case VIEW_TYPE_OUTCOMING_TEXT:
                config = outcomingTextConfig;
                break;
            default:
                int index = viewType - VIEW_TYPE_FIRST_CONTENT;
                ContentTypeConfig contentType = contentTypes.get(index / 2);
                config = index % 2 == 0 ? contentType.incoming : contentType.outcoming;
        }
        if (config == null) {
            throw new IllegalStateException("No holder config set for view type " + viewType);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        ViewHolder holder = newHolder(config.holderClass, view);
        if (holder instanceof BaseMessageViewHolder) {
            BaseMessageViewHolder messageHolder = (BaseMessageViewHolder) holder;
            messageHolder.imageLoader = imageLoader;
            messageHolder.applyStyle(style);
        }
        return holder;
    }

    private static ViewHolder newHolder(Class<? extends ViewHolder> holderClass, View view) {
        try {
            Constructor<? extends ViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            // The app's holder classes are package-private.
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create holder " + holderClass.getName()
                    + " through its (View) constructor", e);
        }
    }

    /**
     * Looks a view up by the name of its id in the app's resources; null when there is no such id
     * or no such view in the item.
     */
    static View findViewByName(View itemView, String idName) {
        int id = itemView.getResources().getIdentifier(idName, "id",
                itemView.getContext().getPackageName());
        return id == 0 ? null : itemView.findViewById(id);
    }

    /**
     * Tells whether a message has the content of a registered type.
     */
    public interface ContentChecker<MESSAGE extends IMessage> {

        boolean hasContentFor(MESSAGE message, byte type);
    }

    /**
     * Base of every message holder. The list hands it the ImageLoader and its style after
     * creating it.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {

        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Applies the list's style to the item; see MessagesListStyle.
         */
        public void applyStyle(MessagesListStyle style) {
        }
    }

    /**
     * Base of incoming holders: shows the time and the author's avatar when the layout has them.
     */
    public abstract static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage>
            extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;
        protected ImageView userAvatar;

        public BaseIncomingMessageViewHolder(View itemView) {
            super(itemView);
            View timeView = findViewByName(itemView, "messageTime");
            time = timeView instanceof TextView ? (TextView) timeView : null;
            View avatarView = findViewByName(itemView, "messageUserAvatar");
            userAvatar = avatarView instanceof ImageView ? (ImageView) avatarView : null;
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
            if (userAvatar != null && imageLoader != null && message.getUser() != null) {
                imageLoader.loadImage(userAvatar, message.getUser().getAvatar());
            }
        }
    }

    /**
     * Incoming text message: the text in its bubble, with time and avatar.
     */
    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage>
            extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            View textView = findViewByName(itemView, "messageText");
            text = textView instanceof TextView ? (TextView) textView : null;
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    /**
     * Outgoing text message: the text in its bubble, with the time.
     */
    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage>
            extends BaseMessageViewHolder<MESSAGE> {

        protected View bubble;
        protected TextView text;
        protected TextView time;

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            bubble = findViewByName(itemView, "bubble");
            View textView = findViewByName(itemView, "messageText");
            text = textView instanceof TextView ? (TextView) textView : null;
            View timeView = findViewByName(itemView, "messageTime");
            time = timeView instanceof TextView ? (TextView) timeView : null;
        }

        @Override
        public void onBind(MESSAGE message) {
            if (text != null) {
                text.setText(message.getText());
            }
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
            }
        }
    }

    /**
     * Date header shown above the messages of one day.
     */
    public static class DefaultDateHeaderViewHolder extends ViewHolder<Date> {

        protected TextView text;

        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            View textView = findViewByName(itemView, "messageText");
            text = textView instanceof TextView ? (TextView) textView : null;
        }

        @Override
        public void onBind(Date date) {
            if (text != null) {
                text.setText(DateFormatter.format(date, DateFormatter.Template.OTHER_YEAR));
            }
        }
    }

    private static final class HolderConfig {
        final Class<? extends ViewHolder> holderClass;
        final int layout;

        HolderConfig(Class<? extends ViewHolder> holderClass, int layout) {
            this.holderClass = holderClass;
            this.layout = layout;
        }
    }

    private static final class ContentTypeConfig {
        final byte type;
        final HolderConfig incoming;
        final HolderConfig outcoming;
        final ContentChecker checker;

        ContentTypeConfig(byte type, HolderConfig incoming, HolderConfig outcoming, ContentChecker checker) {
            this.type = type;
            this.incoming = incoming;
            this.outcoming = outcoming;
            this.checker = checker;
        }
    }
}
