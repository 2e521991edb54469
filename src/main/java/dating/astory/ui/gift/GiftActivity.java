/*
 * Full-screen screen for sending a flower gift to a user's post. The show method packs the free
 * flag, user id and post id into the intent. onCreate reads them back, gives them to a
 * GiftPresenter, registers it as a lifecycle observer and routes the plus, minus, send and close
 * buttons to it. The presenter then drives the screen through the GiftViewInterface callbacks,
 * which update views, open the coin purchase screen or finish the activity.
 */
package dating.astory.ui.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.view.CoinsButton;
import dating.astory.view.IconButton;

public class GiftActivity extends BaseActivity implements GiftViewInterface {

    private static final String EXTRA_FOR_FREE = "EXTRA_FOR_FREE";
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    private static final String EXTRA_POST_ID = "EXTRA_POST_ID";

    private GiftPresenter mGiftPresenter;

    @BindView(R.id.giftFrame)
    GiftView mGiftView;
    @BindView(R.id.plus)
    IconButton mPlusButton;
    @BindView(R.id.minus)
    IconButton mMinusButton;
    @BindView(R.id.coinsButton)
    CoinsButton mCoinsButton;
    @BindView(R.id.close)
    IconButton mCloseButton;
    @BindView(R.id.smallGift)
    View mSmallGiftView;
    @BindView(R.id.smallGiftText)
    TextView mSmallGiftTextView;
    @BindView(R.id.bigGift)
    TextView mBigGiftView;
    @BindView(R.id.progress)
    View mProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gift);

        // Binding must follow setContentView so the annotated fields can find their views; they
        // are null before this.
        ButterKnife.bind(this, this);

        // The progress view starts hidden; afterwards only showProgress and hideProgress change
        // it.
        mProgressView.setVisibility(View.GONE);

        // Missing extras give false for the free flag and null for both ids.
        boolean isForFree = getIntent().getBooleanExtra(EXTRA_FOR_FREE, false);
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        String postId = getIntent().getStringExtra(EXTRA_POST_ID);

        mGiftPresenter = new GiftPresenter(this);
        mGiftPresenter.setFreeGiftEnabled(isForFree);
        mGiftPresenter.setUserId(userId);
        mGiftPresenter.setPostId(postId);
        // Registering the presenter last means it gets lifecycle events only after its free flag
        // and ids are set.
        getLifecycle().addObserver(mGiftPresenter);

        mPlusButton.setOnClickListener(v -> mGiftPresenter.plus());
        mMinusButton.setOnClickListener(v -> mGiftPresenter.minus());
        mCoinsButton.setOnClickListener(v -> mGiftPresenter.send());
        mCloseButton.setOnClickListener(v -> mGiftPresenter.close());
    }

    @Override
    public void setGiftImage(GiftImage giftImage) {
        mGiftView.setGiftImage(giftImage);
    }

    @Override
    public void setMinusEnabled(boolean isEnabled) {
        mMinusButton.setEnabled(isEnabled);
    }

    @Override
    public void setPrice(int price) {
        mCoinsButton.setCoins(price);
    }

    @Override
    public void setForFree(boolean isForFree) {
        // The free state sets the shown coin amount to 0 and turns coins off; the paid state turns
        // coins back on but keeps the amount from the last setPrice call.
        if (isForFree) {
            mCoinsButton.setText(getString(R.string.gift_send_for_free));
            mCoinsButton.setCoinsEnabled(false);
            mCoinsButton.setCoins(0);
        } else {
            mCoinsButton.setText(getString(R.string.gift_send_for_coins));
            mCoinsButton.setCoinsEnabled(true);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setPresentCount(int presentCount) {
        mGiftView.setPresentCount(presentCount);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showBuyCoins(String from) {
        BuyCoinsActivity.show(this, from);
    }

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    public static void show(Context context, boolean isForFree, String userId, String postId) {
        Intent intent = new Intent(context, GiftActivity.class);
        intent.putExtra(EXTRA_FOR_FREE, isForFree);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_POST_ID, postId);
        context.startActivity(intent);
    }
}
