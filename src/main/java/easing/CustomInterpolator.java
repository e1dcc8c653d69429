package easing;

import android.view.animation.DecelerateInterpolator;

/**
 * Starts fast and slows down into the end (the platform's quadratic ease-out).
 */
public class CustomInterpolator extends DecelerateInterpolator {
}
