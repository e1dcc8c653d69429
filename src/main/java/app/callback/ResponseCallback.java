/*
 * Receives, for one Volley request, either the parsed result of type T or the VolleyError.
 */
package app.callback;

import com.android.volley.VolleyError;

/**
 * The answer of a Volley request: the parsed result, or the error.
 */
public interface ResponseCallback<T> {

    void onResponse(T response);

    void onErrorResponse(VolleyError error);
}
