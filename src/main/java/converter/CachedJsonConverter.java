/*
 * Lets JsonConverter parse the response. If that throws, the entry under cacheKey is removed from
 * okgo's CacheManager before the same exception is passed on.
 */
package converter;

import com.lzy.okgo.db.CacheManager;

import okhttp3.Response;

/**
 * A JsonConverter for a cached request: when the answer cannot be used, the entry stored under
 * the cache key is dropped as well, so that it does not answer the next request.
 */
public class CachedJsonConverter<T> extends JsonConverter<T> {

    private final String cacheKey;

    public CachedJsonConverter(Class<T> type, String cacheKey) {
        super(type);
        this.cacheKey = cacheKey;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        try {
            return super.convertResponse(response);
        } catch (Exception e) {
            CacheManager.getInstance().remove(cacheKey);
            // Rethrown, so the request still fails. A Throwable that is not an Exception skips the
            // catch and leaves the cache entry in place.
            throw e;
        }
    }
}
