/*
 * Holds the text, pointer-corner placement, layout gravity and pixel margins for one tutorial
 * message, built through a fluent Builder that resolves string and dimension resource IDs
 * immediately. Tutorial.create hands the Builder the context's Resources; each setter stores one
 * value and returns the Builder, and build copies every field into a Tutorial that only exposes
 * getters. Unset margins and gravity stay 0 and unset text stays null; an unset horizontal
 * position is 0, which equals START, while an unset vertical position 0 matches neither TOP nor
 * BOTTOM.
 */
package dating.astory.view.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

class Tutorial {

    private String mText;
    private int mCornerHorizontalPosition;
    private int mCornerVerticalPosition;
    private int mGravity;

    private int mMarginTop;
    private int mMarginBottom;
    private int mMarginStart;
    private int mMarginEnd;

    /**
     * Private so that instances come only from Builder.build; the values are copied once and are
     * read back only through the getters.
     */
    private Tutorial(Builder builder) {
        mText = builder.text;
        mCornerHorizontalPosition = builder.horizontal;
        mCornerVerticalPosition = builder.vertical;
        mGravity = builder.gravity;
        mMarginTop = builder.marginTop;
        mMarginBottom = builder.marginBottom;
        mMarginStart = builder.marginStart;
        mMarginEnd = builder.marginEnd;
    }

    /**
     * The Resources are captured here so later setters can resolve IDs without a context.
     */
    static Builder create(Context context) {
        return new Builder(context.getResources());
    }

    String getText() {
        return mText;
    }

    @TutorialMessageView.Horizontal int getCornerHorizontalPosition() {
        return mCornerHorizontalPosition;
    }

    @TutorialMessageView.Vertical int getCornerVerticalPosition() {
        return mCornerVerticalPosition;
    }

    int getGravity() {
        return mGravity;
    }

    int getMarginTop() {
        return mMarginTop;
    }

    int getMarginBottom() {
        return mMarginBottom;
    }

    int getMarginStart() {
        return mMarginStart;
    }

    int getMarginEnd() {
        return mMarginEnd;
    }

    static class Builder {

        private String text;
        @TutorialMessageView.Horizontal private int horizontal;
        @TutorialMessageView.Vertical private int vertical;
        private int gravity;

        private int marginTop;
        private int marginBottom;
        private int marginStart;
        private int marginEnd;

        private Resources resources;

        private Builder(Resources resources) {
            this.resources = resources;
        }

        /**
         * Resolves the string now, so the Tutorial stores the text rather than the resource ID.
         */
        Builder text(@StringRes int textResId) {
            text = resources.getString(textResId);
            return this;
        }

        Builder horizontal(@TutorialMessageView.Horizontal int gravity) {
            horizontal = gravity;
            return this;
        }

        Builder vertical(@TutorialMessageView.Vertical int gravity) {
            vertical = gravity;
            return this;
        }

        /**
         * Takes a Gravity flag combination, which TutorialsView applies to the message view's
         * FrameLayout params.
         */
        Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Converts the dimension to whole pixels with getDimensionPixelSize; the other margin
         * setters do the same.
         */
        Builder marginTop(@DimenRes int marginResId) {
            marginTop = resources.getDimensionPixelSize(marginResId);
            return this;
        }

        Builder marginBottom(@DimenRes int marginResId) {
            marginBottom = resources.getDimensionPixelSize(marginResId);
            return this;
        }

        Builder marginStart(@DimenRes int marginResId) {
            marginStart = resources.getDimensionPixelSize(marginResId);
            return this;
        }

        Builder marginEnd(@DimenRes int marginResId) {
            marginEnd = resources.getDimensionPixelSize(marginResId);
            return this;
        }

        Tutorial build() {
            return new Tutorial(this);
        }
    }
}
