/*
 * Shared logic for promotion screens: it injects its managers, tracks the user's coin balance,
 * maps the slider position to one of the purchase options a subclass supplies, and performs the
 * purchase. The constructor sets the view's type, injects, subscribes to the paid state and then
 * calls setupView. As a result, subclass field initialisers have not yet run when setupView
 * executes. destroy clears every subscription added to mDisposables.
 */
package dating.astory.ui.paid.promote;

import dating.astory.app.App;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.model.purchases.PostPurchaseResponse;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.user.User;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public abstract class PromotePresenter {

    private static final LogManager log = new LogManager("PromotePresenter");

    @Inject
    PurchaseManager mPurchaseManager;
    @Inject
    ProfileManager mProfileManager;
    @Inject
    CountersManager mCountersManager;
    @Inject
    Storage mStorage;

    /**
     * Starts empty, which keeps updatePurchasesState from indexing before any options arrive.
     */
    private List<Purchase> mPurchases = Collections.emptyList();
    private Purchase mSelectedPurchase;
    private User.Paid mUserPaid;

    protected CompositeDisposable mDisposables = new CompositeDisposable();

    private PromoteView mView;
    private PromoteType mType;
    private String mOpenedFrom;

    /**
     * Slider position, used directly as an index into mPurchases.
     */
    private int mState;

    public PromotePresenter(PromoteView view, PromoteType type, String openedFrom) {
        mView = view;
        mType = type;
        mOpenedFrom = openedFrom;
        mView.setType(type);

        // Injection must come before the subscription and setupView below, since both use the
        // injected managers.
        App.get().getUiComponent().inject(this);

        mDisposables.add(mPurchaseManager.observeUserPaid()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((User.Paid userPaid) -> mUserPaid = userPaid));

        setupView();
    }

    abstract void setupView();

    PromoteView getView() {
        return mView;
    }

    void buy() {
        // The balance arrives asynchronously, so buying before its first emission reports an inner
        // client error and posts nothing.
        if (mUserPaid == null) {
            log.w("WTF! mUserPaid is null");
            mView.showError(new dating.astory.model.error.Error("Client_INNER_ERROR", "mUserPaid is null"));
        } else {
            int price = mSelectedPurchase.getPrice();
            // Example: a price of 50 with 30 coins opens the coin store, passing the screen's
            // source; with 50 coins or more, the purchase is posted.
            if (price > mUserPaid.getCoins()) {
                mView.showBuyCoins(mOpenedFrom);
            } else {
                mPurchaseManager.postPurchase(mSelectedPurchase.getCode(),
                        mSelectedPurchase.getData(),
                        new RequestUiCallbacks.Builder<PostPurchaseResponse>()
                                .progressStarted(mView::showProgress)
                                .progressEnded(mView::hideProgress)
                                .error(mView::showError)
                                .result((PostPurchaseResponse postPurchaseResponse) -> {
                                    // On success, counters are synced and the screen closes;
                                    // errors go to the view's showError.
                                    mCountersManager.sync();
                                    mView.close();
                                })
                                .build());
            }
        }
    }

    void changedProgress(int state) {
        mState = state;
        updatePurchasesState();
    }

    protected void setPurchases(List<Purchase> purchases) {
        mPurchases = purchases;
        updatePurchasesState();
    }

    private void updatePurchasesState() {
        if (!mPurchases.isEmpty()) {
            // The slider max is the list size minus one, so with 3 options, positions 0 to 2
            // select each option in turn.
            mSelectedPurchase = mPurchases.get(mState);
            mView.setMaxProgress(mPurchases.size() - 1);
            mView.setCoins(mSelectedPurchase.getPrice());
            mView.setPromoteTime(mSelectedPurchase.getData().getHours());
        }
    }

    public void destroy() {
        mDisposables.clear();
    }
}
