/*
 * Describes one action row: an icon and its tint, a title given as a string resource or as literal
 * text, the title's color, typeface name and pixel size, an optional description with its own
 * color, a line limit and an all-caps flag. Values are set on the Builder, and the private
 * constructor copies them once; there are no setters afterwards. Int fields left unset stay 0,
 * which SimpleActionsItemPresenter reads as "keep the view's default" or, for the description, "no
 * description".
 */
package dating.astory.view.actions;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public class SimpleActionsItem {
    private int mIconResId;
    private int mIconColorResId;

    /**
     * Besides naming the title string, this value is also the id that the presenter reports on
     * click.
     */
    private int mTextResId;
    /**
     * When this is non-null it is shown instead of mTextResId, and it is also the text reported on
     * click.
     */
    private CharSequence mText;
    private int mColorResId;
    private String mTypefaceName;

    /**
     * The size is in pixels, because the presenter applies it with COMPLEX_UNIT_PX. A value of 0
     * or less keeps the layout's size.
     */
    private int mSize;
    private int mDescriptionResId;
    private int mDescriptionColorResId;
    private int mMaxLines;
    private boolean mAllCaps;

    private SimpleActionsItem(Builder builder) {
        mIconResId = builder.iconResId;
        mIconColorResId = builder.iconColorResId;
        mTextResId = builder.textResId;
        mText = builder.text;
        mColorResId = builder.colorResId;
        mTypefaceName = builder.typefaceName;
        mSize = builder.size;
        mDescriptionResId = builder.descriptionResId;
        mDescriptionColorResId = builder.descriptionColorResId;
        mMaxLines = builder.maxLines;
        mAllCaps = builder.allCaps;
    }

    @DrawableRes
    public int getIconResId() {
        return mIconResId;
    }

    @ColorRes
    public int getIconColorResId() {
        return mIconColorResId;
    }

    @StringRes
    public int getTextResId() {
        return mTextResId;
    }

    public CharSequence getText() {
        return mText;
    }

    @ColorRes
    public int getColorResId() {
        return mColorResId;
    }

    public String getTypefaceName() {
        return mTypefaceName;
    }

    public int getSize() {
        return mSize;
    }

    @StringRes
    public int getDescriptionResId() {
        return mDescriptionResId;
    }

    @ColorRes
    public int getDescriptionColorResId() {
        return mDescriptionColorResId;
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    public boolean isAllCaps() {
        return mAllCaps;
    }

    public static Builder create() {
        return new SimpleActionsItem.Builder();
    }

    public static class Builder {
        private int iconResId;
        private int iconColorResId;
        private int textResId;
        private CharSequence text;
        private int colorResId;
        private String typefaceName;
        private int size;

        private int descriptionResId;
        private int descriptionColorResId;

        /**
         * This defaults to 1, so a title stays on one line unless maxLines is called. Any value
         * passed in is given to TextView.setMaxLines unchanged.
         */
        private int maxLines = 1;
        private boolean allCaps;

        public Builder icon(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder iconColor(@ColorRes int colorResId) {
            this.iconColorResId = colorResId;
            return this;
        }

        public Builder text(@StringRes int textResId) {
            this.textResId = textResId;
            return this;
        }

        /**
         * Both text setters can be used together; the literal text wins whenever it is set.
         */
        public Builder text(@NonNull CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder color(@ColorRes int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public Builder typeface(String typefaceName) {
            this.typefaceName = typefaceName;
            return this;
        }

        /**
         * Takes pixels, not sp. For example, 48 gives a 48 px title on any screen density.
         */
        public Builder textSize(int size) {
            this.size = size;
            return this;
        }

        /**
         * Leaving this at 0 hides the description and gives the title the single-line margins.
         */
        public Builder description(@StringRes int descriptionResId) {
            this.descriptionResId = descriptionResId;
            return this;
        }

        public Builder descriptionColor(@ColorRes int colorResId) {
            this.descriptionColorResId = colorResId;
            return this;
        }

        public Builder maxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder allCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        /**
         * No fields are checked here; the presenter decides what each unset value means.
         */
        public SimpleActionsItem build() {
            return new SimpleActionsItem(this);
        }
    }
}
