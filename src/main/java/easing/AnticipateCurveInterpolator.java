package easing;

import android.view.animation.AnticipateInterpolator;

/**
 * Pulls back a little before it moves on to the end (the platform's anticipate curve, tension 2).
 */
public class AnticipateCurveInterpolator extends AnticipateInterpolator {
}
