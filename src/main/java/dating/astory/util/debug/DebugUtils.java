/*
 * Debugging helpers that turn runtime state into log text. Several methods read the current
 * thread's stack to name one calling frame or list several, skipping synthetic accessor frames.
 * Others walk a view hierarchy: up through the parents, breadth-first through the descendants, or
 * depth-first through processViewTree with a callback that gets the depth used for indentation.
 * The remaining helpers format throwables, map scroll states to words, fail once a given date has
 * passed, and read hidden theme and alpha values through reflection. Output goes to
 * android.util.Log or to the shared LogManager under the Debug tag.
 */
package dating.astory.util.debug;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import dating.astory.util.log.LogManager;

import io.reactivex.functions.BiConsumer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class DebugUtils {

    private static final String TAG = "Debug";

    private static final LogManager log = new LogManager(TAG);

    /**
     * Names the frame that called this method's caller, as Class.method:line. On Android the stack
     * array starts with the runtime's own frames at 0 and 1, this method at 2 and the caller at 3,
     * so index 4 is the caller's caller.
     */
    public static String getOfferingMethodName() {
        StackTraceElement curPos = Thread.currentThread().getStackTrace()[4];
        if (curPos.getMethodName().contains("access")
                || curPos.getLineNumber() == 0) {
            curPos = Thread.currentThread().getStackTrace()[5];
            if (curPos.getMethodName().contains("access")
                    || curPos.getLineNumber() == 0) {
                curPos = Thread.currentThread().getStackTrace()[6];
                if (curPos.getMethodName().contains("access")
                        || curPos.getLineNumber() == 0) {
                    curPos = Thread.currentThread().getStackTrace()[7];
                }
            }
        }
        String offeringClassName = curPos.getClassName();
        String offeringMethodName = curPos.getMethodName();
        int lineNumber = curPos.getLineNumber();
        return offeringClassName + "." + offeringMethodName + ":" + lineNumber;
    }


    public static String getOfferingMethodName(int deep) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int i = 4;
        StackTraceElement curPos;
        do {
            curPos = trace[i++];
            if (curPos.getMethodName().contains("access")) {
                curPos = trace[i++];
                if (curPos.getMethodName().contains("access")) {
                    curPos = trace[i++];
                }
            }
        } while (--deep >= 0);
        String offeringClassName = curPos.getClassName();
        String offeringMethodName = curPos.getMethodName();
        int lineNumber = curPos.getLineNumber();
        return offeringClassName + "." + offeringMethodName + ":" + lineNumber;
    }

    /**
     * Same walk as getOfferingMethodName(int), but every frame visited is appended as its own
     * Class.method:line line, so deep 2 yields three lines from the caller's caller outward.
     */
    public static String getOfferingStackTrace(int deep) {
        StringBuilder curPosBuilder = new StringBuilder();
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int i = 4;
        do {
            // The newline goes only between entries, so the result has no leading or trailing line
            // break.
            if (curPosBuilder.length() != 0) {
                curPosBuilder.append('\n');
            }
            StackTraceElement curPos = trace[i++];
            if (curPos.getMethodName().contains("access")) {
                curPos = trace[i++];
                if (curPos.getMethodName().contains("access")) {
                    curPos = trace[i++];
                }
            }
            curPosBuilder
                    .append(curPos.getClassName()).append('.')
                    .append(curPos.getMethodName()).append(':')
                    .append(curPos.getLineNumber())
            ;
        } while (--deep >= 0);
        return curPosBuilder.toString();
    }

    /**
     * Index 3 is the direct caller, one frame closer than getOfferingMethodName, so calling this
     * through another helper would name that helper instead.
     */
    public static String getCurrentMethodName() {
        StackTraceElement curPos = Thread.currentThread().getStackTrace()[3];
        String currentClassName = curPos.getClassName();
        String currentMethodName = curPos.getMethodName();
        int lineNumber = curPos.getLineNumber();
        return currentClassName + "." + currentMethodName + ":" + lineNumber;
    }

    public static void dumpLayoutRequestedTree(@NonNull View v) {
        String TAG = "layout.requested";
        dumpLayoutRequestedTree(TAG, v);
    }

    /**
     * Logs v and then each ancestor, up to the last one that is a View, one line each with its
     * resource name and isLayoutRequested. Each level gets one more dash, so the root has the
     * longest prefix.
     */
    public static void dumpLayoutRequestedTree(@NonNull String TAG, @NonNull View v) {
        StringBuilder shift = new StringBuilder();
        final Resources res = v.getResources();
        //noinspection ConstantConditions
        while (v != null) {
            final int id = v.getId();
            String name = "";
            try {
                // getResourceName throws for ids with no resource entry, including View.NO_ID, so
                // those views keep an empty name.
                name = res.getResourceName(id);
            } catch (Resources.NotFoundException ignore) {
            }
            Log.v(TAG, shift.toString() + v + ": " + name + " "
                            + v.isLayoutRequested()
            );
            shift.append('-');

            ViewParent parent = v.getParent();
            // Once the parent is not a View, such as null for a detached view, v becomes null and
            // the loop ends.
            if (parent instanceof View) {
                v = (View) parent;
            } else {
                v = null;
            }
        }
    }

    /**
     * Walks upward like dumpLayoutRequestedTree, but through LogManager it logs only the ancestors
     * that are ViewGroups with a LayoutTransition set. The dash prefix still grows at every level,
     * so the gaps in depth stay visible.
     */
    public static void dumpLayoutTransitionTree(@NonNull View v) {
        StringBuilder shift = new StringBuilder();
        final Resources res = v.getResources();
        //noinspection ConstantConditions
        while (v != null) {
            final int id = v.getId();
            String name = "";
            try {
                name = res.getResourceName(id);
            } catch (Resources.NotFoundException ignore) {
            }
            if ((v instanceof ViewGroup) && (((ViewGroup) v).getLayoutTransition() != null)) {
                log.v(shift.toString() + v + ": " + name
                                + ", " + ((ViewGroup) v).getLayoutTransition()
                );
            }
            shift.append('-');

            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                v = (View) parent;
            } else {
                v = null;
            }
        }
    }

    /**
     * Follows getCause to the deepest throwable in the chain; a throwable with no cause is
     * returned as is.
     */
    public static Throwable getBaseThrowable(@NonNull Throwable throwable) {
        Throwable t = throwable;
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }

    /**
     * Captures the full printStackTrace output, including any Caused by sections, as one string.
     */
    public static String stackTraceToString(@NonNull Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * The first line of the trace is the Throwable's own description and the second is this
     * method's frame. Cutting at the second newline therefore leaves text that starts with a
     * newline followed by the caller's frame.
     */
    public static String getStackTrace() {
        final String stacktraceString =
                Log.getStackTraceString(new Throwable());

        // Remove the part of the stack trace that refers to this method.
        int subStringStartIndex = stacktraceString.indexOf('\n');

        subStringStartIndex = stacktraceString.indexOf('\n', subStringStartIndex + 1);

        return stacktraceString.substring(subStringStartIndex);
    }


    /**
     * Values other than the three RecyclerView scroll states map to an empty string.
     */
    public static String getScrollStateString(int state) {
        String st;
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                st = "idle";
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                st = "dragging";
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                st = "settling";
                break;
            default:
                st = "";
                break;
        }
        return st;
    }

    // Debug LayoutTransition
    public static void logLayoutTransition(@NonNull View v) {
        // Walks breadth-first over v and all its descendants. Each polled ViewGroup enqueues its
        // children before its own LayoutTransition is checked, so transitions are logged level by
        // level, and a separator line marks the end of the pass.
        Queue<View> allViews = new LinkedList<>();

        allViews.add(v);
        while (!allViews.isEmpty()) {
            View view = allViews.poll();
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0, size = vg.getChildCount(); i < size; i++) {
                    View child = vg.getChildAt(i);
                    allViews.add(child);
                }

                LayoutTransition layoutTransition = vg.getLayoutTransition();
                if (layoutTransition != null) {
                    log.d("View " + view + " has " + layoutTransition);
                }
            }
        }

        // debug
        {
            log.d("===========");
        }
    }

    /**
     * Throws once the current time is after midnight at the start of the given date, in the
     * default time zone. GregorianCalendar counts months from 0, so releaseMonth 5 stands for
     * June, while the message prints the numbers as passed, showing 5.
     */
    public static void checkDebugConclusionIfExpired(int releaseYear, int releaseMonth, int releaseDay) {
        // The locale only affects week rules; the calendar holds the current time.
        GregorianCalendar calendar = new GregorianCalendar(Locale.GERMAN);
        if (calendar.after(new GregorianCalendar(releaseYear, releaseMonth, releaseDay))) {
            throw new IllegalStateException(String.format(Locale.US, "Debug conclusion was expired in %d.%d.%d. Remove it!",
                    releaseYear, releaseMonth, releaseDay));
        }
    }

    /**
     * Reads the hidden Resources.Theme field mThemeResId by reflection on API 21 and above.
     * Returns null on older versions, or when the field cannot be found or read, in which case the
     * error is printed.
     */
    @Nullable
    public static String getThemeName(@NonNull Context context) {
        String themeName = null;
        // API 21+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field field = Resources.Theme.class.getDeclaredField("mThemeResId");
                field.setAccessible(true);
                int id = (Integer) field.get(context.getTheme());
                themeName = context.getResources().getResourceName(id);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return themeName;
    }

    /**
     * Logs every view under v, depth-first, with its resource name, its alpha and its X by Y
     * translation.
     */
    public static void printAnimationValues(@NonNull View v) throws Exception {
        processViewTree(v, 0, new BiConsumer<View, Integer>() {
            @Override
            public void accept(View v, Integer shift) {
                final Resources res = v.getResources();
                // Name of the view's resource ID, if it has one
                int id = v.getId();
                String name;
                // NO_ID is checked first so views without an id skip the lookup; ids that still
                // fail to resolve also give an empty name.
                if (id == View.NO_ID) {
                    name = "";
                } else {
                    try {
                        name = res.getResourceName(id);
                    } catch (Resources.NotFoundException ignore) {
                        name = "";
                    }
                }
                // The int argument only sets the capacity, so the builder starts empty. The prefix
                // is shift characters, bars followed by a final dash: shift 3 gives ||-, and the
                // root gets no prefix.
                StringBuilder extraShift = new StringBuilder(shift);
                for (int i = 0; i < shift; i++) {
                    if (i == shift - 1) {
                        extraShift.append('-');
                    } else {
                        extraShift.append('|');
                    }
                }
                Log.d("plag.AnimationValues", extraShift + name
                        + ": {a:" + v.getAlpha()
                        + " t:" + v.getTranslationX() + "x" + v.getTranslationY() + "}"
                );
            }
        });
    }

    /**
     * Calls processor on v, then recurses into each child in index order with shift + 1. The
     * callback therefore sees a depth-first pre-order walk, and shift is the depth below the
     * starting view. Any exception from the processor stops the walk and propagates.
     */
    public static void processViewTree(@NonNull View v, int shift,
                                       @NonNull BiConsumer<View, Integer> processor) throws Exception {
        processor.accept(v, shift);

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int size = vg.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = vg.getChildAt(i);
                processViewTree(child, shift + 1, processor);
            }
        }
    }

    /**
     * Works like printAnimationValues, but prints the view's toString instead of its resource name
     * and adds the value from getTransitionAlpha.
     */
    public static void printViewTrace(@NonNull View v) throws Exception {
        processViewTree(v, 0, new BiConsumer<View, Integer>() {
            @Override
            public void accept(View v, Integer shift) {
                StringBuilder extraShift = new StringBuilder(shift);
                for (int i = 0; i < shift; i++) {
                    if (i == shift - 1) {
                        extraShift.append('-');
                    } else {
                        extraShift.append('|');
                    }
                }
                Log.d("plag.ViewTrace", extraShift.toString() + v
                        + ": {a:" + v.getAlpha()
                        + " ta: " + getTransitionAlpha(v)
                        + " t:" + v.getTranslationX() + "x" + v.getTranslationY() + "} "
                );
            }
        });
    }

    /**
     * Invokes View's hidden getFinalAlpha by reflection. If the reflection fails, the error is
     * logged and -1 is returned instead.
     */
    private static float getTransitionAlpha(@NonNull View v) {
        try {
            Method m =  View.class.getDeclaredMethod("getFinalAlpha");
            m.setAccessible(true);
            return (Float) m.invoke(v);
        } catch (NoSuchMethodException e) {
            log.e("", e);
        } catch (InvocationTargetException e) {
            log.e("", e);
        } catch (IllegalAccessException e) {
            log.e("", e);
        }

        return -1;
    }

    /**
     * Walks up from v's parent through every ViewGroup ancestor and compares each ancestor's tag
     * with filterTags using equals. A later match overwrites an earlier one, so the result is the
     * match on the highest ancestor, or null when none matches or v has no parent.
     */
    @Nullable
    public static String getParentTag(@NonNull View v, String[] filterTags) {
        String tag = null;
        ViewGroup parent = (ViewGroup)v.getParent();
        if(parent == null) return null;
        do{
            for(String filterTag: filterTags) {
                if(filterTag.equals(parent.getTag())) {
                    tag = filterTag;
                    // break leaves only the inner loop; the walk upward continues.
                    break;
                }
            }
            // The walk stops at the first parent that is not a ViewGroup.
            if (parent.getParent() instanceof ViewGroup) {
                final ViewGroup nextParent = (ViewGroup) parent.getParent();
                if (nextParent != null) {
                    parent = nextParent;
                } else {
                    break;
                }
            }else {
                break;
            }
        }while(true);
        return tag;
    }
}
