/*
 * Routes lifecycle events to the PostItemPresenter: ON_START calls onStart, ON_STOP calls onStop,
 * and all other events are ignored.
 */
package dating.astory.ui.home.feed;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class PostItemPresenter_LifecycleAdapter implements GenericLifecycleObserver {
  final PostItemPresenter mReceiver;

  PostItemPresenter_LifecycleAdapter(PostItemPresenter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_START) {
      mReceiver.onStart();
    }
    if (event == Lifecycle.Event.ON_STOP) {
      mReceiver.onStop();
    }
  }

  @Override
  public Object getReceiver() {
    // Returns the presenter this adapter forwards to.
    return mReceiver;
  }
}
