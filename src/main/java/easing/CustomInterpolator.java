package easing;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down into the end (a quadratic ease-out).
 */
public class CustomInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return 1 - (1 - input) * (1 - input);
    }
}
