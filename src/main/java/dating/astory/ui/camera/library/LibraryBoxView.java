package dating.astory.ui.camera.library;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area of the camera screen that holds the library grid. Showing it adds a LibraryFragment into
 * this view; hiding it removes the fragment, which stops any loading.
 */
public class LibraryBoxView extends FrameLayout {

    private static final String FRAGMENT_TAG = "LibraryFragment";

    public LibraryBoxView(Context context) {
        super(context);
        init();
    }

    public LibraryBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LibraryBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The fragment container needs an id; the layout normally gives one.
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        setVisibility(GONE);
    }

    /**
     * Showing again while shown hands the presenter to the fragment once more, which reloads the
     * grid for the presenter's current source.
     */
    public void setLibraryVisible(FragmentActivity activity, LibraryPresenter presenter, boolean visible) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

        if (visible) {
            LibraryFragment libraryFragment;
            if (fragment instanceof LibraryFragment) {
                libraryFragment = (LibraryFragment) fragment;
                libraryFragment.setPresenter(presenter);
            } else {
                libraryFragment = new LibraryFragment();
                libraryFragment.setPresenter(presenter);
                fragmentManager.beginTransaction()
                        .add(getId(), libraryFragment, FRAGMENT_TAG)
                        .commitNowAllowingStateLoss();
            }
            setVisibility(VISIBLE);
        } else {
            if (fragment != null) {
                fragmentManager.beginTransaction()
                        .remove(fragment)
                        .commitNowAllowingStateLoss();
            }
            setVisibility(GONE);
        }
    }
}
