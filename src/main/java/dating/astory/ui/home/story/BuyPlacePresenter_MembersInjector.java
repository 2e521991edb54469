/*
 * Fills the three @Inject fields of a BuyPlacePresenter from providers. The constructor keeps one
 * provider per field. injectMembers takes a value from each provider and writes it straight into
 * the package-visible field, and each static helper does the same for a single field. The
 * presenter's managers stay null until one of these paths has run.
 */
package dating.astory.ui.home.story;

import dagger.MembersInjector;

import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class BuyPlacePresenter_MembersInjector implements MembersInjector<BuyPlacePresenter> {
    private final Provider<PurchaseManager> mPurchaseManagerProvider;

    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    private final Provider<ProfileManager> mProfileManagerProvider;

    public BuyPlacePresenter_MembersInjector(
            Provider<PurchaseManager> mPurchaseManagerProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider,
            Provider<ProfileManager> mProfileManagerProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails with a NullPointerException at its first get().
        assert mPurchaseManagerProvider != null;
        this.mPurchaseManagerProvider = mPurchaseManagerProvider;
        assert mAnalyticsManagerProvider != null;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
        assert mProfileManagerProvider != null;
        this.mProfileManagerProvider = mProfileManagerProvider;
    }

    @Override
    public void injectMembers(BuyPlacePresenter instance) {
        // A null instance is rejected up front with a descriptive message rather than failing at
        // the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPurchaseManager = mPurchaseManagerProvider.get();
        instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
        instance.mProfileManager = mProfileManagerProvider.get();
    }

    /**
     * Factory that does the same as calling the constructor with the same three providers.
     */
    public static MembersInjector<BuyPlacePresenter> create(
            Provider<PurchaseManager> mPurchaseManagerProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider,
            Provider<ProfileManager> mProfileManagerProvider) {
        return new BuyPlacePresenter_MembersInjector(
                mPurchaseManagerProvider, mAnalyticsManagerProvider, mProfileManagerProvider);
    }

    /**
     * Sets one field from its provider, leaving the other two untouched.
     */
    public static void injectMPurchaseManager(
            BuyPlacePresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
        instance.mPurchaseManager = mPurchaseManagerProvider.get();
    }

    public static void injectMAnalyticsManager(
            BuyPlacePresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    }

    public static void injectMProfileManager(
            BuyPlacePresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
        instance.mProfileManager = mProfileManagerProvider.get();
    }
}
