/*
 * A tab layout holding a title and a highlight indicator, where the indicator's visibility doubles
 * as the highlighted state, so isHighlighted reads it back rather than keeping a separate flag.
 */
package dating.astory.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

public class InteractionsTabView extends RelativeLayout {
    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.indicator)
    ImageView mIndicatorView;

    public InteractionsTabView(Context context) {
        super(context);
    }

    public InteractionsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding waits until the XML children exist, so the setters need a view built by
        // inflation; otherwise the fields stay unset.
        ButterKnife.bind(this);
    }

    public void setTitle(@StringRes int res) {
        mTitleView.setText(res);
    }

    public void setHighlight(boolean highlighted) {
        mIndicatorView.setVisibility(highlighted ? VISIBLE : GONE);
    }

    public boolean isHighlighted() {
        return mIndicatorView.getVisibility() == VISIBLE;
    }
}
