/*
 * Rejects a null adapter with IllegalArgumentException and accepts any other object without
 * inspecting it.
 */
package adaptercheck;

/**
 * Checks an adapter before a scrollable view takes it.
 */
public final class AdapterChecker {

    private AdapterChecker() {
    }

    public static void check(Object adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter must not be null");
        }
    }
}
