/*
 * Fills the three @Inject fields of a StoriesPresenter from providers. The constructor stores one
 * provider per field. injectMembers takes a value from each provider and writes it directly into
 * the package-visible field, and each static helper sets a single field the same way. The
 * presenter's managers stay null until one of these paths has run.
 */
package dating.astory.ui.home.story;

import dagger.MembersInjector;

import dating.astory.manager.PurchaseManager;
import dating.astory.manager.StoriesManager;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class StoriesPresenter_MembersInjector implements MembersInjector<StoriesPresenter> {
    private final Provider<StoriesManager> mStoriesManagerProvider;

    private final Provider<Storage> mStorageProvider;

    private final Provider<PurchaseManager> mPurchaseManagerProvider;

    public StoriesPresenter_MembersInjector(
            Provider<StoriesManager> mStoriesManagerProvider,
            Provider<Storage> mStorageProvider,
            Provider<PurchaseManager> mPurchaseManagerProvider) {
        // These asserts act only when the JVM has assertions enabled; otherwise a null provider is
        // kept and fails at its first get().
        assert mStoriesManagerProvider != null;
        this.mStoriesManagerProvider = mStoriesManagerProvider;
        assert mStorageProvider != null;
        this.mStorageProvider = mStorageProvider;
        assert mPurchaseManagerProvider != null;
        this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    }

    @Override
    public void injectMembers(StoriesPresenter instance) {
        // A null instance fails fast with a clear message instead of at the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mStoriesManager = mStoriesManagerProvider.get();
        instance.mStorage = mStorageProvider.get();
        instance.mPurchaseManager = mPurchaseManagerProvider.get();
    }

    /**
     * Factory equivalent to calling the constructor with the same providers.
     */
    public static MembersInjector<StoriesPresenter> create(
            Provider<StoriesManager> mStoriesManagerProvider,
            Provider<Storage> mStorageProvider,
            Provider<PurchaseManager> mPurchaseManagerProvider) {
        return new StoriesPresenter_MembersInjector(
                mStoriesManagerProvider, mStorageProvider, mPurchaseManagerProvider);
    }

    public static void injectMStoriesManager(
            StoriesPresenter instance, Provider<StoriesManager> mStoriesManagerProvider) {
        instance.mStoriesManager = mStoriesManagerProvider.get();
    }

    public static void injectMStorage(StoriesPresenter instance, Provider<Storage> mStorageProvider) {
        instance.mStorage = mStorageProvider.get();
    }

    public static void injectMPurchaseManager(
            StoriesPresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
        instance.mPurchaseManager = mPurchaseManagerProvider.get();
    }
}
