package dating.astory.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import dating.astory.R;
import dating.astory.ui.navigation.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moves between the app's screens as a person and Android do: tabs, started activities, shown views. */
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
