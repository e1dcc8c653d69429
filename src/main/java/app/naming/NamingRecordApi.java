/*
 * Wraps the payment library's record calls for a single module: each instance method fills in the
 * channel, the logged-in user id and the fixed product type, then delegates to a static PayApi
 * call with the caller's tag and callback. toRecordModel turns a UserCaseBean into a RecordModel,
 * which is saved, deleted, counted or listed through PayApi. submitRecord instead posts a record
 * tied to an app id and an optional order number, using a request built by buildRecordRequest. All
 * callers share one lazily created instance, and its pageNo and pageSize fields are public mutable
 * state on that instance.
 */
package app.naming;

import android.content.Context;
import android.text.TextUtils;

import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.OnDataCallBack;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import callback.HttpCallback;
import paysupport.PayEnvironment;
import http.HttpRequestFactory;
import response.HttpResponse;
import lorvavia.IoUtils;

public class NamingRecordApi extends PayApi {
    public int pageNo = 1;
    public int pageSize = 1;

    private static NamingRecordApi instance;

    /**
     * Synchronized, so two first calls racing on different threads cannot each construct an
     * instance.
     */
    public static synchronized NamingRecordApi getInstance() {
        if (instance == null) {
            instance = new NamingRecordApi();
        }
        return instance;
    }

    /**
     * Sends the record through PayApi.addRecord with the current channel, user id and product
     * type. When nobody is logged in, the user id is null and is passed on as null.
     */
    public void saveRecord(Context context, String tag, RecordModel recordModel, OnDataCallBack<String> callBack) {
        PostRequest<String> md5Request = PayApi.createRecordRequest(context, tag, getChannel(context), getLoginUserId(), getProductType(), recordModel);
        md5Request.cacheMode(CacheMode.NO_CACHE);
        PayApi.addRecord(context, tag, getChannel(context), getLoginUserId(), getProductType(), recordModel, callBack);
    }

    /**
     * Same flow as saveRecord, but it reads the product type once and hands that one value to both
     * PayApi calls.
     */
    public void saveRecordDefault(Context context, String tag, RecordModel recordModel, OnDataCallBack<String> callBack) {
        String productType = getProductType();
        PostRequest<String> md5Request = PayApi.createRecordRequest(context, tag, getChannel(context), getLoginUserId(), productType, recordModel);
        md5Request.cacheMode(CacheMode.NO_CACHE);
        PayApi.addRecord(context, tag, getChannel(context), getLoginUserId(), productType, recordModel, callBack);
    }

    /**
     * Deletes by record id for the current user; the callback gets PayApi's Integer result.
     */
    public void deleteRecord(Context context, String tag, String recordId, OnDataCallBack<Integer> callBack) {
        PayApi.deleteRecord(context, tag, recordId, getLoginUserId(), callBack);
    }

    /**
     * Unlike the other calls, the product type comes from the caller rather than from
     * getProductType.
     */
    public void getRecordCount(Context context, String tag, String productType, OnDataCallBack<Integer> callBack) {
        PayApi.requestRecordCount(context, tag, productType, getChannel(context), getLoginUserId(), callBack);
    }


    @Override
    public String getChannel(Context context) {
        // A null context yields an empty channel string without calling IoUtils.
        if (context == null) return "";
        return IoUtils.getChannel(context);
    }

    @Override
    public String getProductType() {
        // Product type and module name both return "qiming", so queryRecords passes that same
        // value for both filters.
        return "qiming";
    }

    @Override
    public String getModuleName() {
        return "qiming";
    }

    @Override
    public String getLoginUserId() {
        // Gives null, not an empty string, both when logged out and when the stored id is empty,
        // so every PayApi call here gets null in either case.
        if (!LoginMsgHandler.getInstance().isLogin() || TextUtils.isEmpty(LoginMsgHandler.getInstance().getUserInFo().getUserId())) {
            return null;
        }
        return LoginMsgHandler.getInstance().getUserInFo().getUserId();
    }

    public void recoverNaming(Context context) {
        // Hands off to the recover manager singleton, which returns at once if a recovery is
        // already in flight.
        NamingRecoverManager.getInstance(context).startRecover();
    }

    public void queryRecords(Context context, String tag, int pageNo, OnDataCallBack<ResultModel<RecordModel>> callBack) {
        // The page number comes from the argument, and the page size is fixed at 1000 rather than
        // read from the pageSize field.
        PayApi.getRecordList(context, tag, getChannel(context), getLoginUserId(), getModuleName(), getProductType(), pageNo, 1000, callBack);
    }

    public void submitRecord(final Context context, final String tag, final String appId, final String orderNo, RecordModel recordModel, final OnDataCallBack<String> callback) {
        PostRequest<String> request = NamingRecordApi.buildRecordRequest(context, tag, appId, orderNo, recordModel);
        request.cacheMode(CacheMode.NO_CACHE);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> hr) {
                // When PayEnvironment reports the context's activity as finished, the response is
                // dropped and no callback runs.
                if (PayEnvironment.isActivityFinished(context)) return;

                if(callback != null){
                    // Any exception while reading the body becomes a null callback, so callers see
                    // null for both failed parsing and HTTP errors.
                    try {
                        String record = hr.body();

                        callback.onCallBack(record);
                    } catch (Exception e) {
                        callback.onCallBack(null);
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> hr) {
                if (PayEnvironment.isActivityFinished(context)) return;

                if (callback != null){
                    callback.onCallBack(null);
                }

                // Runs after the callback, and only while the activity is still live, because the
                // early return above skips it.
                PayApi.handleError(context, request, hr);
            }
        });
    }

    /**
     * Builds the signed POST for /order_app/records/<appId>. The signature covers the secret, the
     * HTTP verb and only the relative path, not the host. For appId "42" the signed path is
     * "/order_app/records/42".
     */
    public static <T> PostRequest<T> buildRecordRequest(Context context, String tag, String appId, String orderNo, RecordModel recordModel) {
        String path = "/order_app/records/" + appId;
        PostRequest<T> postRequest = HttpRequestFactory.post(getUrl(path));
        postRequest.tag(tag);
        // Read from the request itself, so the signed verb always matches the one actually sent.
        String method = postRequest.getMethod().toString();
        postRequest.headers(getSignHeaders(getSecret(), method, path));
        postRequest.headers(buildCommonHeaders(context));

        // order_id is sent only when an order number is present; attributes always carries the
        // record serialized as JSON.
        if (!TextUtils.isEmpty(orderNo)) {
            postRequest.params("order_id", orderNo);
        }
        postRequest.params("attributes", GsonUtils.toJson(recordModel));
        return postRequest;
    }


    /**
     * Flags are taken from enum indexes: solar when the date type index is 0, male when the gender
     * index is 1, and default hour when the accurate-time index is 0. The timezone comes from
     * PayEnvironment.
     */
    public RecordModel toRecordModel(UserCaseBean userCase) {
        RecordModel recordModel = new RecordModel();
        recordModel.setFamilyName(userCase.getName().getFamilyName());
        recordModel.setSolar(userCase.getBirthday().getDateType().getIndex() == 0);
        recordModel.setMale(userCase.getGender().getIndex() == 1);
        recordModel.setBirthday(userCase.getBirthday().getApiFormat());
        recordModel.setDefaultHour(userCase.getBirthday().getAccurateTime().getIndex() == 0);
        recordModel.setTimezone(PayEnvironment.getTimezone());
        return recordModel;
    }

}
