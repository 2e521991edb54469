/*
 * Base FrameLayout for content that is rendered. On the first global layout pass it calls the
 * subclass's initView once, then unregisters itself. Subclasses report readiness through
 * notifyLoadingFinished, which sets a flag and tells an optional listener. updateView is the
 * subclass hook for refreshing content, and isAsync reports whether loading completes later than
 * construction; it is false by default.
 */
package dating.astory.ui.camera.compose.processing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import dating.astory.util.log.LogManager;

public abstract class BaseRenderingLayout extends FrameLayout {
    /**
     * Both use the runtime subclass name, so each subclass logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final LogManager log = new LogManager(getClass().getSimpleName());
    private boolean mIsLoadingFinished;
    private LoadingListener mLoadingListener;

    public BaseRenderingLayout(Context context) {
        super(context);
        init();
    }

    public BaseRenderingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseRenderingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected abstract void initView();

    public abstract void updateView();

    public boolean isAsync() {
        return false;
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                log.v("onGlobalLayout");
                initView();
                // Removing the listener inside the first callback means initView runs once,
                // although layout passes repeat.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public boolean isLoadingFinished() {
        return mIsLoadingFinished;
    }

    protected void notifyLoadingFinished() {
        log.v("notifyLoadingFinished");
        // The flag is set before the listener is called, so anyone who registers late can still
        // poll isLoadingFinished.
        mIsLoadingFinished = true;
        if (mLoadingListener != null) {
            mLoadingListener.onLoadingFinished();
        }
    }

    interface LoadingListener {
        void onLoadingFinished();
    }
}
