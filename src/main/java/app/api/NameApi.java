/*
 * Creates the app's HTTP calls to the name, bazi, archive, payment and logistics endpoints, each
 * returned as an ApiCall. Most methods follow one order: create the GET, POST or DELETE request
 * for host plus path, then sign headers with that request's method and the same path, then set the
 * tag, params, cache mode and converter, and finally adapt with ObservableCallAdapter. Methods
 * that take a url argument skip signing and send no Host, Date or Authorization header. The
 * returned ApiCall is cast unchecked to the caller's T, so T must match the converter's output
 * type.
 */
package app.api;

import android.text.TextUtils;

import converter.CachedJsonConverter;
import converter.CachedStringConverter;
import converter.JsonConverter;
import converter.ParseConverter;

import com.talvavan.lib.base.name.bean.ApiArchiveBean;
import com.talvavan.lib.base.name.bean.ApiArchivesBean;
import com.talvavan.lib.base.name.bean.ApiCollectionsAllBean;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean2;
import com.talvavan.lib.base.name.bean.ApiResultCollectionBean;
import com.talvavan.lib.base.name.bean.ApiScoreBean;
import com.talvavan.lib.base.name.bean.ApiShengxiaoBean;
import com.talvavan.lib.base.name.bean.ApiDalvinoBean;
import com.talvavan.lib.base.name.bean.ApiZixingBean;
import com.talvavan.lib.base.name.bean.BaziLuckyBean;
import com.talvavan.lib.base.name.bean.JieMingBean;
import com.talvavan.lib.base.name.bean.NameInfo;
import com.talvavan.lib.base.name.bean.NameJingYingBzXiangPi;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.DalviNoModel;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import app.calladapter.ObservableCallAdapter;
import call.ApiCall;
import http.HttpRequestFactory;

import static app.api.ApiSigner.buildHeaders;
import static app.api.ApiSigner.buildRequestUrl;
import static app.api.ApiSigner.buildUrl;
import static app.api.ApiSigner.getApiHost;
import static app.api.ApiSigner.getHost;

public class NameApi {
    /**
     * 7,200,000 ms is 2 × 60 × 60 × 1000, which is two hours. getNames, getPayTabs and
     * getPayResources pass it as the cache time.
     */
    private final long cacheDuration = 7200000; // 2小时
    private static NameApi instance;

    public NameApi() {
    }

    /**
     * Lazily creates one shared instance under the class lock. The constructor is public, so other
     * instances can still be made, but the only per-instance value is the constant above.
     */
    public static synchronized NameApi getInstance() {
        if (instance == null) {
            instance = new NameApi();
        }
        return instance;
    }

    /**
     * Cancels every pending request created here with an equal tag, since each method sets
     * request.tag(tag).
     */
    public void cancel(Object tag) {
        HttpRequestFactory.getInstance().cancelTag(tag);
    }

    /**
     * Headers are built after the request exists because the signed method string comes from
     * request.getMethod(). The signed path must be the same string that went into the URL. The
     * converter is given the request's cache key after params are set.
     */
    public <T> ApiCall<T> getZixing(Object tag, HttpParams params) {
        String requestPath = "/algorithm/v1/jieming";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new CachedJsonConverter<>(ApiZixingBean.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Uses the same endpoint as getZixing, getNameScore and getJiemingText; only the caller's
     * params, the cache mode and the target bean differ. NO_CACHE is set here even though the
     * converter still receives a cache key.
     */
    public <T> ApiCall<T> getShengxiao(Object tag, HttpParams params) {
        String requestPath = "/algorithm/v1/jieming";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new CachedJsonConverter<>(ApiShengxiaoBean.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Same signed request as getZixing, but the JSON is parsed into ApiScoreBean.
     */
    public <T> ApiCall<T> getNameScore(Object tag, HttpParams params) {
        String requestPath = "/algorithm/v1/jieming";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new CachedJsonConverter<>(ApiScoreBean.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * The caller supplies the full URL, so no signed headers are added; the reply is parsed into
     * DalviNoModel with cache-if-absent behaviour.
     */
    public <T> ApiCall<T> getDalviNo(Object tag, String url, HttpParams params) {
        Request request = HttpRequestFactory.get(url);
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new CachedJsonConverter<>(DalviNoModel.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * The only method using CacheMode.LING_JI_CACHE, paired with the two-hour cache time, against
     * the v2 qiming endpoint.
     */
    public <T> ApiCall<T> getNames(Object tag, HttpParams params) {
        String requestPath = "/algorithm/v2/qiming";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.LING_JI_CACHE);
        request.cacheTime(cacheDuration);
        request.converter(new CachedJsonConverter<>(NamesApiBean.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Signed against getApiHost through buildRequestUrl. These currently give the same host and
     * URL as getHost and buildUrl, so only this group changes if the two hosts are split. The raw
     * reply is kept as a String.
     */
    public <T> ApiCall<T> getNameElite(Object tag, HttpParams params) {
        String requestPath = "/algorithm/v1/name/elite";
        Request request = HttpRequestFactory.get(buildRequestUrl(getApiHost(), requestPath));
        request.headers(buildHeaders(getApiHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new CachedStringConverter<>(String.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Parses the v2 bazi base reply into ApiDalvinoBean, never from cache.
     */
    public <T> ApiCall<T> getBaziBase(Object tag, HttpParams params) {
        String requestPath = "/algorithm/v2/bazi/base";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new CachedJsonConverter<>(ApiDalvinoBean.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * ParseConverter is typed by the caller's T, so the result type is decided at the call site
     * rather than by a bean class here.
     */
    public <T> ApiCall<T> getBaziPaipan(Object tag, HttpParams params) {
        String requestPath = "/algorithm/v1/bazi/paipan";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new ParseConverter<T>());
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<T>());
    }

    /**
     * Signed against the API host; the child bazi reply is cached only when no cached copy exists
     * and is parsed into NameJingYingBzXiangPi.
     */
    public <T> ApiCall<T> getBaziChild(Object tag, HttpParams params) {
        String requestPath = "/algorithm/v1/bazi/child";
        Request request = HttpRequestFactory.get(buildRequestUrl(getApiHost(), requestPath));
        request.headers(buildHeaders(getApiHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new CachedJsonConverter<>(NameJingYingBzXiangPi.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Fetches logistics info from the API host with a caller-typed ParseConverter and no caching.
     */
    public <T> ApiCall<T> getLogisticsInfo(Object tag, HttpParams params) {
        String requestPath = "/qmjm/getLogisticsInfo";
        Request request = HttpRequestFactory.get(buildRequestUrl(getApiHost(), requestPath));
        request.headers(buildHeaders(getApiHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new ParseConverter<T>());
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<T>());
    }

    /**
     * POST to the API host, so the caller's params travel as a request body rather than a query
     * string; the signed method is "POST".
     */
    public <T> ApiCall<T> addLogistics(Object tag, HttpParams params) {
        String requestPath = "/qmjm/addLogistics";
        Request request = HttpRequestFactory.post(buildRequestUrl(getApiHost(), requestPath));
        request.headers(buildHeaders(getApiHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new ParseConverter<T>());
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<T>());
    }

    /**
     * POST with no params, never cached; the reply is parsed into ApiResultArchivesBean2.
     */
    public <T> ApiCall<T> syncArchives(Object tag) {
        String requestPath = "/qmjm/v2/archives/sync";
        Request request = HttpRequestFactory.post(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConverter<ApiResultArchivesBean2>(ApiResultArchivesBean2.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Unsigned GET to a caller-given URL, parsed into JieMingBean and cached when absent.
     */
    public <T> ApiCall<T> getJieMing(Object tag, String url, HttpParams params) {
        Request request = HttpRequestFactory.get(url);
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new CachedJsonConverter<>(JieMingBean.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Same endpoint as getZixing, but the reply is kept as a raw String and never served from
     * cache.
     */
    public <T> ApiCall<T> getJiemingText(Object tag, HttpParams httpParams) {
        String requestPath = "/algorithm/v1/jieming";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(httpParams);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new CachedStringConverter<>(String.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * A fixed version=4 param is added to every call. The result is kept for two hours and served
     * from cache when present.
     */
    public <T> ApiCall<T> getPayTabs(Object tag) {
        String requestPath = "/qmjm/v2/pay";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.cacheTime(cacheDuration);
        request.params("version", "4");
        request.converter(new JsonConverter<ApiPayTab>(ApiPayTab.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * A "type" param is added only when type is non-empty. The cache key is path plus type: "vip"
     * gives "/qmjm/v2/pay/resourcevip", an empty string gives the bare path, and null gives
     * ".../resourcenull". The key leaves out version, so a change to version=4 would reuse entries
     * already cached.
     */
    public <T> ApiCall<T> getPayResources(Object tag, String type) {
        String requestPath = "/qmjm/v2/pay/resource";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        if (!TextUtils.isEmpty(type)) {
            HttpParams params = new HttpParams();
            params.put("type", type);
            request.params(params);
        }
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.cacheTime(cacheDuration);
        request.cacheKey(requestPath + type);
        request.params("version", "4");
        request.converter(new JsonConverter<ApiPayListBean>(ApiPayListBean.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * POST to the archives path, while getArchiveList sends a GET to the same path; the method
     * string enters the signature, so each is signed differently.
     */
    public <T> ApiCall<T> getArchives(Object tag, HttpParams params) {
        String requestPath = "/qmjm/v2/archives";
        Request request = HttpRequestFactory.post(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConverter<ApiResultArchivesBean>(ApiResultArchivesBean.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<ApiResultArchivesBean>());
    }

    /**
     * POST to the collection path with the caller's params, parsed into ApiResultCollectionBean.
     */
    public <T> ApiCall<T> getArchivesCollection(Object tag, HttpParams params) {
        String requestPath = "/qmjm/v2/archives/collection";
        Request request = HttpRequestFactory.post(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConverter<ApiResultCollectionBean>(ApiResultCollectionBean.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<ApiResultCollectionBean>());
    }

    /**
     * The id is concatenated straight into both the URL and the signed path, so a null id becomes
     * the literal segment "null".
     */
    public <T> ApiCall<T> getArchive(Object tag, String id) {
        String requestPath = "/qmjm/v2/archives/" + id;
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConverter<ApiArchiveBean>(ApiArchiveBean.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Sends a DELETE for the archive with this id and parses the reply as ApiResultArchivesBean2.
     */
    public <T> ApiCall<T> getArchiveDetail(Object tag, String id) {
        String requestPath = "/qmjm/v2/archives/" + id;
        Request request = HttpRequestFactory.delete(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConverter<ApiResultArchivesBean2>(ApiResultArchivesBean2.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<ApiResultArchivesBean2>());
    }

    /**
     * Sends a DELETE for the collection entry with this id, parsed like getArchiveDetail.
     */
    public <T> ApiCall<T> getCollectionDetail(Object tag, String id) {
        String requestPath = "/qmjm/v2/archives/collection/" + id;
        Request request = HttpRequestFactory.delete(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConverter<ApiResultArchivesBean2>(ApiResultArchivesBean2.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * GET on the archives path with the caller's filter params, parsed into ApiArchivesBean.
     */
    public <T> ApiCall<T> getArchiveList(Object tag, HttpParams values) {
        String requestPath = "/qmjm/v2/archives";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(values);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConverter<ApiArchivesBean>(ApiArchivesBean.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * GET on the collection path with the caller's params, parsed into ApiCollectionsAllBean.
     */
    public <T> ApiCall<T> getCollectionList(Object tag, HttpParams values) {
        String requestPath = "/qmjm/v2/archives/collection";
        Request request = HttpRequestFactory.get(buildUrl(getHost(), requestPath));
        request.headers(buildHeaders(getHost(), request.getMethod().toString(), requestPath));
        request.tag(tag);
        request.params(values);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new JsonConverter<ApiCollectionsAllBean>(ApiCollectionsAllBean.class));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Unsigned GET to a caller-given URL, parsed into NameInfo and cached when absent.
     */
    public <T> ApiCall<T> getNameInfo(Object tag, String url, HttpParams params) {
        Request request = HttpRequestFactory.get(url);
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new CachedJsonConverter<>(NameInfo.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

    /**
     * Unsigned GET to a caller-given URL, parsed into BaziLuckyBean with the same cache-if-absent
     * mode.
     */
    public <T> ApiCall<T> getBaziLucky(Object tag, String url, HttpParams params) {
        Request request = HttpRequestFactory.get(url);
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new CachedJsonConverter<>(BaziLuckyBean.class, request.getCacheKey()));
        return (ApiCall<T>) request.adapt(new ObservableCallAdapter<>());
    }

}
