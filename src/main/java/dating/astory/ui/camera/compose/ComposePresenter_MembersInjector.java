/*
 * Fills ComposePresenter's four @Inject fields from Providers, which is what the injector in
 * ComposePresenter's constructor relies on. injectMembers sets all four at once, while the static
 * inject methods set one field each from a Provider passed in. create is a plain factory around
 * the constructor.
 */
package dating.astory.ui.camera.compose;

import dagger.MembersInjector;

import dating.astory.manager.QuestionManager;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

public final class ComposePresenter_MembersInjector implements MembersInjector<ComposePresenter> {
    private final Provider<QuestionManager> mQuestionManagerProvider;
    private final Provider<Storage> mStorageProvider;
    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
    private final Provider<ErrorManager> mErrorManagerProvider;

    public ComposePresenter_MembersInjector(
            Provider<QuestionManager> mQuestionManagerProvider,
            Provider<Storage> mStorageProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider,
            Provider<ErrorManager> mErrorManagerProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and surfaces as a NullPointerException when injectMembers calls get().
        assert mQuestionManagerProvider != null;
        this.mQuestionManagerProvider = mQuestionManagerProvider;
        assert mStorageProvider != null;
        this.mStorageProvider = mStorageProvider;
        assert mAnalyticsManagerProvider != null;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
        assert mErrorManagerProvider != null;
        this.mErrorManagerProvider = mErrorManagerProvider;
    }

    public static MembersInjector<ComposePresenter> create(
            Provider<QuestionManager> mQuestionManagerProvider,
            Provider<Storage> mStorageProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider,
            Provider<ErrorManager> mErrorManagerProvider) {
        return new ComposePresenter_MembersInjector(
                mQuestionManagerProvider,
                mStorageProvider,
                mAnalyticsManagerProvider,
                mErrorManagerProvider);
    }

    @Override
    public void injectMembers(ComposePresenter instance) {
        // Rejects a null instance up front with a clear message, before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field takes a fresh get() on every injection; whether that yields a shared instance
        // depends on the provider's scope.
        instance.mQuestionManager = mQuestionManagerProvider.get();
        instance.mStorage = mStorageProvider.get();
        instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
        instance.mErrorManager = mErrorManagerProvider.get();
    }

    /**
     * These static helpers set one dependency from a caller-supplied provider, leaving the other
     * fields untouched.
     */
    public static void injectMQuestionManager(
            ComposePresenter instance, Provider<QuestionManager> mQuestionManagerProvider) {
        instance.mQuestionManager = mQuestionManagerProvider.get();
    }

    public static void injectMStorage(
            ComposePresenter instance, Provider<Storage> mStorageProvider) {
        instance.mStorage = mStorageProvider.get();
    }

    public static void injectMAnalyticsManager(
            ComposePresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    }

    public static void injectMErrorManager(
            ComposePresenter instance, Provider<ErrorManager> mErrorManagerProvider) {
        instance.mErrorManager = mErrorManagerProvider.get();
    }
}
