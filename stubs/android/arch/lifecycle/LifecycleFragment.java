/*
 * Stand-in for android.arch.lifecycle.LifecycleFragment, which no served lifecycle version has
 * (lifecycle 1.1.1 dropped it). It was a support Fragment that is a LifecycleOwner. The served
 * support Fragment 28 already implements LifecycleOwner and moves its own LifecycleRegistry
 * through the fragment's lifecycle, so this is a plain support Fragment. Written for the app's
 * caller ui/home/feed/PostItemFragment (getLifecycle().addObserver/removeObserver).
 */
package android.arch.lifecycle;

import android.support.v4.app.Fragment;

public class LifecycleFragment extends Fragment {
}
