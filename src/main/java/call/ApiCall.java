package call;

import io.reactivex.Observable;

/**
 * The Observable that a request is adapted to: it sends the request when subscribed.
 */
public abstract class ApiCall<T> extends Observable<T> {
}
