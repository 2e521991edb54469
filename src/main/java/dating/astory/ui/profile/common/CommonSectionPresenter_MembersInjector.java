/*
 * Fills the dependency fields of a CommonSectionPresenter from Dagger providers. One provider per
 * dependency is passed to create or the constructor and kept for the life of the injector. Each
 * injectMembers call asks every provider for a value once, in a fixed order, and writes it into
 * the matching presenter field. The static single-field methods let one field be set from a given
 * provider without a full injector. The injector never reads the presenter's fields, only assigns
 * them, so whatever the presenter held before is overwritten.
 */
package dating.astory.ui.profile.common;

import dagger.MembersInjector;

import dating.astory.manager.CountersManager;
import dating.astory.manager.InviteManager;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

/**
 * Dagger MembersInjector for CommonSectionPresenter, holding ten providers that map one-to-one
 * onto the presenter fields of the same name without the Provider suffix.
 */
public final class CommonSectionPresenter_MembersInjector
    implements MembersInjector<CommonSectionPresenter> {
  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<PermissionManager> mPermissionManagerProvider;

  private final Provider<InviteManager> mInviteManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<CountersManager> mCountersManagerProvider;

  private final Provider<StoriesManager> mStoriesManagerProvider;

  /**
   * Stores each provider as given; the asserts reject null providers only when the JVM runs with
   * assertions enabled, otherwise a null provider fails later with a NullPointerException inside
   * injectMembers.
   */
  public CommonSectionPresenter_MembersInjector(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InviteManager> mInviteManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider) {
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mPermissionManagerProvider != null;
    this.mPermissionManagerProvider = mPermissionManagerProvider;
    assert mInviteManagerProvider != null;
    this.mInviteManagerProvider = mInviteManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
    assert mStoriesManagerProvider != null;
    this.mStoriesManagerProvider = mStoriesManagerProvider;
  }

  /**
   * Static factory that simply forwards its ten providers, in the same order, to the constructor.
   */
  public static MembersInjector<CommonSectionPresenter> create(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InviteManager> mInviteManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider) {
    return new CommonSectionPresenter_MembersInjector(
        mProfileManagerProvider,
        mUserManagerProvider,
        mAnalyticsManagerProvider,
        mPermissionManagerProvider,
        mInviteManagerProvider,
        mStorageProvider,
        mApiProvider,
        mErrorHandlerProvider,
        mCountersManagerProvider,
        mStoriesManagerProvider);
  }

  /**
   * Assigns all ten fields on every call, so calling it twice on the same presenter replaces each
   * field with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(CommonSectionPresenter instance) {
    // Fails fast with an explicit message rather than letting the first field assignment throw a
    // bare NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in this fixed order, which matters only if a provider's get has side
    // effects or depends on another being resolved first.
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mPermissionManager = mPermissionManagerProvider.get();
    instance.mInviteManager = mInviteManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }

  /**
   * Each static inject method sets exactly one field from the given provider and performs no null
   * check, so a null instance or provider throws NullPointerException.
   */
  public static void injectMProfileManager(CommonSectionPresenter instance,
      Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMUserManager(CommonSectionPresenter instance,
      Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMAnalyticsManager(CommonSectionPresenter instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMPermissionManager(CommonSectionPresenter instance,
      Provider<PermissionManager> mPermissionManagerProvider) {
    instance.mPermissionManager = mPermissionManagerProvider.get();
  }

  public static void injectMInviteManager(CommonSectionPresenter instance,
      Provider<InviteManager> mInviteManagerProvider) {
    instance.mInviteManager = mInviteManagerProvider.get();
  }

  public static void injectMStorage(CommonSectionPresenter instance,
      Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(CommonSectionPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(CommonSectionPresenter instance,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMCountersManager(CommonSectionPresenter instance,
      Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  public static void injectMStoriesManager(CommonSectionPresenter instance,
      Provider<StoriesManager> mStoriesManagerProvider) {
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }
}
