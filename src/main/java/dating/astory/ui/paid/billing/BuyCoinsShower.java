/*
 * Contract for anything able to open the buy-coins screen with a source label.
 */
package dating.astory.ui.paid.billing;

public interface BuyCoinsShower {
    void showBuyCoins(String openedFrom);
}
