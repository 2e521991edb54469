/*
 * Applies one SimpleActionsItem to a reused row view and reports clicks on that row. The
 * constructor saves the title and description views' starting colors, typeface and size, so each
 * bind can put them back when the new item leaves a value unset. Without that, a recycled row
 * would keep the styling of the item shown in it before. bind must run before any click is
 * reported, because the click handler reads the bound item and listener.
 */
package dating.astory.view.actions;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.util.TypefaceHelper;

class SimpleActionsItemPresenter {
    private SimpleActionsItem mItem;
    private SimpleActionsItemsAdapter.OnItemClickListener mListener;

    private SimpleActionsItemViewHolder mViewHolder;

    private final ColorStateList mDefaultTitleColors;
    private final Typeface mDefaultTitleTypeface;
    private final float mDefaultTitleSize;
    private final ColorStateList mDefaultDescriptionColors;

    public SimpleActionsItemPresenter(SimpleActionsItemViewHolder viewHolder) {
        mViewHolder = viewHolder;
        mDefaultTitleColors = viewHolder.titleView.getTextColors();
        mDefaultTitleTypeface = viewHolder.titleView.getTypeface();
        mDefaultTitleSize = viewHolder.titleView.getTextSize();
        mDefaultDescriptionColors = viewHolder.descriptionView.getTextColors();
        // The click handler is attached once for each view holder. It reads mItem and mListener at
        // click time, so after a rebind a click reports the newly bound item.
        mViewHolder.clickView.setOnClickListener(view -> performClick());
    }

    public void bind(SimpleActionsItem item, SimpleActionsItemsAdapter.OnItemClickListener listener) {
        mItem = item;
        mListener = listener;
        updateView();
    }

    private void updateView() {
        Resources res = mViewHolder.getContext().getResources();
        if (mItem.getIconResId() > 0) {
            mViewHolder.iconView.setVisibility(View.VISIBLE);
            mViewHolder.iconView.setImageResource(mItem.getIconResId());
            // A tint is applied only when a color is set. A new image resource is loaded just
            // before, so a tint from an earlier item does not carry over.
            if (mItem.getIconColorResId() > 0) {
                DrawableCompat.setTint(mViewHolder.iconView.getDrawable(),
                        ContextCompat.getColor(mViewHolder.getContext(), mItem.getIconColorResId()));
            }
        } else {
            mViewHolder.iconView.setVisibility(View.GONE);
        }

        CharSequence text = mItem.getText();
        // The literal text wins. The resource id is used only when no text is set.
        if (text == null) {
            mViewHolder.titleView.setText(mItem.getTextResId());
        } else {
            mViewHolder.titleView.setText(text);
        }
        if (mItem.getColorResId() > 0) {
            mViewHolder.titleView.setTextColor(ContextCompat.getColor(mViewHolder.getContext(),
                    mItem.getColorResId()));
        } else {
            // This puts back the color saved at construction, undoing any color an earlier item
            // set on this reused view.
            mViewHolder.titleView.setTextColor(mDefaultTitleColors);
        }
        if (mItem.getTypefaceName() != null) {
            mViewHolder.titleView.setTypeface(TypefaceHelper.getTypefaceByName(
                    mViewHolder.getContext(), mItem.getTypefaceName()));
        } else {
            mViewHolder.titleView.setTypeface(mDefaultTitleTypeface);
        }
        // The stored sizes and the saved default from getTextSize are both in pixels, so
        // COMPLEX_UNIT_PX restores the default exactly. For example, an item size of 42 gives 42
        // px.
        if (mItem.getSize() > 0) {
            mViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItem.getSize());
        } else {
            mViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
        }
        // This is set on every bind, because an item always holds a value for it (1 by default).
        mViewHolder.titleView.setMaxLines(mItem.getMaxLines());
        mViewHolder.titleView.setAllCaps(mItem.isAllCaps());

        ViewGroup.MarginLayoutParams lpTitle = (ViewGroup.MarginLayoutParams) mViewHolder.titleView.getLayoutParams();
        // Without a description, the title alone takes the row's top and bottom margin dimens.
        // With a description, both margins are set to zero so that the title and description sit
        // close together.
        if (mItem.getDescriptionResId() == 0) {
            mViewHolder.descriptionView.setVisibility(View.GONE);
            lpTitle.topMargin = res.getDimensionPixelSize(R.dimen.list_text_item_margin_top);
            lpTitle.bottomMargin = res.getDimensionPixelSize(R.dimen.list_text_item_margin_bottom);
        } else {
            if (mItem.getDescriptionColorResId() > 0) {
                mViewHolder.descriptionView.setTextColor(ContextCompat.getColor(
                        mViewHolder.getContext(), mItem.getDescriptionColorResId()));
            } else {
                mViewHolder.descriptionView.setTextColor(mDefaultDescriptionColors);
            }
            mViewHolder.descriptionView.setText(mItem.getDescriptionResId());
            mViewHolder.descriptionView.setVisibility(View.VISIBLE);
            lpTitle.topMargin = 0;
            lpTitle.bottomMargin = 0;
        }
    }

    private void performClick() {
        if (mListener != null) {
            // The reported id is the item's text resource id. An item built only with literal text
            // reports 0 along with its text, and a resource-only item reports its id with null
            // text.
            mListener.onItemClick(mItem.getTextResId(), mItem.getText()==null ? null : mItem.getText().toString());
        }
    }
}
