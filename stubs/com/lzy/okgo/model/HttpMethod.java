// Stand-in for OkGo (com.lzy.net:okgo): the HTTP methods of its requests.
package com.lzy.okgo.model;

/**
 * Lacks OkGo's PUT, HEAD, PATCH, OPTIONS and TRACE.
 */
public enum HttpMethod {
    GET("GET"), POST("POST"), DELETE("DELETE");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
