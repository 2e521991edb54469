/*
 * Drives the invite card. The constructor takes its dependencies from the app's UI component. The
 * presenter subscribes to the promo stream when its lifecycle owner is created and drops that
 * subscription on destroy. From each emitted list it picks the invite promo and pushes its coin
 * reward to the view, and invite logs an analytics event and asks the view to open the share
 * dialog for the current user.
 */
package dating.astory.ui.home.invite;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import dating.astory.app.App;
import dating.astory.manager.InviteManager;
import dating.astory.model.promo.Promo;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class InvitePresenter implements LifecycleObserver {

    @Inject InviteManager mInviteManager;

    @Inject App mApp;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject Storage mStorage;

    private InviteView mView;

    private Promo mPromo;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public InvitePresenter(InviteView view) {
        mView = view;
        App.get().getUiComponent().inject(this);
    }

    public void invite() {
        mAnalyticsManager.sendEvent("invite_friends_tap");
        mView.showInviteDialog(mStorage.getCurrentUser().getId());
    }

    final void setPromos(List<Promo> promos) {
        // Only the first promo with code "invite_friend" is used; if none matches, the view keeps
        // its previous coin value.
        for (Promo promo : promos) {
            if (promo.getCode().equals("invite_friend")) {
                setPromo(promo);
                break;
            }
        }
    }

    private void setPromo(Promo promo) {
        mView.setCoins(promo.getData().getCoins());
        mPromo = promo;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        mDisposables.add(mInviteManager.observePromos()
                .subscribe(this::setPromos));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        mDisposables.clear();
    }
}
