/*
 * Drives the concierge settings section, a language spinner whose positions map to the codes in
 * LOCALES. The constructor injects dependencies and attaches the selection listener. bind then
 * resolves the user from the Bundle's "UserId", falling back to the stored current user, and
 * selects the matching spinner entry. Picking an entry sends a PutUserRequest that carries only
 * the new locale, but only when it differs from the stored user's. On success it stores the
 * returned user and launches NavigationActivity with CLEAR_TOP.
 */
package dating.astory.ui.profile.settings.concierge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.model.user.User;
import dating.astory.model.user.UserBody;
import dating.astory.network.Api;
import dating.astory.network.request.PutUserRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.ui.navigation.NavigationActivity;

import javax.inject.Inject;

public class ConciergeSectionPresenter implements SectionContract.Presenter {

    /**
     * Spinner position i stands for LOCALES[i], so this order has to match the order of the
     * spinner's entries; for example, position 2 sends "ru".
     */
    private static final String[] LOCALES = new String[]{"en", "lt", "ru"};

    private ConciergeSectionViewHolder mViewHolder;
    private String mUserId;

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

    /**
     * Create presenter.
     */
    public ConciergeSectionPresenter(@NonNull ConciergeSectionViewHolder viewHolder) {
        mViewHolder = viewHolder;

        // Injection has to finish here, before bind or the listener touch mUserManager, mStorage
        // or mApi.
        App.get()
                .getUiComponent()
                .inject(this);

        prepareViews();
    }

    private void prepareViews() {
        mViewHolder.languageView.setOnItemSelectedListener(new LanguageChangeListener());
    }

    @Override
    public void bind(@Nullable Bundle data) {
        // Throws NullPointerException when the Bundle or its "UserId" entry is missing.
        mUserId = getUserId(data);
        User user = mUserManager.getUser(mUserId);
        // On a cache miss, falls back to the stored current user and puts it into UserManager so
        // later lookups find it; if storage has none either, binding fails.
        if (user == null) {
            user = mStorage.getCurrentUser();
            if (user == null) {
                throw new NullPointerException("Something wrong with profile manager");
            }

            mUserManager.putUser(user);
        }

        updateView(user);
    }

    private void updateView(@NonNull User user) {
        final String userLocale = user.getLocale();
        // Linear search for the user's locale; for example, "lt" selects position 1. A locale
        // outside the three codes leaves the spinner's selection unchanged.
        for (int i = 0; i < LOCALES.length; i++) {
            if (LOCALES[i].equals(userLocale)) {
                mViewHolder.languageView.setSelection(i);
                break;
            }
        }
    }

    /**
     * Get user id.
     *
     * @param data Arguments
     * @return User's id
     * @throws NullPointerException If no user id
     */
    @NonNull
    private String getUserId(@Nullable Bundle data) {
        if (data != null) {
            final String userId = data.getString("UserId");
            if (userId != null) {
                return userId;
            }
        }

        throw new NullPointerException("There is no userId for section");
    }

    private void updateParameters(String newLocale) {
        final User user = mStorage.getCurrentUser();
        // Compares with the stored current user, not the bound one; an equal locale sends no
        // request, so re-picking the current language does nothing.
        if (!user.getLocale().equals(newLocale)) {
            // The request body is a user built with only the locale set.
            final User.Builder builder = new User.Builder()
                    .locale(newLocale);

            PutUserRequest.create()
                    .session(mStorage.getSession())
                    .body(new UserBody(builder.build()))
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onResult(response -> {
                        // Update current user
                        mProfileManager.handleUserResponse(response);
                        // Storing the server's user means a later getCurrentUser returns the new
                        // locale, so the same choice is not sent twice.
                        mStorage.setCurrentUser(response.getUser());
                        restartApplication();
                    })
                    .build()
                    .send();
        }
    }

    private void restartApplication() {
        final Context context = mViewHolder.getContext();
        final Intent intent = new Intent(context, NavigationActivity.class);
        // With CLEAR_TOP, if NavigationActivity is already in the task, the activities above it,
        // including this settings screen, are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private class LanguageChangeListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes LOCALES directly, so a spinner with more entries than LOCALES would
            // throw ArrayIndexOutOfBoundsException here.
            updateParameters(LOCALES[position]);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Creates the Concierge section view and view holder.
     */
    public static SectionsFactory.Creator getCreator() {
        // Gives the sections factory this section's layout and a way to build its view holder.
        return new DefaultSectionCreator();
    }

    private static class DefaultSectionCreator extends SectionCreator {
        @Override
        protected int getLayoutResId() {
            return R.layout.section_settings_concierge;
        }

        @NonNull
        @Override
        protected SectionViewHolder createViewHolder(@NonNull View itemView) {
            return new ConciergeSectionViewHolder(itemView);
        }
    }
}
