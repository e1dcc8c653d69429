/*
 * Fetches a JSON object of remote parameters for an app id, keeps the response body in the SpUtils
 * store under one key, and answers getParamOrDefault lookups from that stored copy without any
 * request. loadParams is the entry point: it records the app id, answers at once once a load has
 * succeeded, queues callbacks while a request is in flight, and otherwise starts requestOnline.
 * requestOnline may skip the network in cache-only mode; otherwise its onFinish hands the stored
 * data to every queued callback and clears the in-flight flag.
 */
package oms.mmc.tools;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.ssl.SslUtils;
import response.HttpResponse;
import http.HttpRequestFactory;
import lorvavia.Logger;
import lorvavia.SpUtils;
import callback.HttpCallback;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.request.GetRequest;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineData {

    private static final String TAG = "OnlineData";

    private static OnlineData instance;


    private boolean debug = false;

    private boolean sandbox = false;

    private OnlineData() {
    }

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * from each creating one.
     */
    public static OnlineData getInstance() {
        if (instance == null) {
            synchronized (OnlineData.class) {
                if (instance == null) {
                    instance = new OnlineData();
                }
            }
        }
        return instance;
    }

    /**
     * Empty until loadParams or setAppId sets it, and getParamOrDefault throws while it is empty.
     */
    private String appId = "";

    /**
     * Set by fetchParamsWithCallback and told, without data, at the end of every load path.
     */
    private OnlineDataCallback callback;
    private OnlineDataNullCallback nullCallback;

    /**
     * Sent as the mmc_appid query parameter only when non-empty.
     */
    private String mmcAppId = "";

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, the lifetime of the HTTP cache entry.
     */
    private long cacheTime = 2 * 60 * 60 * 1000L; //2h

    /**
     * True from the start of a request until its onFinish or the cache-only path clears it; while
     * true, new loadParams callers are queued.
     */
    private volatile boolean requesting = false;

    /**
     * Set only when data was obtained; after that loadParams replies from storage without
     * requesting again.
     */
    private boolean loaded = false;

    /**
     * Holds OnlineDataFinishCallback objects waiting for the running request.
     */
    protected volatile LinkedList<Object> queue = new LinkedList<>();

    /**
     * Picks the sandbox or production host by the sandbox flag and appends the app id, e.g. appId
     * abc ends the URL with /v2/app/parameter?appid=abc.
     */
    private String buildUrl() {
        String url;
        if(sandbox) {
            url = "http://sandbox.params.example";
        } else {
            url = "https://params.example";
        }

        return url + "/v2/app/parameter?appid=" + appId;
    }

    @NonNull
    private OkHttpClient createHttpClient() {
        // A new client per request: whole bodies are logged only in debug mode, reads and writes
        // time out after 60 s, connecting after 3 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor logger = new HttpLoggingInterceptor("ParamsHttp");
        if (this.debug) {
            logger.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            logger.setColorLevel(Level.INFO);
        } else {
            logger.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        }

        builder.addInterceptor(logger);
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3 * 1000, TimeUnit.MILLISECONDS);

        final SslUtils.SslParams sslParams = SslUtils.createDefaultFactory();
        builder.sslSocketFactory(sslParams.socketFactory, sslParams.trustManager);
        builder.hostnameVerifier(SslUtils.hostnameVerifier);

        return builder.build();
    }

    private void requestOnline(final OnlineDataFinishCallback finishCallback) {

        // In cache-only mode with stored data the network is skipped, so requesting must be
        // cleared here because no onFinish will run.
        if(isOnlyUseCache() && !TextUtils.isEmpty(readCachedData())) {
            if(debug) new StringBuilder().append(TAG).append(" ===> 不请求在线参数，使用旧的在参缓存回调");
            loaded = true;
            if(finishCallback != null) {
                finishCallback.onFinish(readCachedData());
            }

            requesting = false;
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        String url = buildUrl();

        // Dropping the cache entry first makes IF_NONE_CACHE_REQUEST below go to the network.
        if (Logger.debug || sandbox) {
            CacheManager.getInstance().remove(url);
        }

        // IF_NONE_CACHE_REQUEST serves an entry younger than cacheTime through onCacheSuccess and
        // requests only when none exists; failures are retried up to 3 times.
        GetRequest<String> objectGetRequest = HttpRequestFactory.<String>get(url).client(createHttpClient())
                .retryCount(3)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(cacheTime)
                .cacheKey(url);

        if (!TextUtils.isEmpty(mmcAppId)) {
            objectGetRequest.params("mmc_appid", mmcAppId);
        }

        objectGetRequest.execute(new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The old body is removed before the new one is stored, so storage ends up holding
                // this response.
                removeCachedData();
                String body = response.body();
                if (debug) new StringBuilder().append(TAG).append(" ===> 在线参数请求成功，").append(body);
                SpUtils.putString("onlineData", body);
                loaded = true;
                if (finishCallback != null) {
                    finishCallback.onFinish(body);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // loaded stays false here, so a later loadParams requests again; the reported body
                // is the earlier one, or empty.
                if (debug) new StringBuilder().append(TAG).append(" ===> 在线参数请求失败，使用旧的在参缓存回调");
                if (finishCallback != null) {
                    finishCallback.onFinish(readCachedData());
                }
            }

            @Override
            public void onCacheSuccess(HttpResponse<String> response) {
                if (debug) new StringBuilder().append(TAG).append(" ===> 获取在线参数请求缓存");
                // A cache hit is handled like a fresh response, rewriting storage and marking
                // loaded.
                onSuccess(response);
            }

            @Override
            public void onFinish() {
                final LinkedList<Object> pending;
                // loadParams holds this same lock while checking requesting and queueing, so no
                // caller can be queued after the copy and then missed; the callbacks run outside
                // the lock.
                synchronized (OnlineData.this) {
                    requesting = false;
                    pending = new LinkedList<>(queue);
                    queue.clear();
                }
                // Read once after success or failure and given to every queued callback.
                String data = readCachedData();
                for (Object queued : pending) {
                    ((OnlineDataFinishCallback) queued).onFinish(data);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private String readCachedData() {
        // Returns an empty string when nothing is stored.
        return SpUtils.getString("onlineData", "");
    }

    private void removeCachedData() {
        SpUtils.remove("onlineData");
    }


    /**
     * 获取在线参数
     * <p>
     * 不发送请求，只获取缓存，当调用失败时，返回默认值
     */
    @Deprecated
    public synchronized String getParam(Context context, String key, String value) {
        // The context argument is ignored.
        return getParamOrDefault(key, value);
    }

    /**
     * 获取在线参数
     * <p>
     * 不发送请求，只获取缓存，当调用失败时，返回默认值{@code defaultValue}
     */
    public synchronized String getParamOrDefault(String key, String defaultValue) {

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is nonnull");
        }

        String arJson = readCachedData();
        if (!TextUtils.isEmpty(arJson)) {
            try {
                final JSONObject jsonObject = new JSONObject(arJson);

                // A present key replaces defaultValue with its value as a string; a missing key
                // keeps the default without calling nullCallback, which is only told when data is
                // absent or not valid JSON.
                if (jsonObject.has(key)) {
                    defaultValue = jsonObject.getString(key);
                }

                if(debug) new StringBuilder().append(TAG).append(" ===> 缓存模式，跳过网络请求，回调参数");

            } catch (JSONException e) {
                e.printStackTrace();

                if(debug) new StringBuilder().append(TAG).append(" ===> 不存在对应的key值，返回默认参数");

                if (nullCallback != null) {
                    nullCallback.onNonData(key);
                }
            }
        } else {

            if(debug) new StringBuilder().append(TAG).append(" ===> 不存在缓存，返回默认参数");

            if (nullCallback != null) {
                nullCallback.onNonData(key);
            }

        }
        return defaultValue;
    }

    /**
     * 是否只使用在参缓存，不发送请求
     */
    public boolean isOnlyUseCache() {
        // Defaults to false when the flag was never stored.
        return SpUtils.getBoolean("onlyUseCache", false);
    }

    /**
     * 请求在线参数，并获取缓存
     */
    @Deprecated
    public void fetchParams(Context context, final String appId) {
        // Passes no data callback, so only the shared callback, if set, hears the result.
        loadParams(appId, null);
    }

    /**
     * 请求在线参数，并获取缓存
     */
    @Deprecated
    public void fetchParamsWithCallback(final Context context, final String appId, final OnlineDataCallback callback) {
        // Replaces the shared callback, which every later load also notifies.
        this.callback = callback;
        loadParams(appId, null);
    }


    /**
     * 请求在线参数
     * 并将结果回调给{@code finishCallback}
     */
    public synchronized void loadParams(final String appId, final OnlineDataFinishCallback finishCallback) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is nonnull");
        }

        // appId is overwritten even when a result is loaded or a request is running.
        setAppId(appId);

        if (loaded) {
            if (debug) new StringBuilder().append(TAG).append(" ===> 已存在在参缓存，直接回调");

            if (finishCallback != null) {
                finishCallback.onFinish(readCachedData());
            }
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }


        if (requesting) {
            if (debug) new StringBuilder().append(TAG).append(" ===> 已经启动请求在参，该请求已插入队列，等待请求完成后回调");
            // A null finishCallback is not queued, so that caller hears only through the shared
            // callback.
            if (finishCallback != null) {
                queue.add(finishCallback);
            }
            return;
        } else {
            requesting = true;
            if (debug) new StringBuilder().append(TAG).append(" ===> 开始请求在参");
            requestOnline(finishCallback);
        }

    }


    public void setAppId(String appId) {
        this.appId = appId;
    }


    @Deprecated
    public interface OnlineDataCallback {
        void onFinish();
    }

    public interface OnlineDataGetCallback {
        void onGetData(String data);
    }

    /**
     * Receives the stored JSON text, or an empty string when nothing is stored.
     */
    public interface OnlineDataFinishCallback {
        void onFinish(String data);
    }

    public interface OnlineDataNullCallback {
        void onNonData(String key);
    }

}
