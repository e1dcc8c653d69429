/*
 * HttpListener whose finish, error and response callbacks all do nothing, for callers that need a
 * listener but not its results.
 */
package app.http;

import com.velviria.base.http.HttpListener;

import httperror.ErrorParser;

public class EmptyHttpListener<T> implements HttpListener<T> {

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(ErrorParser errorParser) {

    }

    @Override
    public void onResponse(HttpResponse ouHttpResponse) {

    }
}
