package dating.astory.ui.social.instagram;

import dagger.MembersInjector;

import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class InstagramLoginPresenter_MembersInjector implements MembersInjector<InstagramLoginPresenter> {
  private final Provider<Storage> mStorageProvider;

  public InstagramLoginPresenter_MembersInjector(Provider<Storage> mStorageProvider) {
    // Checked only when assertions are enabled. With them off, a null provider is stored and fails
    // on first use in injectMembers.
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
  }

  public static MembersInjector<InstagramLoginPresenter> create(Provider<Storage> mStorageProvider) {
    return new InstagramLoginPresenter_MembersInjector(mStorageProvider);
  }

  @Override
  public void injectMembers(InstagramLoginPresenter instance) {
    // A null instance is rejected with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mStorage = mStorageProvider.get();
  }

  /**
   * Single-field helper. Unlike injectMembers, it does not check the instance for null.
   */
  public static void injectMStorage(InstagramLoginPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }
}
