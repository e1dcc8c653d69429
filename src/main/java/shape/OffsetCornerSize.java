/*
 * A CornerSize that adds a fixed offset to another CornerSize and clamps the result at zero. The
 * constructor unwraps nested offset sizes, so the stored cornerSize is never itself an
 * OffsetCornerSize. Example: offset 2 around offset 3 around a fixed 10 becomes a single offset 5
 * around the fixed 10, giving 15. Because of this, nested and flat forms with the same total
 * offset compare equal.
 */
package shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetCornerSize implements CornerSize {
    private final CornerSize cornerSize;
    private final float offset;

    public OffsetCornerSize(float offset2, @NonNull CornerSize percent) {
        // Flatten nested offsets into a single wrapper around the base size
        while (percent instanceof OffsetCornerSize) {
            offset2 += ((OffsetCornerSize) percent).offset;
            percent = ((OffsetCornerSize) percent).cornerSize;
        }
        this.cornerSize = percent;
        this.offset = offset2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) o;
        if (this.cornerSize.equals(that.cornerSize) && this.offset == that.offset) {
            return true;
        }
        return false;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Clamps so a negative offset cannot produce a negative radius. Example: a fixed 4 with
        // offset -6 gives max(0, -2) = 0.
        return Math.max(0.0f, this.cornerSize.getCornerSize(bounds) + this.offset);
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares.
        return Arrays.hashCode(new Object[]{this.cornerSize, Float.valueOf(this.offset)});
    }
}
