package dating.astory.ui.camera.compose.overlays.utils;

import android.graphics.PointF;

public final class MathUtils {

    private MathUtils() {
    }

    /**
     * True when p lies inside triangle abc or on its edges, whatever the winding of abc. The point
     * is inside when it is on the same side of all three edges.
     */
    public static boolean pointInTriangle(PointF p, PointF a, PointF b, PointF c) {
        final float d1 = sign(p, a, b);
        final float d2 = sign(p, b, c);
        final float d3 = sign(p, c, a);

        final boolean hasNegative = d1 < 0 || d2 < 0 || d3 < 0;
        final boolean hasPositive = d1 > 0 || d2 > 0 || d3 > 0;

        return !(hasNegative && hasPositive);
    }

    /**
     * Cross product of (p - b) and (a - b): its sign tells on which side of line ab the point p
     * lies.
     */
    private static float sign(PointF p, PointF a, PointF b) {
        return (p.x - b.x) * (a.y - b.y) - (a.x - b.x) * (p.y - b.y);
    }
}
