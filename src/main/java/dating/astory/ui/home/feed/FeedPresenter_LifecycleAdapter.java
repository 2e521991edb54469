/*
 * Relays lifecycle events to the presenter: ON_CREATE calls create, ON_DESTROY calls destroy, and
 * every other event is ignored.
 */
package dating.astory.ui.home.feed;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class FeedPresenter_LifecycleAdapter implements GenericLifecycleObserver {
    final FeedPresenter mReceiver;

    FeedPresenter_LifecycleAdapter(FeedPresenter receiver) {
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

    /**
     * Exposes the wrapped presenter as the observer behind this adapter.
     */
    @Override
    public Object getReceiver() {
        return mReceiver;
    }
}
