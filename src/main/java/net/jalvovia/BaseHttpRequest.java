/*
 * Adapts an HttpRequest description into a Volley request, reading method, URL, headers, params,
 * body type, priority and retry policy from the wrapped object. Subclasses supply
 * parseNetworkResponse, usually calling notifyResponse to pass the raw reply to the HttpListener
 * and then parseBody to get text, where the string "ParseError" marks a failed gzip read. Each
 * constructor sets either an HttpListener or a ResponseCallback, and deliverResponse and
 * deliverError route results to whichever one is set.
 */
package net.jalvovia;

import android.text.TextUtils;

import app.callback.ResponseCallback;
import httperror.ErrorParser;
import app.http.HttpResponse;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 基本http请求
 */
public abstract class BaseHttpRequest<T> extends Request<T> {
    protected HttpRequest request;

    /**
     * Set only by the HttpListener constructor; the other constructor sets callback instead and
     * leaves this null.
     */
    protected HttpListener<T> listener;

    protected ResponseCallback<T> callback;

    public BaseHttpRequest(HttpRequest request, HttpListener<T> listener) {
        // Volley's error listener is null, so errors reach callers only through the deliverError
        // override.
        super(request.getMethod(), request.getUrl(), null);
        this.request = request;
        this.listener = listener;
        // Stores the wrapped request's retry policy in Volley's own field as well as returning it
        // from the override below.
        setRetryPolicy(getRetryPolicy());
    }

    public BaseHttpRequest(HttpRequest request, ResponseCallback<T> listener) {
        super(request.getMethod(), request.getUrl(), null);
        this.request = request;
        this.callback = listener;
        setRetryPolicy(getRetryPolicy());
    }

    @Override
    public String getUrl() {
        try {
            if (getMethod() == Method.GET && getParams() != null && getParams().size() > 0) {
                String encodedParams = encodeParams();

                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(encodedParams)) {
                    if (!request.getUrl().endsWith("?")) {
                        sb.append("?");
                    }
                    sb.append(encodedParams);
                }

                return request.getUrl() + sb.toString();
            }
        } catch (AuthFailureError e) {
        }

        return request.getUrl();
    }

    @Override
    public Priority getPriority() {
        // Maps by enum constant name, so the wrapped priority must use Volley's constant names or
        // valueOf throws IllegalArgumentException.
        return Priority.valueOf(request.getPriority().name());
    }

    @Override
    public String getBodyContentType() {
        return request.getContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return request.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return request.getParams();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return request.getRetryPolicy();
    }

    /**
     * 分发原始网络返回结果
     *
     * @param response 网络返回结果
     */
    public void notifyResponse(NetworkResponse response) {
        // Only the HttpListener receives the raw HttpResponse; requests built with a callback skip
        // this step.
        if (response == null) return;
        HttpResponse httpResponse = new HttpResponse(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
        if (listener != null) {
            listener.onResponse(httpResponse);
        }
    }

    /**
     * 解析byte为String
     *
     * @param response 网络返回结果
     * @return result
     */
    public String parseBody(NetworkResponse response) {
        StringBuilder builder = new StringBuilder();
        String contentEncoding = response.headers.get("Content-Encoding");
        // Gzip bodies are read line by line, and readLine drops line breaks, so a multi-line body
        // comes back joined into one line. Other bodies are decoded with the platform default
        // charset.
        if(!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
            try {
                GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
                InputStreamReader reader = new InputStreamReader(gzipInputStream);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line;
                while((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                bufferedReader.close();
                reader.close();
                gzipInputStream.close();
            } catch (IOException e) {
                // Subclasses compare against this exact string to turn a failed gzip read into a
                // Volley ParseError.
                return "ParseError";
            }
        } else {
            builder.append(new String(response.data));
        }

        return builder.toString();
    }

    /**
     * 把参数拼接为key=value&key=value形式，值为null的参数被跳过
     *
     * @return 拼接后的参数字符串
     */
    public String encodeParams() throws AuthFailureError {
        StringBuilder encodedParams = new StringBuilder();
        // For example, {a=1, b=null, c=2} becomes "a=1&c=2". Keys and values are percent-encoded
        // and appended in the map's iteration order.
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            if (entry.getValue() == null) continue;
            encodedParams.append(encodeParam(entry.getKey()));
            encodedParams.append('=');
            encodedParams.append(encodeParam(entry.getValue()));
            encodedParams.append('&');
        }
        // Strips the trailing '&'. An empty map, or one whose values are all null, yields an empty
        // string.
        if (encodedParams.length() > 0) {
            return encodedParams.substring(0, encodedParams.length() - 1);
        }

        return encodedParams.toString();
    }

    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // A ResponseCallback gets the raw VolleyError and takes precedence, so the listener then
        // receives nothing.
        if (callback != null) {
            callback.onErrorResponse(volleyError);
            return;
        }
        if (listener == null) return;
        // When there is a server reply, its body text goes to ErrorParser.parse; without one, a
        // default error is built. In both cases onFinish follows onError.
        if (volleyError.networkResponse != null) {
            String result = new String(volleyError.networkResponse.data);
            listener.onError(ErrorParser.parse(result));
            listener.onFinish();
        } else {
            ErrorParser parser = new ErrorParser();
            listener.onError(ErrorParser.defaultError(parser));
            listener.onFinish();
        }

    }

    @Override
    protected void deliverResponse(T response) {
        // For the listener, onFinish comes after onSuccess; the callback has no finish step.
        if (listener != null) {
            listener.onSuccess(response);
            listener.onFinish();
        }

        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
