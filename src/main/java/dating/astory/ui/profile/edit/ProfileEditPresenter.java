/*
 * Drives the profile edit screen: it loads the user into the view, uploads a new avatar, fills
 * fields from the signed-in Facebook account, and on done sends only the fields that differ from
 * the cached user. The constructor injects the collaborators through the app UI component, so
 * every other method relies on that having run. mAvatarPath and mFacebookBirthday are set by
 * asynchronous callbacks and read later by done, so done includes them only once those callbacks
 * have finished. The view receives progress, errors and the close call, and destroy disposes the
 * pending profile update.
 */
package dating.astory.ui.profile.edit;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.model.user.User;
import dating.astory.model.user.UserBody;
import dating.astory.network.Api;
import dating.astory.network.request.PutUserRequest;
import dating.astory.network.request.UploadRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.CantDetermineMimeTypeException;
import dating.astory.util.MimeTypeUtils;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;

public class ProfileEditPresenter {

    @Inject
    Api mApi;

    @Inject
    ProfileManager mProfileManager;

    @Inject
    UserManager mUserManager;

    @Inject
    Storage mStorage;

    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    private ProfileEditView mView;

    /**
     * Set only by done for the profile update request; destroy disposes it.
     */
    private Disposable mChangeDisposable;

    /**
     * URL returned by the avatar upload; it stays null until an upload succeeds, and done sends it
     * only when non-empty.
     */
    private String mAvatarPath;

    private String mUserId;

    /**
     * Birthday from Facebook in yyyy-MM-dd form; done sends it only when the entered age differs
     * from the cached age.
     */
    private String mFacebookBirthday;

    /**
     * Set by create when the loaded user is under 18; done passes it to close when the saved user
     * is 18 or older.
     */
    private boolean mInappropriateAge;

    ProfileEditPresenter(@NonNull ProfileEditView view,
                         @NonNull String userId) {
        mView = view;
        mUserId = userId;
        // Fills the @Inject fields, which every other method depends on, so this call must stay in
        // the constructor.
        App.get().getUiComponent().inject(this);
    }

    public void create() {
        // Prefers the user cache; when the cache is empty it falls back to the stored current user
        // and puts it into the user manager, which done reads again.
        User user = mUserManager.getUser(mUserId);
        if (user == null) {
            user = mStorage.getCurrentUser();
            if (user == null) {
                throw new NullPointerException("Something went wrong with profile manager");
            } else {
                mUserManager.putUser(user);
            }
        }

        mView.setUser(user);

        // The flag set here later decides what done passes to close.
        if (user.getAge() < 18) {
            mView.showInappropriateAge();
            mInappropriateAge = true;
        }
    }

    /**
     * Only WORK and EDUCATION are handled; any other field throws.
     */
    public void setEditAction(ProfileEditActivity.Field field) {
        switch (field) {
            case WORK:
                mView.editWork();
                break;
            case EDUCATION:
                mView.editEducation();
                break;
            default:
                throw new UnsupportedOperationException("Unsupported field: " + field);
        }
    }

    void changeAvatar(Uri uri) {
        // The URI's path is used as a file path both for the upload and for the MIME lookup.
        String path = uri.getPath();

        UploadRequest.create()
                .filePath(path)
                .mimeType(getMimeType(path))
                .type("avatar")
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(() -> mView.setProgress(true))
                .onProgressEnd(() -> mView.setProgress(false))
                .onError(error -> {
                    mView.setError(error.getMessage());
                    mView.setProgress(false);
                })
                .onResult(uploadedUrl -> mAvatarPath = uploadedUrl.url)
                .build()
                .send();
    }

    /**
     * Wraps the checked exception, so a file whose type cannot be found throws a RuntimeException
     * while the upload is being built, before it is sent.
     */
    private String getMimeType(String filePath) {
        try {
            return MimeTypeUtils.getMimeType(mView.getContext(), filePath);
        } catch (CantDetermineMimeTypeException e) {
            throw new RuntimeException("Failed getMimeType for " + filePath, e);
        }
    }

    public void done(String name, int age, String gender, String work, String education) {
        // Rereads the user that create made sure is cached, and compares each field with it so
        // that the builder holds only changes.
        User user = mUserManager.getUser(mUserId);
        if (user == null) {
            throw new NullPointerException("Something wend wrong with profile manager");
        }

        User.Builder builder = new User.Builder();
        if (!TextUtils.isEmpty(mAvatarPath)) {
            builder.avatar(mAvatarPath);
        }

        if (!user.getName().equals(name)) {
            builder.name(name);
        }

        // A changed age is never sent as a number; it reaches the request only through a birthday
        // fetched from Facebook, so without that lookup the change is not sent.
        if (user.getAge() != age) {
            if (!TextUtils.isEmpty(mFacebookBirthday)) {
                builder.birthday(mFacebookBirthday);
            }
        }

        // Maps the localized label back to the server value; a label that matches neither string
        // keeps male.
        String genderConstant = "male";
        if (gender.equals(mView.getContext().getString(R.string.profile_edit_male))) {
            genderConstant = "male";
        } else if (gender.equals(mView.getContext().getString(R.string.profile_edit_female))) {
            genderConstant = "female";
        }

        if (!user.getGender().equals(genderConstant)) {
            builder.gender(genderConstant);
        }

        if (!user.getWork().equals(work)) {
            builder.work(work);
        }

        if (!user.getEducation().equals(education)) {
            builder.education(education);
        }

        // With no changes the screen closes at once with false and no request is made.
        if (builder.isEmpty()) {
            mView.close(false);
        } else {
            mChangeDisposable = PutUserRequest.create()
                    .session(mStorage.getSession())
                    .body(new UserBody(builder.build()))
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onError(error -> {
                        mView.setError(error.getMessage());
                        mView.setProgress(false);
                    })
                    .onProgressStart(() -> mView.setProgress(true))
                    .onProgressEnd(() -> mView.setProgress(false))
                    .onResult(userResponse -> {
                        // Stores the returned user in the profile manager and in storage before
                        // closing the screen.
                        mProfileManager.handleUserResponse(userResponse);
                        mStorage.setCurrentUser(userResponse.getUser());

                        // An under-18 result always closes with false; otherwise the flag from
                        // create is passed.
                        if (userResponse.getUser().getAge() < 18) {
                            mView.close(false);
                        } else {
                            mView.close(mInappropriateAge);
                        }
                    })
                    .build()
                    .send();
        }

    }

    public void getFacebookInfo() {
        // Does nothing when there is no Facebook access token; otherwise progress shows until the
        // callback runs.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            mView.setProgress(true);
            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken, (object, response) -> {
                        mView.setProgress(false);
                        try {
                            // A missing field throws JSONException, which reports the error and
                            // skips setFacebookInfo entirely.
                            String name = response.getJSONObject().getString("first_name");
                            String birthdayString = response.getJSONObject().getString("birthday");
                            String gender = response.getJSONObject().getString("gender");

                            // The birthday is parsed as month/day/year and then rewritten as
                            // year-month-day in US locale for the server.
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                            try {
                                Calendar today = Calendar.getInstance();
                                Calendar birthday = Calendar.getInstance();
                                birthday.setTime(format.parse(birthdayString));

                                mFacebookBirthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                        .format(birthday.getTime());

                                // Example: a year difference of 30 with a birth month later than
                                // the current month gives age 29.
                                int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
                                // Not yet had this year's birthday
                                if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                                        || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                                        && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
                                    age--;
                                }

                                mView.setFacebookInfo(name, age, gender);
                            } catch (ParseException e) {
                                // An unparseable birthday still fills name and gender, but with
                                // age 0, and mFacebookBirthday keeps its earlier value.
                                mView.setError(e.getMessage());
                                mView.setFacebookInfo(name, 0, gender);
                            }
                        } catch (JSONException e) {
                            mView.setError(e.getMessage());
                        }
                    });

            Bundle parameters = new Bundle();
            // Requests only id and the three fields that the callback reads.
            parameters.putString("fields", "id,first_name,birthday,gender");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }


    void changeAvatar() {
        // This overload only asks the view to open the avatar picker; the Uri overload does the
        // upload.
        mView.showChangeAvatar();
    }

    public void destroy() {
        // Disposes only when done has started a request that is not yet disposed.
        if (mChangeDisposable != null && !mChangeDisposable.isDisposed()) {
            mChangeDisposable.dispose();
        }
    }
}
