/*
 * Holds the logic behind the user selector sheet: it turns the selected count into the view's
 * count label, start button state and total coin price, and turns start or cancel into one
 * listener call followed by closing the view. The per-user price comes from the purchase manager
 * stream and is kept in a BehaviorSubject so it can be read synchronously. setView must run before
 * any method that touches mView.
 */
package dating.astory.ui.likes.page;

import dating.astory.app.App;
import dating.astory.manager.PurchaseManager;
import dating.astory.model.purchases.Purchase;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

public class UserSelectorPresenter
{
    private static final LogManager     log = new LogManager("UserSelectorPresenter");

    private UserSelectorView mView;
    private CompositeDisposable         mDisposables = new CompositeDisposable();
    private PageModel                mPageModel;
    private UserSelectorFragment.OnCancelClickListener mOnCancelClickListener;
    private UserSelectorFragment.OnStartClickListener mOnStartClickListener;
    /**
     * Latest mass-intro purchase; empty until the purchase items stream first emits.
     */
    private BehaviorSubject<Purchase>   mMassIntroPurchase = BehaviorSubject.create();
    private boolean                     mIsScenarioStarted;
    private boolean                     mIsCancelled;

    @Inject
    PurchaseManager                     mPurchaseManager;

    public UserSelectorPresenter(UserSelectorFragment.OnCancelClickListener pOnCancelClickListener, UserSelectorFragment.OnStartClickListener pOnStartClickListener, PageModel pPageModel)
    {
        mOnCancelClickListener = pOnCancelClickListener;
        mOnStartClickListener = pOnStartClickListener;
        mPageModel = pPageModel;
        // Injection has to come before the subscription below, which reads mPurchaseManager.
        App.get().getUiComponent().inject(this);

        mDisposables.add(
            mPurchaseManager.observePurchaseItems()
                .subscribe(purchaseItems -> mMassIntroPurchase.onNext(purchaseItems.getChatsBotMassIntroduce()))
        );
    }

    public void setView(UserSelectorView view)
    {
        mView = view;
        setupView();
    }

    private void setupView()
    {
        // Renders a zero selection first, then sets the seek bar range to the number of users in
        // the page model.
        selectedCountChanged(0);
        mView.setMaxUserCount(mPageModel.getUsers().size());
        mDisposables.add(
            mPageModel.observeSelectedCount()
                .subscribe(this::selectedCountChanged)
        );
    }

    final void selectedCountChanged(int selectedCount)
    {
        // Until the purchase has loaded, count updates are logged and skipped, so the view keeps
        // its previous values.
        if ( !mMassIntroPurchase.hasValue() )
        {
            log.w( "selectedCountChanged: mass intro purchase has not loaded yet" );
            return;
        }

        mView.setSelectedCount(selectedCount);
        mView.setStartButtonEnabled(selectedCount > 0);
        // Unit price times count, e.g. a price of 5 with 3 selected gives 15 coins; a count of
        // zero also disables start.
        mView.setPrice(mMassIntroPurchase.getValue().getPrice() * selectedCount);
    }

    void setSelectedCount(int selectedCount)
    {
        mPageModel.setSelectedCount(selectedCount);
    }

    void destroy()
    {
        mDisposables.clear();
    }

    void stop()
    {
        cancel();
    }

    void startScenario()
    {
        // Set before close so the cancel from the sheet-hidden callback and from onPause is
        // ignored.
        mIsScenarioStarted = true;
        mOnStartClickListener.onStartClick();

        mView.close();
    }

    void cancel()
    {
        // The two flags make the cancel listener fire at most once and never after a start, even
        // though close, hiding the sheet and onPause each call back into here.
        if ( !mIsScenarioStarted && !mIsCancelled )
        {
            mIsCancelled = true;
            mOnCancelClickListener.onCancelClick();
            mView.close();
        }
    }
}
