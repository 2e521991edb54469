/*
 * Fills the permission manager field of a library fragment from a Dagger provider; the provider's
 * get is called on each injection, so whether fragments share one manager depends on that
 * provider's scope.
 */
package dating.astory.ui.camera.library;

import dagger.MembersInjector;

import dating.astory.manager.PermissionManager;

import javax.inject.Provider;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  private final Provider<PermissionManager> mPermissionManagerProvider;

  public LibraryFragment_MembersInjector(Provider<PermissionManager> mPermissionManagerProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // injection fails with a NullPointerException.
    assert mPermissionManagerProvider != null;
    this.mPermissionManagerProvider = mPermissionManagerProvider;
  }

  public static MembersInjector<LibraryFragment> create(Provider<PermissionManager> mPermissionManagerProvider) {
      return new LibraryFragment_MembersInjector(mPermissionManagerProvider);
  }

  @Override
  public void injectMembers(LibraryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, which works because LibraryFragment declares it without
    // private.
    instance.mPermissionManager = mPermissionManagerProvider.get();
  }

  /**
   * This static form skips the null check, so a null instance fails on the assignment instead.
   */
  public static void injectMPermissionManager(LibraryFragment instance, Provider<PermissionManager> mPermissionManagerProvider) {
    instance.mPermissionManager = mPermissionManagerProvider.get();
  }
}
