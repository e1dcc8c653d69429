/*
 * Describes one form-encoded request to an app server. The Builder collects the method, the path,
 * the form parameters and a Volley retry policy. build resolves the address through ServerHost and
 * hands the builder's maps to the request. The priority and content type are fixed. The request
 * itself is read only by the client that sends it.
 */
package com.velviria.base.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

import java.util.HashMap;
import java.util.Map;

import app.config.ServerHost;

/**
 * What one request to an app server is: method, address (through the host setting), form
 * parameters, headers, priority and retries. The Builder makes it.
 */
public class HttpRequest {

    /** The order in which waiting requests go out; the names are Volley's. */
    public enum Priority {
        /**
         * getPriority always answers NORMAL, so the other values are not chosen by anything in
         * this class.
         */
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final int method;
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final RetryPolicy retryPolicy;

    private HttpRequest(Builder builder) {
        method = builder.method;
        // The host is resolved once, at build time; a later change to the host setting does not
        // affect a request already built.
        url = ServerHost.of(builder.url);
        // The builder's map is shared, not copied, so addParam after build, or a second build from
        // the same builder, changes every request made from it.
        params = builder.params;
        headers = builder.headers;
        retryPolicy = builder.retryPolicy;
    }

    /** Volley's Request.Method value: 0 GET, 1 POST. */
    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Priority getPriority() {
        // Fixed for every request; the enum's other values are never returned here.
        return Priority.NORMAL;
    }

    public String getContentType() {
        // Matches the form parameters in params; the body is therefore URL-encoded key and value
        // pairs.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public Map<String, String> getHeaders() {
        // The Builder has no way to add headers, so this map stays empty unless a caller adds to
        // it directly.
        return headers;
    }

    /** The form parameters; a caller may still add to them before the request is sent. */
    public Map<String, String> getParams() {
        return params;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public static class Builder {

        private final String url;
        /**
         * Defaults to 0, which is GET, when setMethod is never called.
         */
        private int method;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        /**
         * Volley's defaults apply unless setRetryPolicy replaces them.
         */
        private RetryPolicy retryPolicy = new DefaultRetryPolicy();

        public Builder(String url) {
            this.url = url;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /** timeoutMs for each try, retries after the first, and the backoff multiplier of the timeout. */
        public Builder setRetryPolicy(int timeoutMs, int retries, float backoffMultiplier) {
            // Volley grows the timeout by timeout times the multiplier after each failure: 5000, 2
            // and 1f give tries of 5000, 10000 and 20000 ms.
            retryPolicy = new DefaultRetryPolicy(timeoutMs, retries, backoffMultiplier);
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder addParam(String key, int value) {
            // Stored as text, so 3 becomes "3"; the same key overwrites an earlier value.
            params.put(key, String.valueOf(value));
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
