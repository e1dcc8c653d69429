/*
 * Supplies the current wall-clock time, in epoch milliseconds, as the Clock that Firebase In-App
 * Messaging code obtains through the injectable no-argument constructor.
 */
package clock;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.inappmessaging.internal.time.Clock;

import javax.inject.Inject;

public class SystemClock implements Clock {
    @Override
    @CanIgnoreReturnValue
    public long now() {
        return System.currentTimeMillis();
    }

    @Inject
    public SystemClock() {
    }
}
