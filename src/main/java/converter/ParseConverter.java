/*
 * Reads an OkHttp response body fully into a String; JsonConverter reuses readBody before it
 * parses.
 */
package converter;

import com.lzy.okgo.convert.Converter;
import com.talvavan.core.name.repository.network.ConverterException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands on the answer's text as it came; the caller reads it.
 */
public class ParseConverter<T> implements Converter<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        // The cast is unchecked, so T must be String or the caller fails with a
        // ClassCastException.
        return (T) readBody(response);
    }

    /** The answer's text; an answer without text ends the request with a ConverterException. */
    static String readBody(Response response) throws Exception {
        ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        // The response is closed before the empty check, so it is released even when the method
        // throws.
        response.close();
        if (text == null || text.isEmpty()) {
            throw new ConverterException("EMPTY", ConverterException.CODE_EMPTY);
        }
        return text;
    }
}
