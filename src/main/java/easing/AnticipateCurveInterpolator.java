package easing;

import android.view.animation.Interpolator;

/**
 * Pulls back a little before it moves on to the end.
 */
public class AnticipateCurveInterpolator implements Interpolator {

    private static final float TENSION = 2f;

    @Override
    public float getInterpolation(float input) {
        return input * input * ((TENSION + 1) * input - TENSION);
    }
}
