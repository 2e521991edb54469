/*
 * Forwards lifecycle events from the owner to the presenter: ON_CREATE calls create and ON_DESTROY
 * calls destroy, and any other event is ignored.
 */
package dating.astory.ui.home.question;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class QuestionPresenter_LifecycleAdapter implements GenericLifecycleObserver {
  final QuestionPresenter mReceiver;

  QuestionPresenter_LifecycleAdapter(QuestionPresenter receiver) {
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
