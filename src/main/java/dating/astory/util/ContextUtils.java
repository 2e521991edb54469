package dating.astory.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

import dating.astory.ui.common.BaseActivity;

/**
 * Helpers for contexts handed out by views, which are often wrappers around the activity.
 */
public class ContextUtils {

    private ContextUtils() {
    }

    /**
     * Unwraps ContextWrappers (for example a ContextThemeWrapper from a themed inflater) until a
     * BaseActivity is found. Returns null for a context that is not backed by one, such as the
     * application context.
     */
    @Nullable
    public static BaseActivity getBaseActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
