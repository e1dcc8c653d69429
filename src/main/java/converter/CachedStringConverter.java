/*
 * Returns the body read by ParseConverter.readBody, cast to T. If reading throws an Exception, the
 * cached entry under cacheKey is removed and the exception is passed on.
 */
package converter;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;

import okhttp3.Response;

/**
 * Hands on the answer's text; an answer without text also drops the entry under the cache key.
 */
public class CachedStringConverter<T> implements Converter<T> {

    private final String cacheKey;

    public CachedStringConverter(Class<T> type, String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        try {
            return (T) ParseConverter.readBody(response);
        } catch (Exception e) {
            CacheManager.getInstance().remove(cacheKey);
            // The same exception reaches the caller, so the request still fails.
            throw e;
        }
    }
}
