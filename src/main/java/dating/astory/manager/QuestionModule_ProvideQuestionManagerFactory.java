/*
 * Adapts QuestionModule.provideQuestionManager to Dagger's Factory interface. It holds the module
 * and three providers and resolves them only when get runs. create is a static way to build the
 * factory, and proxyProvideQuestionManager calls the module method directly with instances that
 * are already resolved.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class QuestionModule_ProvideQuestionManagerFactory
    implements Factory<QuestionManager> {
  private final QuestionModule module;

  private final Provider<Storage> storageProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ErrorHandlerProvider> errorHandlerProvider;

  public QuestionModule_ProvideQuestionManagerFactory(
      QuestionModule module,
      Provider<Storage> storageProvider,
      Provider<Api> apiProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider) {
    // Checked only when assertions are enabled; otherwise a null is kept and fails in get.
    assert module != null;
    this.module = module;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public QuestionManager get() {
    // Each call resolves storage, API and error handler in that order. A null manager triggers a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideQuestionManager(
          storageProvider.get(), apiProvider.get(), errorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QuestionManager> create(
      QuestionModule module,
      Provider<Storage> storageProvider,
      Provider<Api> apiProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider) {
    return new QuestionModule_ProvideQuestionManagerFactory(
        module, storageProvider, apiProvider, errorHandlerProvider);
  }

  public static QuestionManager proxyProvideQuestionManager(
      QuestionModule instance,
      Storage storage,
      Api api,
      ErrorHandlerProvider errorHandlerProvider) {
    // Unlike get, this path applies no null check and does not touch any provider.
    return instance.provideQuestionManager(storage, api, errorHandlerProvider);
  }
}
