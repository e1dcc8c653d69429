// Stand-in for OkGo (com.lzy.net:okgo): turns the raw OkHttp answer into the request's type.
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
