package dating.astory.testing;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Taps on the app's dialogs as a person does: a bottom sheet's row found by its text. */
public final class Dialogs {

    private Dialogs() {
    }

    /** Taps the row of the latest dialog that shows the text; lets the app answer. */
    public static void clickRow(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        View row = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no row \"" + text + "\"", row);
        while (!row.isClickable()) row = (View) row.getParent();
        assertTrue(row.performClick());
        Requests.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
