/*
 * Adapts a stream of HttpResponse into a stream of their bodies. Subscription, errors and
 * completion pass straight through, while each answer is reduced to its body.
 */
package responsecall;

import call.ApiCall;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import response.HttpResponse;

/**
 * Emits the bodies of the upstream answers.
 */
public class BodyApiCall<T> extends ApiCall<T> {

    private final ApiCall<HttpResponse<T>> upstream;

    public BodyApiCall(ApiCall<HttpResponse<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(final Observer<? super T> observer) {
        upstream.subscribe(new Observer<HttpResponse<T>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The upstream disposable is handed on as it is, so disposing downstream disposes
                // the upstream call.
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResponse<T> response) {
                // Only the body goes on; the response's code, exception and raw response are not
                // passed downstream.
                observer.onNext(response.body());
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
