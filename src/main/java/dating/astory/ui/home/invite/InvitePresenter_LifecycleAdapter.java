/*
 * Forwards lifecycle events to InvitePresenter: ON_CREATE calls create and ON_DESTROY calls
 * destroy, and every other event is ignored. getReceiver returns the wrapped presenter.
 */
package dating.astory.ui.home.invite;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class InvitePresenter_LifecycleAdapter implements GenericLifecycleObserver {
    final InvitePresenter mReceiver;

    InvitePresenter_LifecycleAdapter(InvitePresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            mReceiver.create();
        }
        // Without this call, the promo subscription would outlive the lifecycle owner.
        if (event == Lifecycle.Event.ON_DESTROY) {
            mReceiver.destroy();
        }
    }

    @Override
    public Object getReceiver() {
        return mReceiver;
    }
}
