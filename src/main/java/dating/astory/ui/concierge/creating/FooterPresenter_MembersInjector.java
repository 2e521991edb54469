/*
 * Dagger injector that fills FooterPresenter's three @Inject fields (the API client, session
 * storage and error-handler source) from providers given at construction. injectMembers sets all
 * three at once, while the static helpers each set one field from a caller's provider. Each get()
 * call asks the provider again, so whether instances are shared depends on how the providers are
 * scoped.
 */
package dating.astory.ui.concierge.creating;

import dagger.MembersInjector;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class FooterPresenter_MembersInjector
        implements MembersInjector<FooterPresenter> {
    private final Provider<Api> mApiProvider;

    private final Provider<Storage> mStorageProvider;

    private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

    public FooterPresenter_MembersInjector(
            Provider<Api> mApiProvider,
            Provider<Storage> mStorageProvider,
            Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider shows
        // up later as a NullPointerException during injection.
        assert mApiProvider != null;
        this.mApiProvider = mApiProvider;
        assert mStorageProvider != null;
        this.mStorageProvider = mStorageProvider;
        assert mErrorHandlerProvider != null;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<FooterPresenter> create(
            Provider<Api> mApiProvider,
            Provider<Storage> mStorageProvider,
            Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
        return new FooterPresenter_MembersInjector(
                mApiProvider, mStorageProvider, mErrorHandlerProvider);
    }

    @Override
    public void injectMembers(FooterPresenter instance) {
        // Fails fast on a null target instead of failing at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mApi = mApiProvider.get();
        instance.mStorage = mStorageProvider.get();
        instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    }

    public static void injectMApi(
            FooterPresenter instance, Provider<Api> mApiProvider) {
        instance.mApi = mApiProvider.get();
    }

    public static void injectMStorage(
            FooterPresenter instance, Provider<Storage> mStorageProvider) {
        instance.mStorage = mStorageProvider.get();
    }

    public static void injectMErrorHandlerProvider(
            FooterPresenter instance,
            Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
        instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    }
}
