package com.talvavan.lib.base.widget.tablayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import easing.AnticipateCurveInterpolator;
import easing.CustomInterpolator;
import easing.EaseInterpolator;

/**
 * Holds shared {@link Interpolator} instances and an interpolation helper.
 */
class TabInterpolators {
  static final Interpolator linearInterpolator = new LinearInterpolator();
  static final Interpolator customInterpolator = new CustomInterpolator();
  static final Interpolator easeInterpolator = new EaseInterpolator();
  static final Interpolator anticipateInterpolator = new AnticipateCurveInterpolator();
  static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

  // Linear interpolation between two integers, rounded to the nearest integer
  static int lerp(int startValue, int endValue, float fraction) {
    // Math.round rounds halves up, so lerp(10, 20, 0.25f) is 10 + round(2.5) = 13 and lerp(20, 10,
    // 0.25f) is 20 + round(-2.5) = 18. Fractions outside 0..1 extrapolate.
    return startValue + Math.round(fraction * (endValue - startValue));
  }
}
