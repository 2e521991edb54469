/*
 * Fills the four @Inject fields of AccountSectionPresenter from javax.inject providers. The fields
 * are package-private, which lets this class in the same package assign them directly.
 * injectMembers sets all four at once, while each static inject method sets a single field from a
 * provider passed in.
 */
package dating.astory.ui.profile.settings.account;

import dagger.MembersInjector;

import dating.astory.manager.LogoutManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class AccountSectionPresenter_MembersInjector implements MembersInjector<AccountSectionPresenter> {

	private final Provider<Api> mApiProvider;
	private final Provider<Storage> mStorageProvider;
	private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;
	private final Provider<LogoutManager> mLogoutManagerProvider;

	public AccountSectionPresenter_MembersInjector(
			Provider<Api> mApiProvider,
			Provider<Storage> mStorageProvider,
			Provider<ErrorHandlerProvider> mErrorHandlerProvider,
			Provider<LogoutManager> mLogoutManagerProvider) {
		// These assert checks run only when the JVM has assertions enabled; otherwise a null
		// provider is stored and fails later at get().
		assert mApiProvider != null;
		this.mApiProvider = mApiProvider;
		assert mStorageProvider != null;
		this.mStorageProvider = mStorageProvider;
		assert mErrorHandlerProvider != null;
		this.mErrorHandlerProvider = mErrorHandlerProvider;
		assert mLogoutManagerProvider != null;
		this.mLogoutManagerProvider = mLogoutManagerProvider;
	}

	/**
	 * Static factory equivalent to the constructor, returning the injector behind the
	 * MembersInjector interface.
	 */
	public static MembersInjector<AccountSectionPresenter> create(
			Provider<Api> mApiProvider,
			Provider<Storage> mStorageProvider,
			Provider<ErrorHandlerProvider> mErrorHandlerProvider,
			Provider<LogoutManager> mLogoutManagerProvider) {
		return new AccountSectionPresenter_MembersInjector(
				mApiProvider, mStorageProvider, mErrorHandlerProvider, mLogoutManagerProvider);
	}

	@Override
	public void injectMembers(AccountSectionPresenter instance) {
		// A null target is rejected before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each field takes a value from its provider's get() at the moment of injection, in the
		// order the fields are declared.
		instance.mApi = mApiProvider.get();
		instance.mStorage = mStorageProvider.get();
		instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
		instance.mLogoutManager = mLogoutManagerProvider.get();
	}

	public static void injectMApi(AccountSectionPresenter instance, Provider<Api> mApiProvider) {
		instance.mApi = mApiProvider.get();
	}

	public static void injectMStorage(AccountSectionPresenter instance, Provider<Storage> mStorageProvider) {
		instance.mStorage = mStorageProvider.get();
	}

	public static void injectMErrorHandlerProvider(
			AccountSectionPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
		instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
	}

	public static void injectMLogoutManager(
			AccountSectionPresenter instance, Provider<LogoutManager> mLogoutManagerProvider) {
		instance.mLogoutManager = mLogoutManagerProvider.get();
	}
}
