/*
 * Keeps four notification switches in step with the user's stored settings and sends user changes
 * to the server. Switch listeners push into BehaviorSubjects. combineLatest and a 300 ms debounce
 * merge them into a Parameters snapshot. updateParameters turns that snapshot into a PUT settings
 * request whose result goes back to ProfileManager. bind loads the settings into the switches and
 * starts the stream through updateView, and attaching or detaching the row starts or stops it.
 */
package dating.astory.ui.profile.settings.notifications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.model.user.UserSettings;
import dating.astory.model.user.UserSettingsBody;
import dating.astory.network.Api;
import dating.astory.network.request.PutUserSettingsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NotificationsSectionPresenter implements SectionContract.Presenter, View.OnAttachStateChangeListener {

    @Inject
    Api mApi;

    @Inject
    ProfileManager mProfileManager;

    @Inject
    Storage mStorage;

    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    private NotificationsSectionViewHolder mViewHolder;
    private String mUserId;
    /**
     * Holds the change subscription, the settings listener from bind and each request, so one
     * clear() stops all of them; its size also serves as the subscribed flag.
     */
    private CompositeDisposable mChangeDisposable;
    private BehaviorSubject<Boolean> mMessagesSubject;
    private BehaviorSubject<Boolean> mLikesSubject;
    private BehaviorSubject<Boolean> mMutualSubject;
    private BehaviorSubject<Boolean> mExpiredSubject;
    private Observable<Parameters> mParametersObservable;

    public NotificationsSectionPresenter(@NonNull NotificationsSectionViewHolder viewHolder) {
        mViewHolder = viewHolder;
        mViewHolder.itemView.addOnAttachStateChangeListener(this);

        // Fills the four @Inject fields, which bind and updateParameters depend on.
        App.get().getUiComponent().inject(this);

        // BehaviorSubjects keep each switch's last value, so a new subscription gets all four at
        // once. Toggling likes and then mutual within 300 ms sends one request. They start off as
        // the switches do: setChecked(false) on a switch that is off tells no listener.
        mMessagesSubject = BehaviorSubject.createDefault(false);
        mLikesSubject = BehaviorSubject.createDefault(false);
        mMutualSubject = BehaviorSubject.createDefault(false);
        mExpiredSubject = BehaviorSubject.createDefault(false);
        // Debounced switch states; the first combined value only mirrors the loaded settings and is skipped
        mParametersObservable = Observable.combineLatest(
                mMessagesSubject,
                mLikesSubject,
                mMutualSubject,
                mExpiredSubject,
                (messages, likes, mutual, expired) -> new Parameters(messages, likes, mutual, expired))
                .debounce(300, TimeUnit.MILLISECONDS)
                .skip(1);

        mChangeDisposable = new CompositeDisposable();

        // Runs after the subjects exist, since each listener lambda pushes into one of them.
        prepareViews();
    }

    private void prepareViews() {
        // Each listener fires both for user taps and for setChecked calls that change the state,
        // so loaded settings also reach the subjects.
        mViewHolder.messagesView.setOnCheckedChangeListener((b, isChecked) -> mMessagesSubject.onNext(isChecked));
        mViewHolder.likesView.setOnCheckedChangeListener((b, isChecked) -> mLikesSubject.onNext(isChecked));
        mViewHolder.mutualView.setOnCheckedChangeListener((b, isChecked) -> mMutualSubject.onNext(isChecked));
        mViewHolder.expiresView.setOnCheckedChangeListener((b, isChecked) -> mExpiredSubject.onNext(isChecked));
    }

    @Override
    public void bind(@Nullable Bundle data) {
        // Throws NullPointerException when the section bundle has no user id.
        mUserId = getUserId(data);

        UserSettings settings = mProfileManager.getSettings();
        // Cached settings are shown at once; otherwise the switches wait for observeSettings, and
        // invalidate asks the manager to reload this user's settings.
        if (settings != null) {
            updateView(settings);
        } else {
            mChangeDisposable.add(mProfileManager.observeSettings().subscribe(this::updateView));
            mProfileManager.invalidate(mUserId);
        }
    }

    final void updateView(UserSettings settings) {
        if (isSubscribed()) {
            // clear() also disposes the settings listener added in bind and any request in flight,
            // because they share this composite.
            unsubscribe();
        }

        // With the stream stopped, these setChecked calls only update the subjects; nothing
        // reaches updateParameters.
        mViewHolder.messagesView.setChecked(settings.isPushMessages());
        mViewHolder.likesView.setChecked(settings.isPushLikes());
        mViewHolder.mutualView.setChecked(settings.isPushMatches());
        mViewHolder.expiresView.setChecked(settings.isPushExpiredStories());

        // Example: loaded settings with only messages on set the messages subject to true; the new
        // subscription combines (true, false, false, false), and skip(1) drops it after the
        // debounce, so nothing is sent until the user flips a switch.
        subscribe();
    }

    @NonNull
    private String getUserId(@Nullable Bundle data) {
        // A null bundle and a missing "UserId" both end in the exception below.
        if (data != null) {
            String userId = data.getString("UserId");
            if (userId != null) {
                return userId;
            }
        }
        throw new NullPointerException("There is no userId for section");
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Checks first to avoid a second change subscription; any held disposable, including a
        // request or the settings listener, counts as subscribed.
        if (!isSubscribed()) {
            subscribe();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Disposes everything in the composite, so a change still inside the 300 ms debounce
        // window is dropped rather than sent.
        unsubscribe();
    }

    private boolean isSubscribed() {
        // True while any disposable is held, not only the change stream.
        return mChangeDisposable != null && mChangeDisposable.size() > 0;
    }

    public void subscribe() {
        mChangeDisposable.add(mParametersObservable.subscribe(this::updateParameters));
    }

    public void unsubscribe() {
        mChangeDisposable.clear();
    }

    final void updateParameters(Parameters parameters) {
        // All four flags go into every request, so the server gets the whole state, not only the
        // switch that changed.
        UserSettings.Builder builder = new UserSettings.Builder()
                .setPushMessages(parameters.messages)
                .setPushLikes(parameters.likes)
                .setPushMatches(parameters.mutual)
                .setPushExpiredStories(parameters.expired);

        // The request's disposable joins the composite, so detaching the row or reloading settings
        // disposes it; onResult passes the reply to ProfileManager.
        mChangeDisposable.add(PutUserSettingsRequest.create()
                .session(mStorage.getSession())
                .body(new UserSettingsBody(builder.build()))
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(mProfileManager::handleSettingsResponse)
                .build()
                .send()
        );
    }

    /**
     * Gives the sections factory a creator that inflates section_settings_notifications and wraps
     * it in a NotificationsSectionViewHolder, which in turn builds this presenter.
     */
    public static SectionsFactory.Creator getCreator() {
        return new DefaultSectionCreator();
    }

    private static class DefaultSectionCreator extends SectionCreator {

        @Override
        protected int getLayoutResId() {
            return R.layout.section_settings_notifications;
        }

        @NonNull
        @Override
        protected SectionViewHolder createViewHolder(@NonNull View itemView) {
            return new NotificationsSectionViewHolder(itemView);
        }
    }

    /**
     * Snapshot of the four switch states emitted by the combined stream; as an inner class, each
     * instance also holds its presenter.
     */
    class Parameters {
        public boolean messages;
        public boolean likes;
        public boolean mutual;
        public boolean expired;

        public Parameters(boolean messages, boolean likes, boolean mutual, boolean expired) {
            this.messages = messages;
            this.likes = likes;
            this.mutual = mutual;
            this.expired = expired;
        }
    }

}
