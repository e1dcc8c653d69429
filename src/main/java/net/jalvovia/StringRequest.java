/*
 * Base text request for an HttpListener: it forwards the raw reply, decodes the body with
 * parseBody and succeeds with that string, turning a failed gzip read into a ParseError.
 * FileRequest and MultipartRequest build on it.
 */
package net.jalvovia;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;

/**
 * 请求String类型的数据
 */
public class StringRequest extends BaseHttpRequest<String> {

    public StringRequest(HttpRequest request, HttpListener<String> listener) {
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
