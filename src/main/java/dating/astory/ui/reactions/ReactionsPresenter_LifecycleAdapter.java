/*
 * Lets a Lifecycle deliver events to a ReactionsPresenter; only ON_DESTROY is acted on, calling
 * destroy to clear its held requests.
 */
package dating.astory.ui.reactions;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class ReactionsPresenter_LifecycleAdapter implements GenericLifecycleObserver {
  final ReactionsPresenter mReceiver;

  ReactionsPresenter_LifecycleAdapter(ReactionsPresenter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      mReceiver.destroy();
    }
  }

  @Override
  public Object getReceiver() {
    return mReceiver ;
  }
}
