/*
 * Looks up the preview and picker child views by id and assigns them to a ColorView's fields,
 * failing if a view is missing or of the wrong type; unbind clears those fields again.
 */
package dating.astory.ui.camera.compose.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.widget.TextColorPicker;

public class ColorView_ViewBinding implements Unbinder {
    private ColorView target;

    @UiThread
    public ColorView_ViewBinding(ColorView target) {
        // Uses the target itself as the root to search for child views.
        this(target, target);
    }

    @UiThread
    public ColorView_ViewBinding(ColorView target, View source) {
        this.target = target;

        target.mColorPreviewView = Utils.findRequiredViewAsType(source, R.id.colorPreview, "field 'mColorPreviewView'", ColorPreviewView.class);
        target.mColorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'mColorPickerView'", TextColorPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorView target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mColorPreviewView = null;
        target.mColorPickerView = null;
    }
}
