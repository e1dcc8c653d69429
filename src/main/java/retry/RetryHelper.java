/*
 * Calls a function at least once and repeats it while the strategy supplies a non-null next input,
 * up to maxAttemptCount calls in total. The last result is returned. An exception from the
 * function propagates at once, without further attempts.
 */
package retry;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

public final class RetryHelper {
  public static <TInput, TResult, TException extends Throwable> TResult retry(
      int maxAttemptCount,
      TInput input,
      Function<TInput, TResult, TException> function,
      RetryStrategy<TInput, TResult> retryStrategy)
      throws TException {
    // Zero or negative counts still run once, and the strategy is not consulted.
    if (maxAttemptCount < 1) {
      return function.apply(input);
    }

    TResult result;
    do {
      result = function.apply(input);
      // The strategy may change the input for the next attempt. Example: with a max of 3 and a
      // strategy that never returns null, the function runs 3 times.
      input = retryStrategy.shouldRetry(input, result);
      maxAttemptCount--;
    } while (input != null && maxAttemptCount >= 1);

    return result;
  }
}
