/*
 * Supplies a GiftPresenter with its PurchaseManager by taking one from a provider and assigning
 * the package-visible field directly.
 */
package dating.astory.ui.gift;

import dagger.MembersInjector;

import dating.astory.manager.PurchaseManager;

import javax.inject.Provider;

public final class GiftPresenter_MembersInjector implements MembersInjector<GiftPresenter> {
  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  public GiftPresenter_MembersInjector(Provider<PurchaseManager> mPurchaseManagerProvider) {
    // Only checked when JVM assertions are enabled.
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
  }

  public static MembersInjector<GiftPresenter> create(
      Provider<PurchaseManager> mPurchaseManagerProvider) {
    return new GiftPresenter_MembersInjector(mPurchaseManagerProvider);
  }

  @Override
  public void injectMembers(GiftPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection, so the provider decides whether instances are shared.
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  /**
   * Static form that sets the same field, without the null check on the instance that
   * injectMembers does.
   */
  public static void injectMPurchaseManager(
      GiftPresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }
}
