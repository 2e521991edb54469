/*
 * Drives a RaiseView. Once a view is attached, it subscribes to purchase items and raise state and
 * pushes the boost price and the state into the view. It turns taps into analytics, navigation and
 * closing. Its fields are filled in the constructor through the app's UI component, so the App
 * instance must be available when a presenter is created.
 */
package dating.astory.ui.home.raise;

import dating.astory.app.App;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.model.purchases.PurchaseItems;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class RaisePresenter {
   @Inject
   PurchaseManager mPurchaseManager;

   @Inject
   AnalyticsManager mAnalyticsManager;

   @Inject
   CountersManager mCountersManager;

   @Inject
   ProfileManager mProfileManager;

   @Inject
   Storage mStorage;

   private CompositeDisposable mDisposables = new CompositeDisposable();
   private RaiseView mView;

   public RaisePresenter() {
      App.get().getUiComponent().inject(this);
   }

   void setView(RaiseView view) {
      mView = view;
      // Clearing first drops the subscriptions of any earlier setView, so repeated attaches never
      // stack duplicate updates; clear, unlike dispose, leaves the composite usable.
      mDisposables.clear();
      mDisposables.add(mPurchaseManager.observePurchaseItems().subscribe((purchaseItems) -> setPrice(purchaseItems)));
      mDisposables.add(mCountersManager.observeRaiseState().subscribe((raiseState) -> setRaiseState(raiseState)));
   }

   final void setRaiseState(RaiseState raiseState) {
      mView.setRaiseState(raiseState);
   }

   final void setPrice(PurchaseItems purchaseItems) {
      // The coin count shown is the price of the first feed boost item.
      mView.setCoins(purchaseItems.getFeedBoost().get(0).getPrice());
   }

   void addNewStory() {
      mAnalyticsManager.sendEvent("add_content");
      mView.showCamera();
      mView.close();
   }

   void boostMe() {
      // When no boost is available the dialog stays open and the view shows the message instead.
      if (mProfileManager.boostAvailable()) {
         mView.showBoostMe();
         mView.close();
      } else {
         mView.showEmptyProfileMessage();
      }
   }

   void destroy() {
      mDisposables.clear();
   }

   void close() {
      mView.close();
   }
}
