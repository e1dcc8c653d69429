/*
 * Adapts an OkGo Call into an RxJava source. On subscribe, the observer first gets a disposable
 * for the call. The call is then queued, and the observer gets either one converted result
 * followed by completion, or the exception alone. Once the call is canceled, no further event
 * reaches the observer. The failed flag stops an error from being followed by onComplete.
 */
package responsecall;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.AbsCallback;

import call.ApiCall;
import io.reactivex.Observer;
import response.HttpResponse;

/**
 * Sends the call through OkGo's queue; the answer (or the error) arrives on the main thread.
 */
public class UncheckedApiCall<T> extends ApiCall<HttpResponse<T>> {

    private final Call<T> call;

    public UncheckedApiCall(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(final Observer<? super HttpResponse<T>> observer) {
        // onSubscribe must come first because RxJava requires it before any other event; the
        // disposable wraps the same call whose isCanceled() is checked in every callback below.
        observer.onSubscribe(new CheckedApiCall.CallDisposable(call));
        call.execute(new AbsCallback<T>() {
            private boolean failed;

            @Override
            public T convertResponse(okhttp3.Response response) throws Throwable {
                // The body is read with the converter set on the call's request, so the type T is
                // decided by the request, not by this callback.
                return (T) call.getRequest().getConverter().convertResponse(response);
            }

            @Override
            public void onSuccess(HttpResponse<T> response) {
                if (!call.isCanceled()) observer.onNext(response);
            }

            @Override
            public void onCacheSuccess(HttpResponse<T> response) {
                // Answers from the cache reach the observer exactly like network answers.
                onSuccess(response);
            }

            @Override
            public void onError(HttpResponse<T> response) {
                failed = true;
                if (!call.isCanceled()) observer.onError(response.getException());
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and error, so without the flag an error would
                // be followed by onComplete.
                if (!failed && !call.isCanceled()) observer.onComplete();
            }
        });
    }
}
