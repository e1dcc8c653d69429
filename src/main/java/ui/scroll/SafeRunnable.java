/*
 * Runs a wrapped task until it completes once, and never lets its errors escape.
 */
package ui.scroll;

public class SafeRunnable implements Runnable {

    private Runnable task;
    public long delay;

    public SafeRunnable(Runnable task, long delay) {
        this.task = task;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            if (null != task) {
                task.run();
                // Cleared only after a normal return, so a task that threw runs again on the next
                // call. A NoClassDefFoundError is swallowed without printing.
                task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
