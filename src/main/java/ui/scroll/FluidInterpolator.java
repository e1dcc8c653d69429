/*
 * Maps animation progress through a two-piece exponential curve, scaled so that input 1 gives
 * output 1.
 */
package ui.scroll;

import android.view.animation.Interpolator;

/**
 * 曲线插值器
 */
public class FluidInterpolator implements Interpolator {
    private static final float offset;
    private static final float normalizer;

    static {
        // Computed once at class load from the curve at input 1. offset holds any float remainder
        // there and is added only to positive outputs, so input 0 stays 0.
        normalizer = 1 / exponentialCurve(1);
        offset = 1 - normalizer * exponentialCurve(1);
    }

    private static float exponentialCurve(float x) {
        float scaled = x * 8f;
        // Inputs below 0.125 take the first branch; larger inputs take the second.
        return scaled < 1f
                ? (scaled - (1 - (float) Math.exp(-scaled)))
                : (0.36787944117144232159552377016146f + (1 - (float) Math.exp(1 - scaled)) * 0.63212055882855767840447622983854f);
    }

    @Override
    public float getInterpolation(float input) {
        float linear = normalizer * exponentialCurve(input);
        if (linear > 0) {
            linear += offset;
        }
        return linear;
    }
}
