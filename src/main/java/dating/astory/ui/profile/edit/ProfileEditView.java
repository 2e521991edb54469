/*
 * Callbacks the presenter uses to drive the edit screen; getContext supplies resources for the
 * gender labels and the MIME lookup, and close receives a cancelled flag.
 */
package dating.astory.ui.profile.edit;

import android.content.Context;
import android.support.annotation.NonNull;

import dating.astory.model.user.User;

interface ProfileEditView {

    void setError(String message);

    void setProgress(boolean isProgress);

    @NonNull
    Context getContext();

    void close(boolean isCancelled);

    void setUser(@NonNull User user);

    void showChangeAvatar();

    void editWork();

    void editEducation();

    void setFacebookInfo(String firstName, int age, String gender);

    void showInappropriateAge();
}
