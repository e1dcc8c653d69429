/*
 * Requests a name-and-bazi evaluation for one user and hands it to a DataCallBack, in the same way
 * as NameBazi. requestBaziLucky shows loading, stores its input for onRetry, and sends the
 * birthday, gender, the size index and the name parts. A response with no data, or with ret other
 * than 1, becomes a ConverterException shown in the tips dialog. Request failures go through
 * handleError, whose retry repeats the stored request. onRelease cancels calls under the tag on
 * destroy.
 */
package com.talvavan.core.name.repository.requestadapter;

import app.api.NameApi;
import app.api.ApiSigner;

import android.app.Activity;

import com.talvavan.core.name.repository.network.ConverterException;
import com.talvavan.lib.base.name.bean.BaziLuckyBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

public class NameBaziLucky extends BaseRequestAdapter {

    private final String tag;

    private UserCaseBean userCase;
    private DataCallBack callback;

    public NameBaziLucky(Activity activity) {
        super(activity);
        // Same tag string as NameBazi; onRelease cancels calls made under it.
        tag = NameDisplay.class.getName();
    }

    @Override
    void onRetry() {
        // Replays requestBaziLucky with the user and callback saved by the last call.
        requestBaziLucky(userCase, callback);
    }

    @Override
    void onRelease() {
        NameApi.getInstance().cancel(tag);
    }


    /**
     * 姓名吉凶
     */
    public void requestBaziLucky(UserCaseBean user, DataCallBack callBack) {
        showLoading();
        userCase = user;
        callback = callBack;
        HttpParams params = new HttpParams();
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        params.put("gender", userCase.getGender().getIndex());
        params.put("is_single", userCase.getSize().getIndex());
        params.put("family_name", userCase.getName().getFamilyName());
        params.put("given_name", userCase.getName().getGivenName());
        // namecount is the String length of the given name, so a two-character given name sends 2.
        // The given name must be non-null, since length() is called on it.
        params.put("namecount", userCase.getName().getGivenName().length());


        NameApi.getInstance().<BaziLuckyBean>getBaziLucky(tag, ApiSigner.jixiongUrl, params).subscribeOn(Schedulers.io()).compose(getRxLifecycle().disposeObservableWhen(LifecyclePublisher.ON_DESTROY)).subscribe(new Observer<BaziLuckyBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaziLuckyBean result) {
                // Loading is cleared first, so it is gone on both the accepted and the rejected
                // path.
                dismissLoading();
                // Only ret 1 with non-null data passes. Anything else is reported as code 1000
                // through the tips dialog, whose confirm button finishes the activity.
                if (result.getData() == null || result.getRet() != 1) {
                    handleError(new ConverterException("EMPTY", 1000));
                    return;
                }
                callBack.get(result);
            }

            @Override
            public void onError(Throwable e) {
                // Failures show the tips dialog for a ConverterException and the retry dialog for
                // anything else, and loading is dismissed after the dialog is shown.
                handleError(e);
                dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
