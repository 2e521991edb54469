/*
 * Finds the Switch with id switchView under the given root and stores it in the target's
 * mSwitchView field; unbind nulls that field and may be called only once.
 */
package dating.astory.ui.camera.compose.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class PermanentSwitch_ViewBinding implements Unbinder {
    private PermanentSwitch target;

    @UiThread
    public PermanentSwitch_ViewBinding(PermanentSwitch target) {
        // Searches the target's own children.
        this(target, target);
    }

    @UiThread
    public PermanentSwitch_ViewBinding(PermanentSwitch target, View source) {
        this.target = target;

        target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'mSwitchView'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermanentSwitch target = this.target;
        // Throws on a second call because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitchView = null;
    }
}
