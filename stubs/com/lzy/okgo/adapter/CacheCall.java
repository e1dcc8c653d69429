// Stand-in for OkGo (com.lzy.net:okgo): runs a request under its cache mode; callbacks come on the main thread.
package com.lzy.okgo.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import response.HttpResponse;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class CacheCall<T> implements Call<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request<T, ? extends Request> request;
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;
    private int currentRetryCount;

    public CacheCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    /** The stored entry that may answer this request, or null. */
    @SuppressWarnings("unchecked")
    private CacheEntity<T> prepareCache() {
        if (request.getCacheKey() == null) {
            request.cacheKey(HttpUtils.createUrlFromParams(request.getBaseUrl(), request.getParams().urlParamsMap));
        }
        // Every mode but NO_CACHE answers from a fresh entry and skips the network in this stub,
        // as IF_NONE_CACHE_REQUEST does in OkGo; there FIRST_CACHE_THEN_REQUEST still sends the
        // request after delivering the cache, and REQUEST_FAILED_READ_CACHE asks the network first
        // and reads the cache only on failure.
        if (request.getCacheMode() == null || request.getCacheMode() == CacheMode.NO_CACHE) return null;
        CacheEntity<T> entity = (CacheEntity<T>) CacheManager.getInstance().get(request.getCacheKey());
        if (entity == null || entity.getData() == null
                || entity.checkExpire(request.getCacheMode(), request.getCacheTime(), System.currentTimeMillis())) {
            return null;
        }
        return entity;
    }

    private void saveCache(T data) {
        if (request.getCacheMode() == null || request.getCacheMode() == CacheMode.NO_CACHE) return;
        CacheManager.getInstance().replace(request.getCacheKey(),
                new CacheEntity<>(request.getCacheKey(), System.currentTimeMillis(), data));
    }

    /** Converts an answer; 404 and 5xx are errors. */
    private HttpResponse<T> parse(okhttp3.Call call, okhttp3.Response response) {
        int code = response.code();
        if (code == 404 || code >= 500) {
            return HttpResponse.error(response, HttpException.NET_ERROR());
        }
        try {
            T body = request.getConverter().convertResponse(response);
            saveCache(body);
            return HttpResponse.success(body, response);
        } catch (Throwable e) {
            return HttpResponse.error(response, e);
        }
    }

    @Override
    public HttpResponse<T> execute() throws Exception {
        CacheEntity<T> cache = prepareCache();
        if (cache != null) {
            return HttpResponse.success(cache.getData(), null);
        }
        rawCall = request.getRawCall();
        if (canceled) rawCall.cancel();
        try {
            return parse(rawCall, rawCall.execute());
        } catch (IOException e) {
            return HttpResponse.error(null, e);
        }
    }

    @Override
    public void execute(final Callback<T> callback) {
        final CacheEntity<T> cache = prepareCache();
        MAIN.post(() -> {
            callback.onStart(request);
            if (cache != null) {
                callback.onCacheSuccess(HttpResponse.success(cache.getData(), null));
                callback.onFinish();
                return;
            }
            try {
                rawCall = request.getRawCall();
            } catch (Throwable e) {
                callback.onError(HttpResponse.error(null, e));
                callback.onFinish();
                return;
            }
            if (canceled) rawCall.cancel();
            rawCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    if (e instanceof SocketTimeoutException && currentRetryCount < request.getRetryCount()) {
                        currentRetryCount++;
                        rawCall = request.getRawCall();
                        if (canceled) rawCall.cancel();
                        else rawCall.enqueue(this);
                    } else if (!call.isCanceled()) {
                        deliver(callback, HttpResponse.error(null, e));
                    }
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    deliver(callback, parse(call, response));
                }
            });
        });
    }

    private void deliver(final Callback<T> callback, final HttpResponse<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        if (rawCall != null) rawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return canceled || (rawCall != null && rawCall.isCanceled());
    }

    @Override
    public Request getRequest() {
        return request;
    }
}
