/*
 * Assigns PremiumActivity's five annotated view fields by looking up each id in a root view, and
 * nulls them again in unbind. The one-argument constructor uses the window's decor view as the
 * root.
 */
package dating.astory.ui.paid.billing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.ViewPagerIndicator;

public class PremiumActivity_ViewBinding implements Unbinder {
    private PremiumActivity target;

    @UiThread
    public PremiumActivity_ViewBinding(PremiumActivity target) {
        // Uses the decor view as the root, so it only finds the views once the content view has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", FrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'mPagerIndicator'", ViewPagerIndicator.class);
        target.mBuyPremiumButton = Utils.findRequiredViewAsType(source, R.id.buyPremium, "field 'mBuyPremiumButton'", FrameLayout.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PremiumActivity target = this.target;
        // Clearing target first makes unbind one-shot, so a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressView = null;
        target.mViewPager = null;
        target.mPagerIndicator = null;
        target.mBuyPremiumButton = null;
        target.mPriceView = null;
    }
}
