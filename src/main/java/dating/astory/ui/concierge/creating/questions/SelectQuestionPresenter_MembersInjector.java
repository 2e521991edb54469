/*
 * Fills the three @Inject fields of SelectQuestionPresenter from javax.inject Providers, either
 * all at once through injectMembers or one at a time through the static inject methods.
 */
package dating.astory.ui.concierge.creating.questions;

import dagger.MembersInjector;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class SelectQuestionPresenter_MembersInjector implements MembersInjector<SelectQuestionPresenter> {
  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public SelectQuestionPresenter_MembersInjector(Provider<Api> mApiProvider, Provider<Storage> mStorageProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {  
    // Java assert, so these null checks run only when assertions are enabled.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<SelectQuestionPresenter> create(Provider<Api> mApiProvider, Provider<Storage> mStorageProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {  
      return new SelectQuestionPresenter_MembersInjector(mApiProvider, mStorageProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(SelectQuestionPresenter instance) {  
    // A null instance fails at once with a message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get runs on every injection, so whether instances are shared depends on how
    // the providers are bound.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * Sets only mApi, leaving the other fields as they are; the two methods below do the same for
   * their own field.
   */
  public static void injectMApi(SelectQuestionPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(SelectQuestionPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(SelectQuestionPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
