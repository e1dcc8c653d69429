// Stand-in for OkGo (com.lzy.net:okgo): the callback of an asynchronous request, called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import response.HttpResponse;
import com.lzy.okgo.request.base.Request;

/**
 * Lacks OkGo's uploadProgress and downloadProgress callbacks.
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(HttpResponse<T> response);

    void onCacheSuccess(HttpResponse<T> response);

    void onError(HttpResponse<T> response);

    void onFinish();
}
