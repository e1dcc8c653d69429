/*
 * Parses the text body as an org.json JSONObject. A failed gzip read gives a bare ParseError, and
 * text that is not a JSON object gives a ParseError that carries the JSONException.
 */
package net.jalvovia;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject
 */
public class JsonObjectRequest extends BaseHttpRequest<JSONObject> {


    public JsonObjectRequest(HttpRequest request, HttpListener<JSONObject> listener) {
        super(request, listener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        notifyResponse(response);
        String json = parseBody(response);
        if (json.equals("ParseError")) {
            return Response.error(new ParseError());
        }
        try {
            // An empty body or a top-level array also fails here, because JSONObject needs text
            // that starts with '{'.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
