/*
 * Drives a likes page: subclasses supply the page number and how likes are loaded, and this class
 * turns a likes response into selectable users and runs the concierge flow. create starts the
 * subscriptions and loads likes, and destroy clears them. The concierge flow goes from the
 * scenario dialog, through either a matching intro scenario or the creation of a new one, to the
 * user selector. On confirm it waits for the mass introduce purchase item, checks the user's coins
 * and posts one purchase for all selected users.
 */
package dating.astory.ui.likes.page;

import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.like.Like;
import dating.astory.model.like.LikesResponse;
import dating.astory.model.purchases.Purchase;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class PagePresenter {

    @Inject
    protected AnalyticsManager mAnalyticsManager;

    @Inject
    protected Api mApi;

    @Inject
    protected PurchaseManager mPurchaseManager;

    @Inject
    protected ErrorHandlerProvider mErrorHandlerProvider;

    @Inject
    protected ScenarioManager mScenarioManager;

    @Inject
    protected Storage mStorage;

    @Inject
    protected ProfileManager mProfileManager;

    @Inject
    protected CountersManager mCountersManager;
    protected PageViewHolder mViewHolder;
    protected CompositeDisposable mDisposables;

    private PageModel mPageModel;
    private CompositeDisposable mCreateNewScenarioSubscriptions;

    private Disposable mMassIntroDisposable;
    /**
     * Keeps the latest mass introduce item, so a confirm that comes after the item was emitted
     * still gets it at once.
     */
    private BehaviorSubject<Purchase> mMassIntroPurchase = BehaviorSubject.create();

    /**
     * The model goes to the view holder before injection, and the injected fields stay null until
     * inject runs.
     */
    public PagePresenter(@NonNull PageViewHolder pageViewHolder, PageModel pageModel) {
        mPageModel = pageModel;
        mViewHolder = pageViewHolder;
        mViewHolder.setPageModel(pageModel);
        App.get().getUiComponent().inject(this);
        mDisposables = new CompositeDisposable();
    }

    public void create() {
        mDisposables.add(mPurchaseManager.observePurchaseItems().subscribe(items -> mMassIntroPurchase.onNext(items.getChatsBotMassIntroduce())));
        mDisposables.add(mPageModel.observeIsInSelectingMode().subscribe(inSelectMode -> mViewHolder.setInSelectingMode(inSelectMode)));
        // Every counters emission reloads the likes, in addition to the load started right after.
        mDisposables.add(mCountersManager.observeIndicators().subscribe(c -> updateLikes()));
        updateLikes();
    }

    protected abstract void updateLikes();

    /**
     * Passing null ends any pending scenario creation without reopening the scenario dialog.
     */
    public void destroy() {
        mDisposables.clear();
        finishCreatingScenario(null);
    }

    /**
     * Profiles are cached before the likes are wrapped, and the model counts selections and
     * subscribes before the view gets the same list.
     */
    public void setUsers(LikesResponse response) {
        List<Like> likes = getLikesList(response);
        mProfileManager.putUsers(response.getLinked().getUsers());
        List<LikeUser> users = convertLikes(likes);
        mPageModel.setUsers(users);
        mViewHolder.setItems(users);
    }

    private List<LikeUser> convertLikes(List<Like> likes) {
        List<LikeUser> users = new ArrayList<>(likes.size());
        for (Like like : likes) {
            users.add(new LikeUser(like, getPage()));
        }
        return users;
    }

    /**
     * Uses the first non-null list among likes, likedBy and matches, in that order.
     */
    private List<Like> getLikesList(LikesResponse response) {
        return response.getLikes() != null ? response.getLikes() : (response.getLikedBy() != null ? response.getLikedBy() : response.getMatches());
    }

    protected abstract int getPage();

    void clickConcierge() {
        mViewHolder.showSelectScenarioDialog(mScenarioManager.getIntroScenarios());
    }

    /**
     * Text equal to scenarioContent means the create option was picked. Otherwise the intro
     * scenario whose short content equals the text is used, always as a mass intro, and if nothing
     * matches nothing happens.
     */
    void onSelectedScenario(String scenarioContent, String text) {
        if (!scenarioContent.equals(text)) {
            List<Scenario> scenarios = mScenarioManager.getIntroScenarios();
            for (Scenario scenario : scenarios) {
                if (scenario.getShortContent().equals(text)) {
                    onSelectedScenario(scenario, true);
                    return;
                }
            }
            return;
        }
        createNewScenario();
    }

    private void onSelectedScenario(Scenario scenario, boolean mass) {
        mPageModel.setSelectedScenario(scenario);
        mPageModel.setIsInSelectingMode(true);
        mViewHolder.setSelectedScenario(scenario);
        mViewHolder.showUserSelectorDialog(mPageModel, () -> startConcierge(mass), () -> cancelConcierge());
    }

    private void startConcierge(boolean mass) {
        // A second confirm is skipped while an earlier wait is still pending; once the single item
        // is handled the subscription completes and counts as disposed, so a later confirm can
        // start again.
        if (mMassIntroDisposable == null || mMassIntroDisposable.isDisposed()) {
            // Waits for the mass intro purchase item, then handles it once
            mMassIntroDisposable = mMassIntroPurchase.take(1).subscribe(purchase -> startConcierge(mass, purchase));
        }
    }

    /**
     * Example: a price of 5 with 3 selected users costs 15; with 12 paid coins the buy-coins
     * screen opens with source likes_cons_mass when mass is true. Otherwise the purchase is posted
     * with the scenario id and the selected user ids, and errors go to the view holder.
     */
    private void startConcierge(boolean mass, Purchase massIntroPurchase) {
        mPageModel.setIsInSelectingMode(false);
        int selectedCount = mPageModel.getSelectedCount();

        if (massIntroPurchase.getPrice() * selectedCount > mPurchaseManager.getUserPaid().getCoins()) {
            mViewHolder.showBuyCoins(mass ? "likes_cons_mass" : "likes_cons");
        } else {
            mPurchaseManager.postPurchase(massIntroPurchase.getCode(),
                    Purchase.Data.scenarioMassUserData(mPageModel.getSelectedScenario().getId(), mPageModel.getSelectedUsers()),
                    new RequestUiCallbacks.Builder<dating.astory.model.purchases.PostPurchaseResponse>().error(error -> mViewHolder.showError(error)).build());
        }

    }

    final void cancelConcierge() {
        mPageModel.setIsInSelectingMode(false);
    }

    private void createNewScenario() {
        mCreateNewScenarioSubscriptions = new CompositeDisposable();
        // Only an added scenario with a non-null id finishes the creation; a cancel finishes it
        // with null.
        mCreateNewScenarioSubscriptions.add(mScenarioManager.observeAddedScenario().filter(s -> s.getId() != null).subscribe(scenario -> finishCreatingScenario(scenario)));
        mCreateNewScenarioSubscriptions.add(mScenarioManager.observeCreatingCanceled().subscribe(canceled -> finishCreatingScenario(null)));
        mViewHolder.showCreateNewScenario();
    }

    /**
     * Clearing and nulling makes repeated calls harmless; a created scenario reopens the dialog
     * with the intro scenarios read again.
     */
    final void finishCreatingScenario(Scenario scenario) {
        if (mCreateNewScenarioSubscriptions != null) {
            mCreateNewScenarioSubscriptions.clear();
            mCreateNewScenarioSubscriptions = null;
        }
        if (scenario != null) {
            mViewHolder.showSelectScenarioDialog(mScenarioManager.getIntroScenarios());
        }
    }

    void getMoreAttention() {
        mAnalyticsManager.sendEvent("pmn_menu_likes_get_att");
        mViewHolder.showGetMoreAttention(mProfileManager.boostAvailable());
    }
}
