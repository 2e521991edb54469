package dating.astory.testing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import dating.astory.R;

import static org.junit.Assert.assertTrue;

/** Scrolls a screen's list as a person does until a row's view shows. */
public final class Lists {

    private Lists() {
    }

    /**
     * Lays out the list (R.id.recycler) under root as a frame does, scrolling it on row by row until the
     * view with the id shows; returns it.
     */
    public static View scrollTo(View root, int id) {
        RecyclerView list = root.findViewById(R.id.recycler);
        for (int i = 0; i <= list.getAdapter().getItemCount(); i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            Requests.idle();
            if (shown(root.findViewById(id))) break;
            list.scrollToPosition(i);
        }
        View view = root.findViewById(id);
        assertTrue("not in the list: " + root.getResources().getResourceEntryName(id), shown(view));
        return view;
    }

    private static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
