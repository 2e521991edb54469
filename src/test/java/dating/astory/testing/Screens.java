package dating.astory.testing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Finds a list's row as the user scrolls to it, and the screen that the app opened last. */
public final class Screens {

    private Screens() {
    }

    /** Waits for a row of the view type, scrolls to the first one and returns its view. */
    public static View row(RecyclerView list, int viewType) {
        int[] found = {-1};
        waitFor(() -> (found[0] = position(list, viewType)) >= 0);
        list.scrollToPosition(found[0]);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(found[0]);
        assertNotNull("no row of type " + viewType, holder);
        return holder.itemView;
    }

    private static int position(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) return i;
        }
        return -1;
    }

    /** Waits until the app starts the screen; returns its intent (other intents are passed over). */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " not opened", found[0]);
        return found[0];
    }
}
