/*
 * Stand-in for the appyvet material RangeBar (com.appyvet.rangebar.RangeBar): the library is not
 * served. Written from the app's callers (ui/profile/settings/search: SearchSectionPresenter and
 * its view holder). A horizontal bar of ticks from tickStart to tickEnd (step tickInterval) with
 * two draggable pins (range mode) or one right pin (seek mode, rangeBar="false"); the listener
 * gets the pin indices and the pin values as text while the user drags.
 *
 * Layout attributes (app namespace, to be declared by the app as <declare-styleable
 * name="RangeBar">): tickStart, tickEnd, tickInterval (float) and rangeBar (boolean).
 * Defaults: 0, 5, 1 and true.
 */
package com.appyvet.rangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    private static final float DEFAULT_TICK_START = 0;
    private static final float DEFAULT_TICK_END = 5;
    private static final float DEFAULT_TICK_INTERVAL = 1;

    private static final int BAR_COLOR = Color.LTGRAY;
    private static final int ACTIVE_COLOR = 0xFF4C8BF5;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mConnectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mPinRadius;
    private final float mDefaultHeight;

    private float mTickStart = DEFAULT_TICK_START;
    private float mTickEnd = DEFAULT_TICK_END;
    private float mTickInterval = DEFAULT_TICK_INTERVAL;
    private boolean mIsRangeBar = true;

    private int mLeftIndex;
    private int mRightIndex;
    /** Pin being dragged: -1 none, 0 left, 1 right. */
    private int mDraggedPin = -1;

    private OnRangeBarChangeListener mListener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPinRadius = 12 * density;
        mDefaultHeight = 48 * density;

        mBarPaint.setColor(BAR_COLOR);
        mBarPaint.setStrokeWidth(2 * density);
        mConnectingPaint.setColor(ACTIVE_COLOR);
        mConnectingPaint.setStrokeWidth(4 * density);
        mPinPaint.setColor(ACTIVE_COLOR);

        if (attrs != null) {
            mTickStart = readFloat(context, attrs, "tickStart", DEFAULT_TICK_START);
            mTickEnd = readFloat(context, attrs, "tickEnd", DEFAULT_TICK_END);
            mTickInterval = readFloat(context, attrs, "tickInterval", DEFAULT_TICK_INTERVAL);
            mIsRangeBar = readBoolean(context, attrs, "rangeBar", true);
        }
        if (mTickInterval <= 0) {
            mTickInterval = DEFAULT_TICK_INTERVAL;
        }
        resetPins();
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                String leftPinValue, String rightPinValue);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Sets the last tick value. The pins go back to the ends of the new range.
     */
    public void setTickEnd(float tickEnd) {
        mTickEnd = tickEnd;
        resetPins();
        invalidate();
    }

    /**
     * Moves the single (right) pin of a seek bar to the tick nearest to the value, kept inside the
     * tick range. Does not notify the listener.
     */
    public void setSeekPinByValue(float value) {
        mRightIndex = indexOf(value);
        invalidate();
    }

    /**
     * Moves both pins to the ticks nearest to the values, kept inside the tick range and in order.
     * Does not notify the listener.
     */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        int left = indexOf(leftPinValue);
        int right = indexOf(rightPinValue);
        mLeftIndex = Math.min(left, right);
        mRightIndex = Math.max(left, right);
        invalidate();
    }

    private void resetPins() {
        mLeftIndex = 0;
        mRightIndex = getTickCount() - 1;
    }

    private int getTickCount() {
        return Math.max(1, (int) Math.floor((mTickEnd - mTickStart) / mTickInterval + 1e-4f) + 1);
    }

    private int indexOf(float value) {
        int index = Math.round((value - mTickStart) / mTickInterval);
        return Math.max(0, Math.min(getTickCount() - 1, index));
    }

    private String valueText(int index) {
        float value = mTickStart + index * mTickInterval;
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) mDefaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float barLeft() {
        return getPaddingLeft() + mPinRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - mPinRadius;
    }

    private float xOf(int index) {
        int last = getTickCount() - 1;
        if (last == 0) {
            return barLeft();
        }
        return barLeft() + (barRight() - barLeft()) * index / last;
    }

    private int indexAt(float x) {
        float width = barRight() - barLeft();
        if (width <= 0) {
            return 0;
        }
        int last = getTickCount() - 1;
        int index = Math.round((x - barLeft()) / width * last);
        return Math.max(0, Math.min(last, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(barLeft(), y, barRight(), y, mBarPaint);
        float leftX = mIsRangeBar ? xOf(mLeftIndex) : barLeft();
        float rightX = xOf(mRightIndex);
        canvas.drawLine(leftX, y, rightX, y, mConnectingPaint);
        if (mIsRangeBar) {
            canvas.drawCircle(leftX, y, mPinRadius, mPinPaint);
        }
        canvas.drawCircle(rightX, y, mPinRadius, mPinPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int touched = indexAt(event.getX());
                // The pin nearer to the touch is picked; a seek bar only has the right pin.
                if (mIsRangeBar && Math.abs(touched - mLeftIndex) < Math.abs(touched - mRightIndex)) {
                    mDraggedPin = 0;
                } else if (mIsRangeBar && touched < mLeftIndex) {
                    mDraggedPin = 0;
                } else {
                    mDraggedPin = 1;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                movePin(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDraggedPin >= 0) {
                    movePin(indexAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDraggedPin >= 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                mDraggedPin = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the dragged pin to the index, never past the other pin, and notifies the listener
     * when a pin index changed.
     */
    private void movePin(int index) {
        int left = mLeftIndex;
        int right = mRightIndex;
        if (mDraggedPin == 0) {
            mLeftIndex = Math.min(index, mRightIndex);
        } else if (mDraggedPin == 1) {
            mRightIndex = mIsRangeBar ? Math.max(index, mLeftIndex) : index;
        }
        if (left != mLeftIndex || right != mRightIndex) {
            invalidate();
            if (mListener != null) {
                int leftIndex = mIsRangeBar ? mLeftIndex : 0;
                mListener.onRangeChangeListener(this, leftIndex, mRightIndex,
                        valueText(leftIndex), valueText(mRightIndex));
            }
        }
    }

    private static float readFloat(Context context, AttributeSet attrs, String name, float defaultValue) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return defaultValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            TypedValue value = a.peekValue(0);
            if (value == null) {
                return defaultValue;
            }
            if (value.type == TypedValue.TYPE_FLOAT) {
                return value.getFloat();
            }
            if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                return value.data;
            }
            return a.getFloat(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    private static boolean readBoolean(Context context, AttributeSet attrs, String name, boolean defaultValue) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return defaultValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }
}
