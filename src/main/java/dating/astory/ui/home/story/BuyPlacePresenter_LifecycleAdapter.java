/*
 * Routes lifecycle events to a BuyPlacePresenter: ON_CREATE calls create, ON_DESTROY calls
 * destroy, and every other event is ignored. getReceiver returns the wrapped presenter.
 */
package dating.astory.ui.home.story;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class BuyPlacePresenter_LifecycleAdapter implements GenericLifecycleObserver {

    final BuyPlacePresenter mReceiver;

    BuyPlacePresenter_LifecycleAdapter(BuyPlacePresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            mReceiver.create();
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            mReceiver.destroy();
        }
    }

    @Override
    public Object getReceiver() {
        return mReceiver;
    }
}
