/*
 * Text request for a ResponseCallback: the body is decoded by parseBody and handed to the
 * callback, and a failed gzip read becomes a ParseError. notifyResponse has no effect here because
 * this constructor leaves the listener null.
 */
package net.jalvovia;

import app.callback.ResponseCallback;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velviria.base.http.HttpRequest;

/**
 * 请求String类型的数据
 */
public class CallbackStringRequest extends BaseHttpRequest<String> {

    public CallbackStringRequest(HttpRequest request, ResponseCallback<String> listener) {
        super(request, listener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        notifyResponse(response);
        String parsed = parseBody(response);
        if (parsed.equals("ParseError")) {
            return Response.error(new ParseError());
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
