/*
 * A CornerSize given as a fraction of the shorter side of the bounds. For example, 0.5 on a 200x80
 * rect yields 40, which fully rounds the short ends. The 0-1 range is only an annotation; the
 * constructor stores any value as given. Equality and hashing use the fraction alone.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class RelativeCornerSize implements CornerSize {
    private final float fraction;

    public RelativeCornerSize(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        this.fraction = f;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return this.fraction * minSide(bounds);
    }

    private static float minSide(@NonNull RectF value) {
        return Math.min(value.width(), value.height());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeCornerSize)) {
            return false;
        }
        // Plain float comparison, so a NaN fraction equals no other instance.
        return this.fraction == ((RelativeCornerSize) o).fraction;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }
}
