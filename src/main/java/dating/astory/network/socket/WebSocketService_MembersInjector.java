/*
 * Fills the five @Inject fields of a WebSocketService from Dagger providers. The constructor, or
 * create, captures one provider per field. injectMembers asks every provider for a value on each
 * call and writes it straight into the package-visible fields, which is why those fields cannot be
 * private. The static inject methods each set a single field from a given provider.
 */
package dating.astory.network.socket;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.CountersManager;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class WebSocketService_MembersInjector implements MembersInjector<WebSocketService> {
  private final Provider<App> mAppProvider;
  private final Provider<Storage> mStorageProvider;
  private final Provider<ChatManager> mChatManagerProvider;
  private final Provider<ObjectMapper> mObjectMapperProvider;
  private final Provider<CountersManager> mCountersManagerProvider;

  public WebSocketService_MembersInjector(
      Provider<App> mAppProvider,
      Provider<Storage> mStorageProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<CountersManager> mCountersManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when injectMembers calls get on it.
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mChatManagerProvider != null;
    this.mChatManagerProvider = mChatManagerProvider;
    assert mObjectMapperProvider != null;
    this.mObjectMapperProvider = mObjectMapperProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
  }

  public static MembersInjector<WebSocketService> create(
      Provider<App> mAppProvider,
      Provider<Storage> mStorageProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<CountersManager> mCountersManagerProvider) {
    return new WebSocketService_MembersInjector(
        mAppProvider,
        mStorageProvider,
        mChatManagerProvider,
        mObjectMapperProvider,
        mCountersManagerProvider);
  }

  @Override
  public void injectMembers(WebSocketService instance) {
    // A null service is rejected up front with a descriptive NullPointerException rather than
    // failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each get returns a shared or a fresh instance depends on how the provider is scoped;
    // nothing here caches the values between calls.
    instance.mApp = mAppProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mChatManager = mChatManagerProvider.get();
    instance.mObjectMapper = mObjectMapperProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  /**
   * Lets a caller set one field alone, reading the provider once per call.
   */
  public static void injectMApp(WebSocketService instance, Provider<App> mAppProvider) {
    instance.mApp = mAppProvider.get();
  }

  public static void injectMStorage(WebSocketService instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMChatManager(
      WebSocketService instance, Provider<ChatManager> mChatManagerProvider) {
    instance.mChatManager = mChatManagerProvider.get();
  }

  public static void injectMObjectMapper(
      WebSocketService instance, Provider<ObjectMapper> mObjectMapperProvider) {
    instance.mObjectMapper = mObjectMapperProvider.get();
  }

  public static void injectMCountersManager(
      WebSocketService instance, Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }
}
