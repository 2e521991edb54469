/*
 * Runs the application settings row: contact, version, blocked users and logout. The constructor
 * injects dependencies and attaches click listeners to the four views the view holder exposes.
 * bind stores the user id from the section bundle, which the feedback email later puts in its
 * subject. Contact opens a mail app with a device and version summary, version shows a toast, and
 * logout sends a logout request and then calls the logout manager. DefaultSectionCreator gives a
 * factory the layout and view holder to build the row.
 */
package dating.astory.ui.profile.settings.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.LogoutManager;
import dating.astory.model.error.UserReportException;
import dating.astory.network.Api;
import dating.astory.network.request.LogoutRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.util.log.ErrorManager;

import javax.inject.Inject;

public class AppSectionPresenter implements SectionContract.Presenter
{
    @Inject
    Api mApi;

    @Inject
    Storage mStorage;

    @Inject
    ErrorManager mErrorManager;

    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    @Inject
    LogoutManager mLogoutManager;

    private AppSectionViewHolder mViewHolder;
    private String mUserId;

    public AppSectionPresenter(@NonNull AppSectionViewHolder viewHolder)
    {
        // Injection runs before the listeners are attached, so every field a click handler uses is
        // already set when a click can arrive.
        App.get().getUiComponent().inject(this);
        mViewHolder = viewHolder;

        mViewHolder.contactView.setOnClickListener(v -> clickContactDevelopers());
        mViewHolder.versionView.setOnClickListener(v -> clickVersionNumber());
        mViewHolder.blockedView.setOnClickListener(v -> clickBlockedUsers());
        mViewHolder.logoutView.setOnClickListener(v -> clickLogout());
    }

    @Override
    public void bind(@Nullable Bundle data)
    {
        // Runs on each bind, so a reused row takes the id of the section it now shows.
        mUserId = getUserId(data);
    }

    @NonNull
    private String getUserId(@Nullable Bundle data)
    {
        if (data != null)
        {
            String id = data.getString("UserId");
            if (id != null)
                return id;
        }

        // A null bundle and a bundle without "UserId" both end here, so a section without an id
        // fails at bind time rather than later in the email subject.
        throw new NullPointerException("There is no userId for section");
    }

    private void clickContactDevelopers()
    {
        // The report is made before the intent is built, so it happens even when no mail app is
        // installed.
        mErrorManager.report(new UserReportException());
        Intent emailCreator = new Intent(Intent.ACTION_SENDTO);
        // The recipient is set twice: in the mailto URI and as EXTRA_EMAIL.
        emailCreator.setData(Uri.parse("mailto:" +
                mViewHolder.getContext().getString(R.string.mail_address)));
        emailCreator.putExtra(Intent.EXTRA_EMAIL, mViewHolder.getContext().
                getString(R.string.mail_address));

        DisplayMetrics metrics = mViewHolder.getContext().
                getResources().getDisplayMetrics();

        String sysVersion = Build.VERSION.RELEASE;
        // A 1080 by 1920 pixel display gives "1080x1920".
        String resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        String phone = "\"" + Build.MANUFACTURER + " " + Build.BRAND + " " +
                Build.MODEL + "\"";
        String progVersion = App.get().getVersion();
        // Gives "Feedback (<package>/<version> Android/<release> 1080x1920 "<manufacturer brand
        // model>" uid <id>)". If bind has not run, mUserId is null and the text reads "uid null".
        String subject = "Feedback (" + mViewHolder.getContext().getPackageName() +
                "/" + progVersion + " Android/" + sysVersion + " " + resolution + " " +
                phone + " uid " + mUserId + ")";

        emailCreator.putExtra(Intent.EXTRA_SUBJECT, subject);

        // When no app handles the mailto intent, nothing is started, which avoids
        // ActivityNotFoundException.
        if (emailCreator.resolveActivity(mViewHolder.getContext().getPackageManager()) != null)
            mViewHolder.getContext().startActivity(emailCreator);
    }

    private void clickVersionNumber()
    {
        Toast.makeText(mViewHolder.getContext(), App.get().getVersion(),
                Toast.LENGTH_SHORT).show();
    }

    private void clickBlockedUsers()
    {


    }

    private void clickLogout()
    {
        // Sends the stored session to the API. mLogoutManager.logout is called only from the
        // onResult callback and not right after send.
        LogoutRequest.create()
                .session(mStorage.getSession())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> {
                    mLogoutManager.logout();
                })
                .build()
                .send();
    }

    /**
     * Lets the sections factory build this row without knowing its layout or view holder type.
     */
    public static SectionsFactory.Creator getCreator()
    {
        return new DefaultSectionCreator();
    }

    private static class DefaultSectionCreator extends SectionCreator
    {
        @Override
        protected int getLayoutResId()
        {
            // The layout must contain the contact, version, blocked and logout ids that the view
            // holder binds.
            return R.layout.section_settings_application;
        }

        @NonNull
        @Override
        protected SectionViewHolder createViewHolder(@NonNull View itemView)
        {
            return new AppSectionViewHolder(itemView);
        }
    }
}
