/*
 * Forwards lifecycle events to a FeedItemPresenter: ON_CREATE calls create(), ON_DESTROY calls
 * destroy(), and every other event is ignored. getReceiver() returns the wrapped presenter.
 */
package dating.astory.ui.home.feed;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class FeedItemPresenter_LifecycleAdapter implements GenericLifecycleObserver {
  final FeedItemPresenter mReceiver;

  FeedItemPresenter_LifecycleAdapter(FeedItemPresenter receiver) {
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
