/*
 * Shows a swipeable carousel of seven premium feature descriptions with a buy button and a monthly
 * price, leaving purchases and product loading to a PremiumPresenter that answers through the
 * PremiumView callbacks. onCreate binds the views, hides the progress overlay and creates the
 * presenter. It then builds the pager and finally wires the buy button, which also asks the
 * presenter for the product so that setProduct can fill in the price. Callers open the screen
 * through show, which puts the starting page in the intent. Page selections, activity results and
 * destruction are forwarded to the presenter.
 */
package dating.astory.ui.paid.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.billing.SubscriptionProduct;
import dating.astory.ui.common.BaseActivity;
import dating.astory.util.log.LogManager;
import dating.astory.view.ViewPagerIndicator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PremiumActivity extends BaseActivity implements PremiumView, ViewPager.OnPageChangeListener {

    private static final LogManager log = new LogManager("Premium");

    /**
     * Restricts show's page argument to the three constants at lint level; source retention leaves
     * nothing of it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {PAGE_START, PAGE_LIKE, PAGE_VIEWERS})
    public @interface Page {}

    /**
     * The constants are used directly as ViewPager positions into mItems, so PAGE_LIKE 2 opens the
     * third description and PAGE_VIEWERS 6 opens the seventh and last one.
     */
    public static final int PAGE_START = 0;
    public static final int PAGE_LIKE = 2;
    public static final int PAGE_VIEWERS = 6;

    private static final String EXTRA_PAGE_ID = "PageId";

    @BindView(R.id.progress)
    FrameLayout mProgressView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pagerIndicator)
    ViewPagerIndicator mPagerIndicator;
    @BindView(R.id.buyPremium)
    FrameLayout mBuyPremiumButton;
    @BindView(R.id.price)
    TextView mPriceView;

    /**
     * A fixed-size list backing the pager adapter; its order defines the positions that the Page
     * constants point at.
     */
    private List<PaidDescription> mItems = Arrays.asList(new PaidDescription(R.drawable.image_premium1, R.string.premium_title1, R.string.premium_description1),
            new PaidDescription(R.drawable.image_premium2, R.string.premium_title2, R.string.premium_description2),
            new PaidDescription(R.drawable.image_premium3, R.string.premium_title3, R.string.premium_description3),
            new PaidDescription(R.drawable.image_premium4, R.string.premium_title4, R.string.premium_description4),
            new PaidDescription(R.drawable.image_premium5, R.string.premium_title5, R.string.premium_description5),
            new PaidDescription(R.drawable.image_premium6, R.string.premium_title6, R.string.premium_description6),
            new PaidDescription(R.drawable.image_premium7, R.string.premium_title7, R.string.premium_description7));

    private PremiumPresenter mPresenter;
    /**
     * Formats the trial end date shown in the trial dialog, using the device's default locale.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        // Binding must follow setContentView and precede every use of the annotated view fields,
        // which are null until then.
        ButterKnife.bind(this);

        setupActionBar();
        hideProgress();
        // Created before setupBuyButtons, which calls getProduct on it immediately.
        mPresenter = new PremiumPresenter(this);

        // A missing extra falls back to PAGE_START, so show(context) and a bare intent both open
        // the first page.
        int page = getIntent().getIntExtra(EXTRA_PAGE_ID, PAGE_START);

        PaidAdapter adapter = new PaidAdapter(getSupportFragmentManager(), mItems);
        mViewPager.setAdapter(adapter);
        // Position 0 is already current after setAdapter, so only other pages need an explicit
        // jump.
        if (page != PAGE_START) {
            mViewPager.setCurrentItem(page);
        }
        mPagerIndicator.setupWithViewPager(mViewPager);
        // The listener is registered after the initial setCurrentItem, so that jump is not
        // reported through onPageSelected; only later page changes reach the presenter.
        mViewPager.addOnPageChangeListener(this);

        setupBuyButtons();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupBuyButtons() {
        mBuyPremiumButton.setOnClickListener(v -> mPresenter.buyPremium(PremiumActivity.this));
        // Before Lollipop the button background is wrapped and tinted blue through DrawableCompat;
        // on Lollipop and later it is left as laid out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable backgroundDrawable = mBuyPremiumButton.getBackground();
            Drawable wrappedDrawable = DrawableCompat.wrap(backgroundDrawable);
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.blue));
            mBuyPremiumButton.setBackground(wrappedDrawable);
        }

        // The price text keeps its layout value until the presenter calls setProduct.
        mPresenter.getProduct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the activity is torn down, including after close.
        mPresenter.destroy();
    }

    //<editor-fold desc="Actions">

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like back and leaves this screen.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the presenter, unfiltered by request code.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    //</editor-fold>

    //<editor-fold desc="PremiumView">

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showPremiumAlreadyActivated() {
        //Do nothing
    }

    @Override
    public void showTrialDialog() {
        Calendar cal = Calendar.getInstance();
        // Adds seven days with carry into the next month, e.g. called on the 28th of a 30-day
        // month it yields the 5th; the result is printed as yyyy-MM-dd.
        cal.add(Calendar.DAY_OF_MONTH, 7); // calc end trial date

        String description = getString(R.string.premium_buy_trial_description,
                mSimpleDateFormat.format(cal.getTime()));
        // show dialog
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(R.string.premium_buy_trial_title)
                .setMessage(description)
                .setPositiveButton(R.string.premium_become,
                        (dialog, which) -> mPresenter.buyTrial(PremiumActivity.this))
                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void setProduct(SubscriptionProduct product) {
        // Inserts the SKU's price string into the per-month template.
        mPriceView.setText(getString(R.string.premium_per_month, product.getSkuDetails().getPrice()));
    }

    @Override
    public void close() {
        // Finishing leads to onDestroy, which destroys the presenter.
        finish();
    }

    //</editor-fold>

    //<editor-fold desc="Instantiation">

    public static void show(Context context) {
        // Opens on the first description.
        show(context, PAGE_START);
    }

    public static void show(Context context, @Page int page) {
        Intent intent = new Intent(context, PremiumActivity.class);
        // The page id is the only extra; onCreate reads it back under the same key.
        intent.putExtra(EXTRA_PAGE_ID, page);
        context.startActivity(intent);
    }

    //</editor-fold>

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Forwards each newly selected position, numbered like the Page constants.
        mPresenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Do nothing
    }
}
