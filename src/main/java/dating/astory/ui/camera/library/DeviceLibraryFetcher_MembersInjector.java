/*
 * Dagger members injector for DeviceLibraryFetcher that fills its App and PermissionManager fields
 * from the providers it was given. injectMembers sets both fields, and the two static methods each
 * set one field. Each call asks the provider for a value again, so whether the same instance comes
 * back depends on the provider's scope.
 */
package dating.astory.ui.camera.library;

import dagger.MembersInjector;

import dating.astory.app.App;
import dating.astory.manager.PermissionManager;

import javax.inject.Provider;

public final class DeviceLibraryFetcher_MembersInjector implements MembersInjector<DeviceLibraryFetcher> {
  private final Provider<App> mAppProvider;
  private final Provider<PermissionManager> mPermissionManagerProvider;

  public DeviceLibraryFetcher_MembersInjector(Provider<App> mAppProvider, Provider<PermissionManager> mPermissionManagerProvider) {  
    // These checks run only when Java assertions are enabled.
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;  
    assert mPermissionManagerProvider != null;
    this.mPermissionManagerProvider = mPermissionManagerProvider;
  }

  public static MembersInjector<DeviceLibraryFetcher> create(Provider<App> mAppProvider, Provider<PermissionManager> mPermissionManagerProvider) {  
      return new DeviceLibraryFetcher_MembersInjector(mAppProvider, mPermissionManagerProvider);
  }

  @Override
  public void injectMembers(DeviceLibraryFetcher instance) {  
    // Throws for a null instance before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so they must be visible to this class, which is in the same
    // package.
    instance.mApp = mAppProvider.get();
    instance.mPermissionManager = mPermissionManagerProvider.get();
  }

  public static void injectMApp(DeviceLibraryFetcher instance, Provider<App> mAppProvider) {
    instance.mApp = mAppProvider.get();
  }

  public static void injectMPermissionManager(DeviceLibraryFetcher instance, Provider<PermissionManager> mPermissionManagerProvider) {
    instance.mPermissionManager = mPermissionManagerProvider.get();
  }
}
