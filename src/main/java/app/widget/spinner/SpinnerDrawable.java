/*
 * Draws an animated loading spinner of twelve capsule-shaped spokes around the centre of its
 * bounds. The ValueAnimator built in the constructor drives onAnimationUpdate once start has
 * registered this object as its listener. Each update snaps the angle to a 30-degree step and
 * invalidates, and draw rotates the whole ring by that angle.
 */
package app.widget.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * Loading Drawable
 */
public class SpinnerDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    /**
     * Last laid-out size and the current rotation angle
     */
    protected int lastWidth = 0, lastHeight = 0, rotationAngle = 0;

    /**
     * Shape of one spoke; it is drawn 12 times, rotated by 30° each time with rising alpha
     */
    protected Path dotsPath = new Path();

    /**
     * Animator
     */
    protected ValueAnimator animator;

    public SpinnerDrawable() {
        super();

        // 30 to 3600 over 10 seconds with linear timing is about one turn per second. After
        // snapping to 30 degrees, the ring moves one spoke about every 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10 * 1000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Spoke thickness scales with width and never drops below 1 px: a width of 44 gives a
        // radius of 2.
        float dotRadius = Math.max(1, width / 22.0f);
        // The path is rebuilt only when the bounds size changes. For width 44, the spoke is a
        // capsule from x 32 to 44 on the horizontal centre line: circles at 42 and 34 joined by a
        // rectangle.
        if (lastWidth != width || lastHeight != height) {
            dotsPath.reset();
            dotsPath.addCircle(width - dotRadius, height / 2.0f, dotRadius, Path.Direction.CW);
            dotsPath.addRect(width - 5 * dotRadius, height / 2.0f - dotRadius, width - dotRadius, height / 2.0f + dotRadius, Path.Direction.CW);
            dotsPath.addCircle(width - 5 * dotRadius, height / 2.0f, dotRadius, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();

        canvas.rotate(rotationAngle, width / 2.0f, height / 2.0f);

        // The rotations accumulate to 12 × 30 = 360 degrees, so the first spoke is drawn at
        // rotationAngle + 30; restore drops all of them afterwards.
        for (int i = 0; i < 12; i++) {
            paint.setAlpha((i + 5) * 0x11);

            canvas.rotate(30.0f, width / 2.0f, height / 2.0f);
            canvas.drawPath(dotsPath, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division truncates the value to a multiple of 30: 47 and 59 both give 30, and 60
        // gives 60.
        rotationAngle = (int) animation.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The listener is added only when the animator is not running, so repeated start calls
        // don't register it twice; stop removes it, and the next start adds it back.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

}
