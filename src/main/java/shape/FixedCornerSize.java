/*
 * A CornerSize that ignores the bounds and always returns the value given at construction.
 * Equality and hashing use only that value, so two instances built with the same size compare
 * equal.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSize {
    private final float size;

    public FixedCornerSize(float size2) {
        this.size = size2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedCornerSize)) {
            return false;
        }
        // Plain float comparison: a NaN size equals no other instance, only itself through the
        // identity check.
        return this.size == ((FixedCornerSize) o).size;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return this.size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
