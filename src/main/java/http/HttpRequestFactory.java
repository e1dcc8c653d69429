/*
 * Static request builders wrap OkGo and pass each path through ServerHost.of on every call, so the
 * current host is used. The singleton holds no state; its instance methods read the global OkGo
 * settings. removeCacheKey deletes cached answers by key prefix through the shared CacheManager.
 */
package http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import app.config.ServerHost;
import okhttp3.OkHttpClient;

/**
 * Builds the app's requests on OkGo, to the host that the host setting names at request time, and
 * cancels them by tag. The requests go out through the global OkHttp client with the common
 * params, unless a request sets its own client.
 */
public class HttpRequestFactory {

    private static final HttpRequestFactory INSTANCE = new HttpRequestFactory();

    private HttpRequestFactory() {
    }

    public static HttpRequestFactory getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        // Nothing is sent here; the type parameter only fixes the result type the caller's
        // callback receives.
        return OkGo.get(ServerHost.of(url));
    }

    public static <T> PostRequest<T> post(String url) {
        return OkGo.post(ServerHost.of(url));
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return OkGo.delete(ServerHost.of(url));
    }

    public static CacheManager getCacheManager() {
        return CacheManager.getInstance();
    }

    /** Removes every stored answer whose cache key starts with the prefix. */
    public static void removeCacheKey(List<CacheEntity<?>> cache, String prefix) {
        for (CacheEntity<?> entity : cache) {
            // The match is a case-sensitive prefix test. With prefix "user_", the keys "user_1"
            // and "user_2" are removed and "home" stays.
            if (entity.getKey().startsWith(prefix)) {
                getCacheManager().remove(entity.getKey());
            }
        }
    }

    public static void cancelTag(OkHttpClient client, Object tag) {
        // Cancels tagged calls on the given client, for requests that set their own client.
        OkGo.cancelTag(client, tag);
    }

    public void cancelTag(Object tag) {
        // Uses the global client only, so calls made on a custom client are not cancelled here.
        OkGo.getInstance().cancelTag(tag);
    }

    public HttpParams getParams() {
        return OkGo.getInstance().getCommonParams();
    }

    public OkHttpClient getOkHttpClient() {
        return OkGo.getInstance().getOkHttpClient();
    }
}
