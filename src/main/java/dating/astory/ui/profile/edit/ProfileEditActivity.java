package dating.astory.ui.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import dating.astory.R;
import dating.astory.model.user.User;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.profile.edit.crop.CropImageActivity;
import dating.astory.util.Constants;
import dating.astory.view.drawable.CircleTransformation;

/**
 * Edits the user's avatar, name, gender, work and education. Age changes only through the
 * Facebook birthday (tap on the age). A user under 18 lands here instead of the main screen and
 * goes back to it after a save that makes the age acceptable. It must be started with a
 * non-empty "UserId" extra; show() and showAdd() do that.
 */
public class ProfileEditActivity extends BaseActivity implements ProfileEditView {

    /**
     * Field to start editing right away (showAdd).
     */
    public enum Field {
        WORK,
        EDUCATION
    }

    private ProfileEditViewHolder mViewHolder;
    private ProfileEditPresenter mPresenter;

    // Shown by ageView; changed only by setUser and the Facebook info.
    private int mAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        mViewHolder = new ProfileEditViewHolder(this);

        setupActionBar();

        // The key "UserId" must match the one written in show() and showAdd().
        String userId = getIntent().getStringExtra("UserId");
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("You must set user id for profile editing");
        }

        setupViews();

        mPresenter = new ProfileEditPresenter(this, userId);
        mPresenter.create();

        Field field = (Field) getIntent().getSerializableExtra("Field");
        if (field != null) {
            mPresenter.setEditAction(field);
        }
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.vic_close);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupViews() {
        mViewHolder.doneButton.setOnClickListener(v -> mPresenter.done(
                mViewHolder.nameView.getText().toString(),
                mAge,
                mViewHolder.genderView.getText().toString(),
                mViewHolder.workView.getText().toString(),
                mViewHolder.educationView.getText().toString()));
        mViewHolder.changeAvatarButton.setOnClickListener(v -> mPresenter.changeAvatar());
        mViewHolder.avatarView.setOnClickListener(v -> mPresenter.changeAvatar());
        // The birthday from Facebook is the only way to change the age.
        mViewHolder.ageView.setOnClickListener(v -> mPresenter.getFacebookInfo());
        mViewHolder.genderView.setOnClickListener(v -> showGenderDialog());
    }

    private void showGenderDialog() {
        // The labels are the ones ProfileEditPresenter.done maps back to "male" and "female".
        final String[] genders = {
                getString(R.string.profile_edit_male),
                getString(R.string.profile_edit_female)};
        new AlertDialog.Builder(this)
                .setItems(genders, (dialog, which) -> mViewHolder.genderView.setText(genders[which]))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes without saving.
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        switch (requestCode) {
            case Constants.REQUEST_CODE_PICK:
                CropImageActivity.show(this, data.getData());
                break;
            // CropImageActivity.show starts the crop with 1001, which is REQUEST_CODE_CROP.
            case Constants.REQUEST_CODE_CROP:
                Uri avatarUri = data.getData();
                Glide.with(this)
                        .load(avatarUri)
                        .centerCrop()
                        .transform(new CircleTransformation(this))
                        .into(mViewHolder.avatarView);
                mPresenter.changeAvatar(avatarUri);
                break;
        }
    }

    //// -------------------------- ProfileEditView -------------------------- ///
    @Override
    public void setError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setProgress(boolean isProgress) {
        mViewHolder.progressView.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        // No second save while one is running.
        mViewHolder.doneButton.setEnabled(!isProgress);
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void close(boolean isCancelled) {
        // True after the save of a user who came here under 18 and is now old enough: the main
        // screen, which closed itself for that user, opens again.
        if (isCancelled) {
            NavigationActivity.show(this);
        }
        finish();
    }

    @Override
    public void setUser(@NonNull User user) {
        Glide.with(this)
                .load(user.getAvatar())
                .placeholder(R.drawable.ph_avatar)
                .error(AppCompatResources.getDrawable(this, R.drawable.ic_user_dummy))
                .centerCrop()
                .transform(new CircleTransformation(this))
                .into(mViewHolder.avatarView);
        mViewHolder.nameView.setText(user.getName());
        setAge(user.getAge());
        setGender(user.getGender());
        mViewHolder.workView.setText(user.getWork());
        mViewHolder.educationView.setText(user.getEducation());
    }

    private void setAge(int age) {
        mAge = age;
        mViewHolder.ageView.setText(String.valueOf(age));
    }

    private void setGender(String gender) {
        mViewHolder.genderView.setText("female".equals(gender)
                ? R.string.profile_edit_female
                : R.string.profile_edit_male);
    }

    @Override
    public void showChangeAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, Constants.REQUEST_CODE_PICK);
    }

    @Override
    public void editWork() {
        editField(mViewHolder.workView);
    }

    @Override
    public void editEducation() {
        editField(mViewHolder.educationView);
    }

    private void editField(TextView fieldView) {
        fieldView.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(fieldView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Facebook's gender is "male" or "female"; the birthday behind age is kept by the presenter.
     */
    @Override
    public void setFacebookInfo(String firstName, int age, String gender) {
        mViewHolder.nameView.setText(firstName);
        setAge(age);
        setGender(gender);
    }

    @Override
    public void showInappropriateAge() {
        mViewHolder.descriptionView.setVisibility(View.VISIBLE);
    }

    public static void show(@NonNull Context context, @NonNull String userId) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra("UserId", userId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the given field focused for editing.
     */
    public static void showAdd(@NonNull Context context, @NonNull String userId, @NonNull Field field) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra("UserId", userId);
        intent.putExtra("Field", field);
        context.startActivity(intent);
    }
}
