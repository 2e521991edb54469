/*
 * Records finger strokes as colored paths and redraws them on a canvas. A touch-down starts a
 * fresh in-progress path, moves extend it with straight segments, and lifting the finger copies it
 * into the list of finished lines with the current color and width. onDraw paints the finished
 * lines in insertion order, then the in-progress path on top. undo, addLine and setLines each call
 * the onLinesChanged hook, which subclasses can override.
 */
package dating.astory.ui.camera.compose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dating.astory.ui.camera.compose.overlays.layer.DrawLayer;

import java.util.LinkedList;

public class BrushView extends View {
    private Paint mPaint;
    private Path mPath;
    /**
     * Finished strokes, oldest first; undo removes from the tail, so the most recent stroke goes
     * first.
     */
    private LinkedList<DrawLayer.Line> mLines;

    private int mColor = Color.RED;
    /**
     * Default stroke width in pixels until setSize is called; 12 * 12 gives 144.
     */
    private int mSize = 12 * 12;

    private boolean mDoNotDraw;

    /**
     * Set only while setLines runs, so a setLines call made from inside onLinesChanged is ignored
     * instead of recursing.
     */
    private boolean mIsInOnLinesChange;

    public BrushView(Context context) {
        super(context);
        init(context);
    }

    public BrushView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setDither(true);

        mPath = new Path();
        mLines = new LinkedList<>();
    }

    public void setNotDraw(boolean doNotDraw) {
        mDoNotDraw = doNotDraw;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void undo() {
        if (!mLines.isEmpty()) {
            mLines.removeLast();
            invalidate();
            onLinesChanged();
        }
    }

    private void addLine(Path path, int color, int size) {
        DrawLayer.Line line = new DrawLayer.Line();
        line.color = color;
        line.size = size;
        // Copies the path because the caller resets mPath right after this call; storing the same
        // object would empty the saved line.
        line.path = new Path(path);
        mLines.add(line);

        onLinesChanged();
    }

    protected void onLinesChanged() {

    }

    public LinkedList<DrawLayer.Line> getLines() {
        return mLines;
    }

    /**
     * Keeps the given list object itself, so later strokes and undo change the caller's list as
     * well.
     */
    public void setLines(LinkedList<DrawLayer.Line> lines) {
        if (!mIsInOnLinesChange) {
            mIsInOnLinesChange = true;
            mLines = lines;
            onLinesChanged();
            invalidate();
            mIsInOnLinesChange = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mDoNotDraw) {
            // One Paint serves every line, so color and width are set again before each path.
            for (DrawLayer.Line line : mLines) {
                mPaint.setColor(line.color);
                mPaint.setStrokeWidth(line.size);
                canvas.drawPath(line.path, mPaint);
            }
            if (!mPath.isEmpty()) {
                mPaint.setColor(mColor);
                mPaint.setStrokeWidth(mSize);
                canvas.drawPath(mPath, mPaint);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the down event means this view gets no further events of that gesture.
        if (mDoNotDraw) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                addLine(mPath, mColor, mSize);
                mPath.reset();
                invalidate();
                break;
        }

        // Consuming every event, including actions not handled above, keeps the MOVE and UP events
        // of the gesture coming to this view.
        return true;
    }

    public interface OnEventListener {
        void onDrawChanged(int color);

        void onStartDraw();

        void onEndDraw();
    }
}
