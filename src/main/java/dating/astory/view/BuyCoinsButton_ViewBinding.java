/*
 * Links the three BuyCoinsButton text-view fields to views found by id and clears them again on
 * unbind; ButterKnife.bind(target, source) reaches this class, and the one-argument constructor
 * searches the target itself.
 */
package dating.astory.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class BuyCoinsButton_ViewBinding implements Unbinder {
    private BuyCoinsButton target;

    @UiThread
    public BuyCoinsButton_ViewBinding(BuyCoinsButton target) {
        this(target, target);
    }

    @UiThread
    public BuyCoinsButton_ViewBinding(BuyCoinsButton target, View source) {
        this.target = target;

        // Each lookup searches within source and fails when the id is missing or is not a
        // TextView; the quoted field name appears in that error.
        target.mCoinsCountView = Utils.findRequiredViewAsType(source, R.id.coinsCount, "field 'mCoinsCountView'", TextView.class);
        target.mForFreeView = Utils.findRequiredViewAsType(source, R.id.forFree, "field 'mForFreeView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyCoinsButton target = this.target;
        // A second unbind throws, because target is cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoinsCountView = null;
        target.mForFreeView = null;
        target.mPriceView = null;
    }
}
