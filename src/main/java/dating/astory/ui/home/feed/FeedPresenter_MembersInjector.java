/*
 * Fills the presenter's five injected fields from providers. An injector holds one provider per
 * field, and injectMembers reads each of them in declaration order. The static helpers each set a
 * single field from a provider passed in. Values come from Provider.get, so whether a field gets a
 * shared object or a new one depends on how that provider is bound.
 */
package dating.astory.ui.home.feed;

import dagger.MembersInjector;

import dating.astory.manager.FeedManager;
import dating.astory.manager.QuestionManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class FeedPresenter_MembersInjector implements MembersInjector<FeedPresenter> {
    private final Provider<Storage> mStorageProvider;
    private final Provider<FeedManager> mFeedManagerProvider;
    private final Provider<UserManager> mUserManagerProvider;
    private final Provider<StoriesManager> mStoriesManagerProvider;
    private final Provider<QuestionManager> mQuestionManagerProvider;

    /**
     * The asserts check for null providers only when the runtime has assertions enabled.
     */
    public FeedPresenter_MembersInjector(
            Provider<Storage> mStorageProvider,
            Provider<FeedManager> mFeedManagerProvider,
            Provider<UserManager> mUserManagerProvider,
            Provider<StoriesManager> mStoriesManagerProvider,
            Provider<QuestionManager> mQuestionManagerProvider) {
        assert mStorageProvider != null;
        this.mStorageProvider = mStorageProvider;
        assert mFeedManagerProvider != null;
        this.mFeedManagerProvider = mFeedManagerProvider;
        assert mUserManagerProvider != null;
        this.mUserManagerProvider = mUserManagerProvider;
        assert mStoriesManagerProvider != null;
        this.mStoriesManagerProvider = mStoriesManagerProvider;
        assert mQuestionManagerProvider != null;
        this.mQuestionManagerProvider = mQuestionManagerProvider;
    }

    /**
     * Returns a new injector over the same five providers and adds no checks beyond the
     * constructor's.
     */
    public static MembersInjector<FeedPresenter> create(
            Provider<Storage> mStorageProvider,
            Provider<FeedManager> mFeedManagerProvider,
            Provider<UserManager> mUserManagerProvider,
            Provider<StoriesManager> mStoriesManagerProvider,
            Provider<QuestionManager> mQuestionManagerProvider) {
        return new FeedPresenter_MembersInjector(
                mStorageProvider,
                mFeedManagerProvider,
                mUserManagerProvider,
                mStoriesManagerProvider,
                mQuestionManagerProvider);
    }

    @Override
    public void injectMembers(FeedPresenter instance) {
        // A null target is rejected with a NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field takes whatever its provider returns at this moment, so a second injectMembers
        // call replaces every field with the providers' next values.
        instance.mStorage = mStorageProvider.get();
        instance.mFeedManager = mFeedManagerProvider.get();
        instance.mUserManager = mUserManagerProvider.get();
        instance.mStoriesManager = mStoriesManagerProvider.get();
        instance.mQuestionManager = mQuestionManagerProvider.get();
    }

    /**
     * Each helper sets one field and has no null check on the instance, so a null instance fails
     * on the field write.
     */
    public static void injectMStorage(FeedPresenter instance, Provider<Storage> mStorageProvider) {
        instance.mStorage = mStorageProvider.get();
    }

    public static void injectMFeedManager(
            FeedPresenter instance, Provider<FeedManager> mFeedManagerProvider) {
        instance.mFeedManager = mFeedManagerProvider.get();
    }

    public static void injectMUserManager(
            FeedPresenter instance, Provider<UserManager> mUserManagerProvider) {
        instance.mUserManager = mUserManagerProvider.get();
    }

    public static void injectMStoriesManager(
            FeedPresenter instance, Provider<StoriesManager> mStoriesManagerProvider) {
        instance.mStoriesManager = mStoriesManagerProvider.get();
    }

    public static void injectMQuestionManager(
            FeedPresenter instance, Provider<QuestionManager> mQuestionManagerProvider) {
        instance.mQuestionManager = mQuestionManagerProvider.get();
    }
}
