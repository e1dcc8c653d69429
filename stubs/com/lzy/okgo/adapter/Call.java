// Stand-in for OkGo (com.lzy.net:okgo): one run of a request, synchronous or with a callback.
package com.lzy.okgo.adapter;

import com.lzy.okgo.callback.Callback;
import response.HttpResponse;
import com.lzy.okgo.request.base.Request;

public interface Call<T> {

    HttpResponse<T> execute() throws Exception;

    void execute(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    Request getRequest();
}
