/*
 * Supplies the presenter's injected PurchaseManager field from a Provider. injectMembers rejects a
 * null instance with a NullPointerException and otherwise assigns a fresh provider.get() result;
 * the static helper does the same assignment without that null check.
 */
package dating.astory.ui.likes.page;

import dagger.MembersInjector;

import dating.astory.manager.PurchaseManager;

import javax.inject.Provider;

public final class UserSelectorPresenter_MembersInjector implements MembersInjector<UserSelectorPresenter> {
  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  public UserSelectorPresenter_MembersInjector(Provider<PurchaseManager> mPurchaseManagerProvider) {
    // Checked only when Java assertions are enabled.
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
  }

  public static MembersInjector<UserSelectorPresenter> create(Provider<PurchaseManager> mPurchaseManagerProvider) {
    return new UserSelectorPresenter_MembersInjector(mPurchaseManagerProvider);
  }

  @Override
  public void injectMembers(UserSelectorPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  public static void injectMPurchaseManager(
      UserSelectorPresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }
}
