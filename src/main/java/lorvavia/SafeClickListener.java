/*
 * Drops repeat clicks that fall within 500 ms of the last click it accepted.
 */
package lorvavia;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click and ignores the clicks that follow it within half a second.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;

    private long lastClickTime;

    @Override
    public final void onClick(View view) {
        // elapsedRealtime ignores wall-clock changes, so setting the clock cannot block clicks.
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 1000 and 1300 ms; the second is dropped. A third at 1600 is 600 ms
        // after the last accepted click and passes.
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(view);
    }

    protected abstract void onSafeClick(View view);
}
