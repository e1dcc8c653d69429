/*
 * Maps animation progress from 0 to 1 onto a symmetric cubic curve.
 */
package easing;

import android.view.animation.Interpolator;

/**
 * Eases in and out: slow at both ends, fastest in the middle (a cubic curve).
 */
public class EaseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Both branches meet at 0.5. An input of 0.25 gives 0.0625, and 0.75 gives 0.9375.
        return input < 0.5f ? 4 * input * input * input : 1 - (float) Math.pow(-2 * input + 2, 3) / 2;
    }
}
