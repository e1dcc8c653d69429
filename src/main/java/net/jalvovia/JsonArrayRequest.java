/*
 * Parses the text body as an org.json JSONArray. A failed gzip read gives a bare ParseError, and
 * text that is not a JSON array gives a ParseError that carries the JSONException.
 */
package net.jalvovia;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSONArray
 */
public class JsonArrayRequest extends BaseHttpRequest<JSONArray> {

    public JsonArrayRequest(HttpRequest request, HttpListener<JSONArray> listener) {
        super(request, listener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        notifyResponse(response);
        String json = parseBody(response);
        if (json.equals("ParseError")) {
            return Response.error(new ParseError());
        }
        try {
            // An empty body or a top-level object also fails here, because JSONArray needs text
            // that starts with '['.
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
