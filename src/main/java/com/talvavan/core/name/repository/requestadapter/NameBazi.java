/*
 * Requests bazi data for one user and hands it to a DataCallBack. requestBazi shows loading,
 * stores its input for onRetry, and sends the birthday and gender. A response with no data, or
 * with ret other than 1, is turned into a ConverterException and shown in the tips dialog, while
 * request failures go through handleError. onRelease cancels the calls made under the tag on
 * destroy.
 */
package com.talvavan.core.name.repository.requestadapter;

import app.api.NameApi;
import app.api.ApiSigner;

import android.app.Activity;

import com.talvavan.core.name.repository.network.ConverterException;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.name.bean.DalviNoModel;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameBazi extends BaseRequestAdapter {

    private final String tag;

    private UserCaseBean userCase;
    private DataCallBack callback;

    public NameBazi(Activity activity) {
        super(activity);
        // The tag is the NameDisplay class name, the same string NameBaziLucky uses, and it is
        // what onRelease cancels.
        tag = NameDisplay.class.getName();
    }

    @Override
    void onRetry() {
        // Repeats the last request with the saved user and callback.
        requestBazi(userCase, callback);
    }

    @Override
    void onRelease() {
        NameApi.getInstance().cancel(tag);
    }


    /**
     * 获取八字喜用神
     */
    public void requestBazi(UserCaseBean user, DataCallBack callBack) {
        showLoading();
        userCase = user;
        callback = callBack;
        HttpParams params = new HttpParams();
        // The pattern joins date and hour in one field, and trim drops any surrounding whitespace.
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        params.put("gender", userCase.getGender().getIndex());

        // Work runs on Schedulers.io() and results arrive on AndroidSchedulers.mainThread(),
        // because the callbacks touch dialogs.
        NameApi.getInstance().<DalviNoModel>getDalviNo(tag, ApiSigner.baziUrl, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getRxLifecycle().disposeObservableWhen(LifecyclePublisher.ON_DESTROY)).subscribe(new Observer<DalviNoModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DalviNoModel result) {
                // Loading is dismissed before validation, so it is gone whether the data is used
                // or rejected.
                dismissLoading();
                // A body with ret 0, or with ret 1 but null data, is rejected with code 1000. Only
                // ret 1 with data reaches the callback.
                if (result.getData() == null || result.getRet() != 1) {
                    handleError(new ConverterException("EMPTY", 1000));
                    return;
                }
                callBack.get(result);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
