/*
 * Adapts a User to the chat list's IUser type by copying its id, name and avatar when it is built.
 * Later changes to that User are not seen here, though setAvatar can replace the avatar.
 */
package dating.astory.ui.chat;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.stfalcon.chatkit.commons.models.IUser;

import dating.astory.model.user.User;

class ChatUser implements IUser {

    private String mId;
    private String mName;
    private String mAvatar;

    public ChatUser(@NonNull User user) {
        mId = user.getId();
        mName = user.getName();
        mAvatar = user.getAvatar();
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getAvatar() {
        // A null or empty avatar returns the literal "dummy", so the chat list never gets an empty
        // value.
        return TextUtils.isEmpty(mAvatar) ? "dummy" : mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }
}
