package dating.astory.testing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import dating.astory.R;
import dating.astory.ui.navigation.NavigationActivity;

import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Moves between the app's screens as a person and Android do: tabs, started activities, shown views,
 * list rows.
 */
public final class Screens {

    private Screens() {
    }

    /** Taps the bottom bar's tab with this title. */
    public static void tab(NavigationActivity activity, String title) {
        ViewGroup bar = activity.findViewById(R.id.bottomBar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (title.contentEquals(bar.getChildAt(i).getContentDescription())) {
                AppTest.click(bar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Starts the activity that the app last asked Android to start, as Android does; returns it. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Requests.idle();
        return activity;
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

    /**
     * Waits for a row of the view type, scrolls to the first one and returns its view. Rows that
     * arrive while it scrolls can move it: it looks again until the row there is of the type.
     */
    public static View row(RecyclerView list, int viewType) {
        RecyclerView.ViewHolder[] found = {null};
        waitFor(() -> {
            int position = position(list, viewType);
            if (position < 0) return false;
            list.scrollToPosition(position);
            Requests.idle();
            found[0] = list.findViewHolderForAdapterPosition(position);
            return found[0] != null && found[0].getItemViewType() == viewType;
        });
        assertTrue("no row of type " + viewType, found[0] != null && found[0].getItemViewType() == viewType);
        return found[0].itemView;
    }

    private static int position(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) return i;
        }
        return -1;
    }

    /** The view with this id that shows on the activity's screen. */
    public static View shown(Activity activity, int id) {
        View found = find(activity.getWindow().getDecorView(), id);
        assertTrue("not on screen: " + activity.getResources().getResourceEntryName(id), found != null);
        return found;
    }

    private static View find(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
