/*
 * Callback contract for an app server request, typed by the parsed result.
 */
package com.velviria.base.http;

import app.http.HttpResponse;
import httperror.ErrorParser;

/**
 * The answer of an app server request: the raw response first, then the parsed result or the
 * error, then onFinish.
 */
public interface HttpListener<T> {

    void onResponse(HttpResponse response);

    /**
     * Empty by default, so a listener that only needs the response, error or finish may skip it.
     */
    default void onSuccess(T result) {
    }

    void onError(ErrorParser error);

    void onFinish();
}
