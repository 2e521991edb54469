/*
 * Keeps a freehand drawing layer's strokes, pen color and pen size in BehaviorSubjects, so a
 * subscriber first gets the current value and then every later change. Touch events go through a
 * PublishSubject, which passes each event only to those subscribed at that moment. The layer
 * reports a minimum and maximum scale of 1, a rotation of 0, and ignores calls to set X, Y or
 * rotation. changeDensityBy builds a new layer whose strokes and pen size are multiplied by the
 * factor, then passes that copy to the base class's scaleDensity.
 */
package dating.astory.ui.camera.compose.overlays.layer;

import android.graphics.Matrix;
import android.graphics.Path;
import android.support.annotation.FloatRange;
import android.view.MotionEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.LinkedList;

public class DrawLayer extends Layer {

    private BehaviorSubject<LinkedList<Line>> lines;
    private BehaviorSubject<Integer> color;
    private BehaviorSubject<Integer> size;

    private Subject<MotionEvent> mDrawingTouchEvents;

    public DrawLayer() {
        this.lines = BehaviorSubject.createDefault(new LinkedList<>());
        this.color = BehaviorSubject.createDefault(0);
        this.size = BehaviorSubject.createDefault(0);

        this.mDrawingTouchEvents = PublishSubject.create();

        lines.onNext(new LinkedList<>());
    }

    /**
     * Copies each stroke of the source layer into a new Line with the same color and with size and
     * path scaled by the factor; sizes are cut to int, so size 3 at factor 1.5 gives 4.5 and then
     * 4.
     */
    private DrawLayer(DrawLayer layer, float densityScaleFactor) {
        super(layer);

        Matrix matrix = new Matrix();
        matrix.reset();
        // Scaling is about the origin, so every point is multiplied by the factor: at factor 2,
        // point (10, 20) becomes (20, 40).
        matrix.preScale(densityScaleFactor, densityScaleFactor);

        LinkedList<Line> lines = new LinkedList<>();
        for (Line line : layer.getLines()) {
            Line newLine = new Line();

            newLine.color = line.color;
            newLine.size = ((int) (line.size * densityScaleFactor));
            // The copy gets its own Path, and transform writes the scaled result into it, so the
            // source layer's strokes stay unchanged.
            newLine.path = new Path();

            line.path.transform(matrix, newLine.path);

            lines.add(newLine);
        }

        this.lines = BehaviorSubject.createDefault(lines);
        this.color = BehaviorSubject.createDefault(layer.getColor());
        // Pen size is cut to int in the same way as the stroke sizes, so size 5 at factor 1.5
        // becomes 7.
        this.size = BehaviorSubject.createDefault((int) (layer.getSize() * densityScaleFactor));

        // The copy gets its own subject, so touch events sent to one layer are not seen by
        // observers of the other.
        this.mDrawingTouchEvents = PublishSubject.create();
    }

    @Override
    protected void reset() {
        super.reset();
        // May run from the base constructor before the subjects are created
        if (lines != null) {
            lines.onNext(new LinkedList<>());
        }
    }

    @Override protected float getMaxScale() {
        return 1;
    }

    @Override protected float getMinScale() {
        return 1;
    }

    @Override public float initialScale() {
        return 1;
    }

    @Override public Layer changeDensityBy(float densityScaleFactor) {
        DrawLayer newLayer = new DrawLayer(this, densityScaleFactor);
        scaleDensity(newLayer, densityScaleFactor);
        return newLayer;
    }

    @Override public float getRotationInDegrees() {
        return 0;
    }

    @Override public void setRotationInDegrees(@FloatRange(from = 0, to = 360) float rotation) {

    }

    @Override public void setX(float x) {
    }

    @Override public void setY(float y) {
    }

    @Override
    public Type getType() {
        return Type.DRAW;
    }

    /**
     * Returns the list held by the subject itself, not a copy; changing it does not notify
     * observers, only setLines emits.
     */
    public LinkedList<Line> getLines() {
        return lines.getValue();
    }

    public void setLines(LinkedList<Line> lines) {
        this.lines.onNext(lines);
    }

    public Observable<LinkedList<Line>> observeLines() {
        return lines;
    }

    public int getColor() {
        return color.getValue();
    }

    public void setColor(int color) {
        this.color.onNext(color);
    }

    public Observable<Integer> observeColor() {
        return color;
    }

    public int getSize() {
        return size.getValue();
    }

    public void setSize(int size) {
        this.size.onNext(size);
    }

    public Observable<Integer> observeSize() {
        return size;
    }

    /**
     * Events sent while nobody is subscribed are dropped, since a PublishSubject keeps no past
     * values.
     */
    public void sendDrawingTouchEvent(MotionEvent motionEvent) {
        mDrawingTouchEvents.onNext(motionEvent);
    }

    public Observable<MotionEvent> observeDrawingTouchEvent() {
        return mDrawingTouchEvents;
    }

    @Override public String toString() {
        return "DrawLayer{" +
                super.toString() +
                ", lines count =" + lines.getValue().size() +
                '}';
    }

    /**
     * One stroke: its path, color and size; a density copy scales the path and size but keeps the
     * color.
     */
    public static class Line {

        public Path path;
        public int color;
        public int size;
    }
}
