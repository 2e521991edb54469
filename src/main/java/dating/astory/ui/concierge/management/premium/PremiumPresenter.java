/*
 * Holds the premium section's view holder and receives its customize click.
 */
package dating.astory.ui.concierge.management.premium;

public class PremiumPresenter {

    private PremiumViewHolder mView;

    public PremiumPresenter(PremiumViewHolder view) {
        mView = view;
    }

    void customize()  {

    }
}
