/*
 * Turns a CornerSize into a concrete radius for the given bounds, then hands it, with the corner's
 * angle and sweep, to addCornerArc.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapePath;

public class CornerPathBuilder {
    public void addCornerArc(@NonNull ShapePath shapePath, float angle, float sweep, float radius) {
        throw null;
    }

    public void addCorner(@NonNull ShapePath shapePath, float angle, float sweep, @NonNull RectF bounds, @NonNull CornerSize cornerSize) {
        // The radius depends on the bounds. For example, a RelativeCornerSize of 0.5 on a 100x40
        // rect gives 20.
        float radius = cornerSize.getCornerSize(bounds);
        addCornerArc(shapePath, angle, sweep, radius);
    }
}
