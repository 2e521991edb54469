/*
 * Forwards an owner's lifecycle events to a GiftPresenter, calling create on ON_CREATE and destroy
 * on ON_DESTROY and ignoring all other events.
 */
package dating.astory.ui.gift;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class GiftPresenter_LifecycleAdapter implements GenericLifecycleObserver {
    final GiftPresenter mReceiver;

    GiftPresenter_LifecycleAdapter(GiftPresenter receiver) {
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
