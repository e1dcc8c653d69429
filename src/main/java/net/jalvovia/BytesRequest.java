/*
 * Delivers the response body bytes unchanged as the result, after forwarding the raw response to
 * the listener, with a cache entry built from the response headers.
 */
package net.jalvovia;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;

public class BytesRequest extends BaseHttpRequest<byte[]> {

    public BytesRequest(HttpRequest request, HttpListener<byte[]> listener) {
        super(request, listener);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        notifyResponse(response);
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
