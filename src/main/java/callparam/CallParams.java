package callparam;

/**
 * What a request hands its call adapter with the call.
 */
public class CallParams {

    /** True when the adapted call is to run on the subscribing thread, synchronously. */
    public boolean isCheck = false;
}
