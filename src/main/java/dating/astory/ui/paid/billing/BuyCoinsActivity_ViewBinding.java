/*
 * Connects a BuyCoinsActivity to the views it uses and later lets go of them. The constructor
 * looks each view up by id under a root view, checks its class and assigns it to the activity's
 * field. unbind clears the same fields. A required id that is missing, or a view of another class,
 * ends the lookup with an error whose text names the field.
 */
package dating.astory.ui.paid.billing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.BuyCoinsButton;
import dating.astory.view.ViewPagerIndicator;

public class BuyCoinsActivity_ViewBinding implements Unbinder {
    private BuyCoinsActivity target;

    @UiThread
    public BuyCoinsActivity_ViewBinding(BuyCoinsActivity target) {
        // The root is the window's decor view, so this must run after setContentView has put the
        // layout in place, as BuyCoinsActivity.onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyCoinsActivity_ViewBinding(BuyCoinsActivity target, View source) {
        this.target = target;

        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", FrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'mPagerIndicator'", ViewPagerIndicator.class);
        // List order is coinsButton1, coinsButton2, coinsButton3. That order is what ties button
        // index to product index in setupBuyButtons and setProducts.
        target.mBuyButtons = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.coinsButton1, "field 'mBuyButtons'", BuyCoinsButton.class),
                Utils.findRequiredViewAsType(source, R.id.coinsButton2, "field 'mBuyButtons'", BuyCoinsButton.class),
                Utils.findRequiredViewAsType(source, R.id.coinsButton3, "field 'mBuyButtons'", BuyCoinsButton.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyCoinsActivity target = this.target;
        // A second unbind fails. target is nulled before the fields, so this binding no longer
        // refers to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressView = null;
        target.mViewPager = null;
        target.mPagerIndicator = null;
        target.mBuyButtons = null;
    }
}
