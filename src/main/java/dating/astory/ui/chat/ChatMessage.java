/*
 * Adapts a model Message and a User to chatkit's IMessage so the messages list can display it. The
 * constructor copies fields according to the message type. Typing indicators get a fixed id and
 * empty text, gifts keep the Gift, other types take their text, and posts also keep a post id.
 * getType turns the type string into a byte code, with unknown types treated as plain text.
 */
package dating.astory.ui.chat;

import android.support.annotation.NonNull;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import dating.astory.model.chat.Message;
import dating.astory.model.gift.Gift;
import dating.astory.model.user.User;

import java.util.Date;

class ChatMessage implements IMessage, MessageContentType.Image, MessageContentType {

    private String  mId;
    private String  mType;
    private String  mText;
    private ChatUser    mUser;
    private Date    mDate;
    private ChatMessage.Image   image;
    private boolean mOtherReadStatus;
    private boolean mShowSeen;
    private boolean mIsLastMessage;
    private boolean mIsBot;
    private String  mPostId;
    private Gift    mGift;

    public ChatMessage(@NonNull Message message, @NonNull User user) {
        mType = message.getType();

        switch (mType){
            case "typing":
                // Typing entries take the fixed id "typing" instead of message.getId().
                mId = "typing";
                mText = "";
                break;

            case "gift":
                mId = message.getId();
                // Gift messages keep mText null, so getText returns null for them.
                mGift = message.getData().getGift();
                break;

            default:
                mId = message.getId();
                mText = message.getData().getText();
        }

        mIsBot = message.getBotId() != null;

        mUser = new ChatUser(user);
        // A non-null bot id marks the message as from a bot, and the avatar is replaced with the
        // "bot" marker.
        if (mIsBot) {
            mUser.setAvatar("bot");
        }
        // The seen status follows the premium flag of the passed User, not anything in the
        // message.
        mShowSeen = user.getPaid().isPremium();
        mDate = new Date(message.getCreatedAtAndroid());
        mOtherReadStatus = message.getMeta().isOtherRead();
        // "post" messages keep their text from the default branch and add a post id. Other types
        // leave mPostId null.
        if (mType.equals("post")){
            mPostId = message.getData().getPostId();
        }
    }

    @Override
    public String getId() {
        return mId;
    }

    /**
     * Codes: text 0, typing 1, system 2, question 3, post 4, gift 5. All fit in a byte, so the
     * cast never truncates.
     */
    @Override
    public byte getType() {
        int type;
        switch (mType) {
            case "post":
                type = 4;
                break;

            case "question":
                type = 3;
                break;

            case "gift":
                type = 5;
                break;

            case "system":
                type = 2;
                break;

            case "typing":
                type = 1;
                break;

            default:
                // plain text message
                type = 0;
        }

        return (byte) type;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public IUser getUser() {
        return mUser;
    }

    @Override
    public Date getCreatedAt() {
        return mDate;
    }

    @Override
    public String getImageUrl() {
        // Stays null until setImage is called.
        return image == null ? null : image.url;
    }

    public void setImage(ChatMessage.Image image) {
        this.image = image;
    }

    public static class Image {

        private String url;

        public Image(String url) {
            this.url = url;
        }
    }

    public boolean isOtherReadStatus() {
        return mOtherReadStatus;
    }

    public void setIsOtherReadStatus(boolean isOtherReadStatus) {
        this.mOtherReadStatus = isOtherReadStatus;
    }

    /**
     * False unless setIsLastMessage sets it.
     */
    public boolean getIsLastMessage() {
        return mIsLastMessage;
    }

    public void setIsLastMessage(boolean value) {
        mIsLastMessage = value;
    }

    public boolean getShowSeen(){
        return mShowSeen;
    }

    public String getPostId(){
        return mPostId;
    }

    public Gift getGift(){
        return mGift;
    }
}
