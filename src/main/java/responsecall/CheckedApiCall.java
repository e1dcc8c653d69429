/*
 * Runs one request synchronously on the subscribing thread and emits its HttpResponse once, then
 * completes. Disposing the subscription cancels the call, and every delivery step checks that
 * state first, so a cancelled call emits nothing more. An error thrown after completion goes to
 * the RxJava plugins instead of the observer.
 */
package responsecall;

import com.lzy.okgo.adapter.Call;

import call.ApiCall;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import response.HttpResponse;

/**
 * Sends the call on the subscribing thread and emits its answer.
 */
public class CheckedApiCall<T> extends ApiCall<HttpResponse<T>> {

    private final Call<T> call;

    public CheckedApiCall(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super HttpResponse<T>> observer) {
        CallDisposable disposable = new CallDisposable(call);
        // Subscribed before execute, so the observer can cancel the call while it is still
        // running.
        observer.onSubscribe(disposable);
        boolean terminated = false;
        try {
            HttpResponse<T> response = call.execute();
            // The call may have been cancelled while it ran; a cancelled call emits nothing.
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                // Set before onComplete, so if onComplete itself throws, the catch knows the
                // observer has already terminated.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            // Fatal errors such as VirtualMachineError are rethrown rather than delivered.
            Exceptions.throwIfFatal(t);
            if (terminated) {
                // The observer has already completed and must not also get onError, so the error
                // goes to the global handler.
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                observer.onError(t);
            }
        }
    }

    static final class CallDisposable implements Disposable {
        private final Call<?> call;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            // Disposing is the same as cancelling the call, and isDisposed below reports the
            // call's cancelled state.
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return call.isCanceled();
        }
    }
}
