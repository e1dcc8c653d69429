// Stand-in for OkGo (com.lzy.net:okgo): a request whose parameters go into the url's query.
package com.lzy.okgo.request.base;

import com.lzy.okgo.utils.HttpUtils;

public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {

    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        url = HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap);
        return builder.url(url).method(getMethod().toString(), null).build();
    }
}
