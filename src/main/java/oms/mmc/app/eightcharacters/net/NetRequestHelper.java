/*
 * Wraps OkGo requests for the contact, user-sync and order endpoints. Every asynchronous call
 * passes through doRequest, which adds the login token header when a session exists, tags the
 * request so it can be cancelled, and disables caching. fetchOrders instead executes synchronously
 * and parses with GsonUtils. Shared query params (app_id, channel, platform) come from
 * BaseApplication and AppConstants.
 */
package oms.mmc.app.eightcharacters.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvavan.lib.base.BaseApplication;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;

import api.ContactUrls;
import api.OrderUrls;
import okhttp3.Response;
import oms.mmc.app.eightcharacters.entity.bean.BaZiV1V3OrderBean;
import oms.mmc.app.eightcharacters.tools.AppConstants;
import oms.mmc.util.MMCUtil;

import com.velviria.lib.jieyizhuanqu.Util.ActivityUtils;
import http.HttpRequestFactory;
import lorvavia.AppInfoUtils;

/**
 * 通过OKGo处理网络请求
 */
public class NetRequestHelper {

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile NetRequestHelper instance = null;

    /**
     * The get and post helpers all send with cache time 0 and NO_CACHE.
     */
    private void get(String url, HttpParams params, String tag, Callback callback) {
        doRequestNoCache(HttpRequestFactory.get(url), params, 0, tag, callback);
    }

    private void postJson(String url, String json, String tag, Callback callback) {
        doRequestNoCache(HttpRequestFactory.post(url).upJson(json), null, 0, tag, callback);
    }

    private void post(String url, HttpParams params, String tag, Callback callback) {
        doRequestNoCache(HttpRequestFactory.post(url), params, 0, tag, callback);
    }

    /**
     * offsetLine is passed on as the cache time; the X-ACCESS-TOKEN header is added only for a
     * logged-in session.
     */
    private void doRequest(Request request, HttpParams params, long offsetLine, CacheMode cacheMode, String tag, Callback callback) {
        LoginMsgHandler fireProofLogin = LoginMsgHandler.getInstance();
        if (fireProofLogin != null) {
            boolean isLogin = fireProofLogin.isLogin();
            if (isLogin) {
                String token = fireProofLogin.getToken();
                request.headers("X-ACCESS-TOKEN", token);
            }
        }
        request.tag(tag)
                .cacheMode(cacheMode)
                .cacheTime(offsetLine)
                .params(params)
                .execute(callback);
    }

    private void doRequestNoCache(Request request, HttpParams params, long cacheTime, String tag, Callback callback) {
        doRequest(request, params, cacheTime, CacheMode.NO_CACHE, tag, callback);
    }

    public static NetRequestHelper getInstance() {
        if (instance == null) {
            synchronized (NetRequestHelper.class) {
                if (instance == null) {
                    instance = new NetRequestHelper();
                }
            }
        }
        return instance;
    }

    private NetRequestHelper() {
    }


    private void addCommonParams(HttpParams params) {
        String product = BaseApplication.productId;
        String channel = AppConstants.getModuleName();
        String platform = AppConstants.getPlatform();
        params.put("app_id", product, new boolean[0]);
        params.put("channel", channel, new boolean[0]);
        params.put("platform", platform, new boolean[0]);
    }

    /**
     * A MARKET_ID string is tried first, then the package metadata via getInt; a missing key there
     * yields 0 and so "0", while "2" is used only when that lookup throws, e.g. with no metadata
     * bundle.
     */
    public String getMarketId(Context context) {
        String str = MMCUtil.getMetaData(context, "MARKET_ID");
        if (TextUtils.isEmpty(str)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                str = String.valueOf(appInfo.metaData.getInt("MARKET_ID"));
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(str)) {
                str = "2";
            }
        }
        return str;
    }

    public void cancelRequests(String... tags) {
        // Cancellation goes through the shared OkHttp client; an empty tag array cancels nothing.
        for (int i = 0; i < tags.length; i++) {
            HttpRequestFactory.cancelTag(HttpRequestFactory.getInstance().getOkHttpClient(), tags[i]);
        }
    }

    /**
     * Blocks the calling thread; user_id is omitted when empty, I/O failures throw to the caller,
     * and a body that is not valid JSON makes GsonUtils return null.
     */
    public BaZiV1V3OrderBean fetchOrders(Context context, String userId, int page) throws Exception {
        String url = OrderUrls.ORDERS;
        Request request = HttpRequestFactory.get(url);
        if (!TextUtils.isEmpty(userId)) {
            request.params("user_id", userId, new boolean[0]);
        }
        request.params("page", page, new boolean[0])
                .params("package_id", AppConstants.getAppId(), new boolean[0])
                .params("app_version", AppInfoUtils.getAppVersion(context), new boolean[0])
                .params("app_store", getMarketId(context), new boolean[0]);
        Response response = request.execute();
        // A response without a body throws here and the exception reaches the caller.
        String content = response.body().string();
        return GsonUtils.fromJson(content, BaZiV1V3OrderBean.class);
    }

    /**
     * The tag "TagsContactsList" lets ContactRepository.requestCancle cancel this fetch.
     */
    public void fetchTagsContacts(Callback callback) {
        String url = ContactUrls.CONTACTS;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        get(url, params, "TagsContactsList", callback);
    }

    public void createContact(String requestString, Callback callback) {
        // The factory's global URL params are copied into an insertion-ordered map, then the
        // channel and app ids are added (overriding same-named keys), and all are built into the
        // URL because the body carries the JSON.
        AbstractMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
        urlParamsMap.putAll(HttpRequestFactory.getInstance().getParams().urlParamsMap);
        HttpParams params = new HttpParams();
        String channel = AppConstants.getModuleName();
        params.put("mmc_channel", channel, new boolean[0]);
        params.put("mmc_appid", BaseApplication.productId, new boolean[0]);
        params.put("app_id", BaseApplication.productId, new boolean[0]);
        urlParamsMap.putAll(params.urlParamsMap);
        // 处理Url
        String requestUrl = ActivityUtils.buildUrl(ContactUrls.CONTACTS, urlParamsMap);
        new StringBuilder().append("网络接口地址：").append(requestUrl);

        postJson(requestUrl, requestString, "TagsCreateContact", callback);
    }

    public void syncUser(Callback callback) {
        // The user id read here gates the request: with none, nothing is sent and the callback
        // never fires.
        String token = LoginMsgHandler.getInstance().getUserId();
        if (!TextUtils.isEmpty(token)) {
            String url = ContactUrls.SYNC_USER;
            HttpParams params = new HttpParams();
            params.put("module", "bazi", new boolean[0]);
            addCommonParams(params);
            post(url, params, "TagSyncUser", callback);
        }
    }
}
