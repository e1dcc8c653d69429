/*
 * Requests name analysis data for one user and passes the result to a DataCallBack. The
 * two-argument requestAnalysis loads the name analysis: it stores the user and callback so onRetry
 * can repeat the call from the retry dialog, and it sends failures through handleError. The
 * four-argument overload fetches a single item chosen by type, shows loading only when asked,
 * stores nothing and sends errors straight to the callback. Both overloads tag their calls so
 * onRelease can cancel them on destroy.
 */
package com.talvavan.core.name.repository.requestadapter;

import app.api.NameApi;
import app.api.ApiSigner;

import android.app.Activity;

import com.talvavan.lib.base.name.bean.JieMingBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import call.ApiCall;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameAnalysis extends BaseRequestAdapter {

    /**
     * The class name tags every call, so onRelease can cancel them together.
     */
    private final String tag;

    private UserCaseBean userCase;
    private DataCallBack callback;

    public NameAnalysis(Activity activity) {
        super(activity);
        tag = NameAnalysis.class.getName();
    }

    @Override
    void onRetry() {
        requestAnalysis(userCase, callback);
    }

    @Override
    void onRelease() {
        NameApi.getInstance().cancel(tag);
    }


    /**
     * 获取姓名分析的一项：type "ZiXing" 为字形音义（ApiZixingBean），"ShengXiao" 为生肖喜忌（ApiShengxiaoBean）
     */
    public void requestAnalysis(UserCaseBean user, String type, boolean loading, DataCallBack callBack) {
        if (loading) showLoading();
        HttpParams params = new HttpParams();
        params.put("type", type);
        // Both overloads send the same fields: the gender index, the solar date as yyyy-MM-dd, the
        // hour as HH, then the family and given names.
        params.put("sex", user.getGender().getIndex());
        params.put("birthday", user.getBirthday().getSolarDataString("yyyy-MM-dd"));
        params.put("hour", user.getBirthday().getSolarDataString("HH"));
        params.put("family_name", user.getName().getFamilyName());
        params.put("given_name", user.getName().getGivenName());

        // Only the exact string "ShengXiao" picks getShengxiao. Any other type, including null,
        // falls through to getZixing.
        ApiCall<Object> call = "ShengXiao".equals(type) ? NameApi.getInstance().getShengxiao(tag, params) : NameApi.getInstance().getZixing(tag, params);
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getRxLifecycle().disposeObservableWhen(LifecyclePublisher.ON_DESTROY)).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object result) {
                // The callback runs before the loading dialog is dismissed.
                callBack.get(result);
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors here skip handleError, so no tips or retry dialog appears and the caller
                // decides what to do.
                dismissLoading();
                callBack.error(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取解名分析
     */
    public void requestAnalysis(UserCaseBean user, DataCallBack callBack) {
        showLoading();
        // Saved before the request so a retry reuses the same input. A new call overwrites them.
        userCase = user;
        callback = callBack;
        HttpParams params = new HttpParams();
        // dateType is fixed at "0", and unlike the single-item request no type is sent.
        params.put("dateType", "0");
        params.put("sex", userCase.getGender().getIndex());
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd"));
        params.put("hour", userCase.getBirthday().getSolarDataString("HH"));
        params.put("family_name", userCase.getName().getFamilyName());
        params.put("given_name", userCase.getName().getGivenName());

        // Work runs on Schedulers.io() and results arrive on AndroidSchedulers.mainThread(),
        // because the callbacks touch dialogs.
        NameApi.getInstance().<JieMingBean>getJieMing(tag, ApiSigner.jiemingUrl, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getRxLifecycle().disposeObservableWhen(LifecyclePublisher.ON_DESTROY)).subscribe(new Observer<JieMingBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(JieMingBean result) {
                callBack.get(result);
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Shows the tips or retry dialog. The callback's error method is not called on
                // this path.
                handleError(e);
                dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
