/*
 * Decodes the text body into T with the supplied Gson, aiming at either a plain class or a full
 * Type such as a parameterized list.
 */
package net.jalvovia;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;

import java.lang.reflect.Type;

/**
 * --------------------------------<br>
 * With Gson :)<br>
 * --------------------------------<br>
 */
public class GsonRequest<T> extends BaseHttpRequest<T> {

    private Gson gson;
    /**
     * Each constructor sets only one of type and clazz, and parsing uses type whenever it is
     * non-null.
     */
    private Type type;
    private Class<T> clazz;

    /**
     * 有工具转换解析
     *
     * @param gson     要转换的Gson工具
     * @param clazz    解析的目标类
     * @param request  HttpRequest
     * @param listener 回调
     */
    public GsonRequest(Gson gson, Class<T> clazz, HttpRequest request, HttpListener<T> listener) {
        super(request, listener);
        this.gson = gson;
        this.clazz = clazz;
    }

    /**
     * 自主转换解析
     *
     * @param gson     要转换的Gson工具
     * @param type     解析泛型类型
     * @param request  HttpRequest
     * @param listener 回调
     */
    public GsonRequest(Gson gson, Type type, HttpRequest request, HttpListener<T> listener) {
        super(request, listener);
        this.gson = gson;
        this.type = type;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        notifyResponse(response);
        String json = parseBody(response);
        // A failed gzip read is reported before any JSON decoding is tried.
        if (json.equals("ParseError")) {
            return Response.error(new ParseError());
        }
        if (type == null) {
            try {
                // Gson returns null for an empty body, so that case succeeds with a null result
                // rather than an error.
                return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                return Response.error(new ParseError());
            }
        } else {
            try {
                return Response.success(gson.<T>fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                return Response.error(new ParseError());
            }
        }
    }
}
