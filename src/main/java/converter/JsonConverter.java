/*
 * Works as an OkGo converter. The body is read once through ParseConverter.readBody, which also
 * closes the response, and Gson then parses it into the class given at construction.
 */
package converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.convert.Converter;
import com.talvavan.core.name.repository.network.ConverterException;

import okhttp3.Response;

/**
 * Reads a JSON answer into the given class. An empty answer, or one that is not that JSON, ends
 * the request with a ConverterException.
 */
public class JsonConverter<T> implements Converter<T> {

    /**
     * One Gson instance is shared by every converter; Gson is thread-safe, so parallel requests
     * can use it.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> type;

    public JsonConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        String body = ParseConverter.readBody(response);
        T result;
        try {
            result = GSON.fromJson(body, type);
        } catch (JsonParseException e) {
            // If the exception has no message, the text becomes "null".
            throw new ConverterException(String.valueOf(e.getMessage()), 1001);
        }
        // A body of only spaces passes readBody's empty check, but Gson returns null for it, so it
        // ends here as CODE_EMPTY.
        if (result == null) {
            throw new ConverterException("EMPTY", ConverterException.CODE_EMPTY);
        }
        return result;
    }
}
