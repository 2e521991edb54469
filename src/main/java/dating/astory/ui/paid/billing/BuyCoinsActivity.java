/*
 * Starts the product lookup at creation and hides every buy button until setProducts fills those
 * that have a product. A click then passes the button's index to the presenter along with this
 * activity. The presenter learns where the shop was opened from, which pager page is selected, and
 * the results of activities started from here. The presenter is released in onDestroy.
 */
package dating.astory.ui.paid.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.billing.CoinsProduct;
import dating.astory.ui.common.BaseActivity;
import dating.astory.view.BuyCoinsButton;
import dating.astory.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * Coin shop: a pager of what coins are good for, and one buy button per coin product.
 */
public class BuyCoinsActivity extends BaseActivity implements BuyCoinsView, ViewPager.OnPageChangeListener {

    /**
     * Holds the origin string that show writes and onCreate hands to the presenter.
     */
    private static final String EXTRA_FROM = "FROM";

    @BindView(R.id.progress)
    FrameLayout mProgressView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pagerIndicator)
    ViewPagerIndicator mPagerIndicator;
    /**
     * One button per product, in the order of CoinsProduct.getAvailableSku(); the index of a
     * button is the index of its product.
     */
    @BindViews({R.id.coinsButton1, R.id.coinsButton2, R.id.coinsButton3})
    List<BuyCoinsButton> mBuyButtons;

    /**
     * The pager and its indicator get one page per entry, so there are four pages.
     */
    private List<PaidDescription> mItems = Arrays.asList(new PaidDescription(R.drawable.image_coins1, R.string.coins_title1, R.string.coins_description1),
            new PaidDescription(R.drawable.image_coins2, R.string.coins_title2, R.string.coins_description2),
            new PaidDescription(R.drawable.image_coins3, R.string.coins_title3, R.string.coins_description3),
            new PaidDescription(R.drawable.image_coins4, R.string.coins_title4, R.string.coins_description4));

    private BuyCoinsPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseActivity injects its fields and subscribes to logout here, so this call comes first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coins);
        // Binding must come before hideProgress and setupBuyButtons, which use the bound views.
        ButterKnife.bind(this);

        setupActionBar();
        // The overlay stays hidden until the presenter calls showProgress.
        hideProgress();
        // Created before setupBuyButtons, which calls getPrices on it right away.
        mPresenter = new BuyCoinsPresenter(this);
        // The origin is null when the activity is started without show, because the extra is then
        // absent.
        mPresenter.setOpenedFrom(getIntent().getStringExtra(EXTRA_FROM));

        PaidAdapter adapter = new PaidAdapter(getSupportFragmentManager(), mItems);
        mViewPager.setAdapter(adapter);
        mPagerIndicator.setupWithViewPager(mViewPager);
        // Of the three callbacks, only onPageSelected does anything; it passes the position to the
        // presenter.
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
        for (int i = 0; i < mBuyButtons.size(); i++) {
            // The lambda needs an effectively final copy of i, and this index picks the product in
            // the presenter.
            final int buttonIndex = i;
            BuyCoinsButton button = mBuyButtons.get(i);
            button.setOnClickListener(v -> mPresenter.buy(BuyCoinsActivity.this, buttonIndex));
            // Shown by setProducts once its product has arrived.
            button.setVisibility(View.GONE);
        }

        // Starts the product lookup. The buttons are filled later through setProducts.
        mPresenter.getPrices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after BaseActivity has cleared its own subscriptions.
        mPresenter.destroy();
    }

    //<editor-fold desc="Actions">

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like back, so it returns to whatever screen opened
                // the shop.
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
        // buy receives this activity, so results of anything it starts from here reach the
        // presenter through this call.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    //</editor-fold>

    //<editor-fold desc="BuyCoinsView">

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void setProducts(List<CoinsProduct> products) {
        // For example, with two products, buttons 0 and 1 show them and button 2 is hidden.
        // Products beyond the third are ignored.
        for (int i = 0; i < mBuyButtons.size(); i++) {
            BuyCoinsButton button = mBuyButtons.get(i);
            // A button without a product stays hidden, so it can't be bought.
            if (i < products.size()) {
                CoinsProduct product = products.get(i);
                button.setCoinsCount(product.getCoinsCount());
                button.setForFree(product.getFreeCount());
                button.setPrice(product.getSkuDetails().getPrice());
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="Instantiation">

    /**
     * from names the place the shop was opened from, for analytics (e.g. "profile_add_coins").
     */
    public static void show(Context context, String from) {
        Intent intent = new Intent(context, BuyCoinsActivity.class);
        // The extra is read back in onCreate under the same key.
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    //</editor-fold>

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        mPresenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Do nothing
    }
}
