/*
 * Callbacks that RaisePresenter calls; RaiseFragment implements them on the dialog.
 */
package dating.astory.ui.home.raise;

public interface RaiseView {
   void close();
   void setRaiseState(RaiseState raiseState);
   void setCoins(int coinsCount);
   void showCamera();
   void showBoostMe();
   void showEmptyProfileMessage();
}
