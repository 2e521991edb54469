/*
 * A FrameLayout-based purchase button that inflates one child layout holding three text views
 * (coin count, free bonus, price) and sizes and places them from styled attributes. Every
 * constructor funnels into init. init reads all attributes first and recycles the TypedArray. It
 * then inflates and attaches the child and binds the three fields through ButterKnife. Only after
 * binding does it apply text sizes, margins and the indicator drawable, since the fields are null
 * before that. Callers then fill in content through setCoinsCount, setForFree and setPrice.
 */
package dating.astory.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

public class BuyCoinsButton extends FrameLayout {
    @BindView(R.id.coinsCount)
    TextView mCoinsCountView;

    @BindView(R.id.forFree)
    TextView mForFreeView;

    @BindView(R.id.price)
    TextView mPriceView;

    public BuyCoinsButton(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public BuyCoinsButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BuyCoinsButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BuyCoinsButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Receives defStyleAttr so that a theme-level style can supply the dimensions when the XML
     * omits them.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources res = getResources();
        Resources.Theme theme = context.getTheme();
        // An unset dimension reads as 0 px and an unset drawable as null.
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.BuyCoinsButton, defStyleAttr, 0);

        int buttonWidth = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_coinsButtonWidth, 0);
        int buttonHeight = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_coinsButtonHeight, 0);

        int coinsCountTextSize = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_coinsCountTextSize, 0);
        int coinsCountMarginTop = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_coinsCountMarginTop, 0);
        Drawable coinsCountIndicator = ta.getDrawable(R.styleable.BuyCoinsButton_coinsCountIndicator);
        int coinsCountPadding = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_coinsCountPadding, 0);

        int forFreeTextSize = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_forFreeTextSize, 0);
        int forFreeMarginTop = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_forFreeMarginTop, 0);

        int priceTextSize = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_priceTextSize, 0);
        int priceMarginBottom = ta.getDimensionPixelSize(R.styleable.BuyCoinsButton_priceMarginBottom, 0);
        ta.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so that addView below can attach the child with the
        // explicit width and height read above rather than the layout's own params.
        View view = inflater.inflate(R.layout.buy_coins_button, this, false);
        // Width and height come straight from coinsButtonWidth and coinsButtonHeight in pixels, so
        // both attributes are needed for the child to get a non-zero size.
        LayoutParams params = new LayoutParams(buttonWidth, buttonHeight);
        addView(view, params);

        // Binds against the inflated child rather than this, so the three ids are looked up inside
        // that child's hierarchy.
        ButterKnife.bind(this, view);

        // Sizes are passed as raw pixels because getDimensionPixelSize has already converted the
        // attribute; passing them as sp would scale them a second time.
        mCoinsCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, coinsCountTextSize);

        // The cast needs each text view's parent in the inflated layout to be a FrameLayout; the
        // margins are changed on the existing params object in place before the first layout pass.
        LayoutParams coinsCountParams = (LayoutParams) mCoinsCountView.getLayoutParams();
        coinsCountParams.topMargin = coinsCountMarginTop;

        // Only the bottom compound drawable is set, so the indicator sits under the count,
        // coinsCountPadding pixels away; a null indicator leaves no drawable.
        mCoinsCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, coinsCountIndicator);
        mCoinsCountView.setCompoundDrawablePadding(coinsCountPadding);

        mForFreeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, forFreeTextSize);

        LayoutParams forFreeParams = (LayoutParams) mForFreeView.getLayoutParams();
        forFreeParams.topMargin = forFreeMarginTop;

        // ORing in the underline flag keeps whatever paint flags the view already had instead of
        // replacing them.
        mForFreeView.setPaintFlags(mForFreeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);

        LayoutParams priceParams = (LayoutParams) mPriceView.getLayoutParams();
        priceParams.bottomMargin = priceMarginBottom;
    }

    /**
     * The price string is shown exactly as given, with no formatting applied here.
     */
    public void setPrice(String price) {
        mPriceView.setText(price);
    }

    /**
     * A zero or negative amount hides the bonus line with GONE so it takes no space; a positive
     * amount, e.g. 50, is formatted into the add_coins_for_free string and shown.
     */
    public void setForFree(int amount) {
        if (amount <= 0) {
            mForFreeView.setVisibility(GONE);
        } else {
            mForFreeView.setVisibility(VISIBLE);

            Resources res = getResources();
            String text = res.getString(R.string.add_coins_for_free, amount);
            mForFreeView.setText(text);
        }
    }

    /**
     * The count is shown as plain digits, e.g. 1200 as "1200", with no grouping.
     */
    public void setCoinsCount(int amount) {
        mCoinsCountView.setText(String.valueOf(amount));
    }
}
