/*
 * Fetches detailed bazi data for a user on a fragment-hosted screen and hands it to a
 * DataCallBack. A null result is turned into a ConverterException so the base class shows the tips
 * dialog, and other failures go to handleError. The loading dialog is dismissed only when the
 * stream completes. The subscription is bound to the host's ON_DESTROY event through
 * getRxLifecycle.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import app.api.NameApi;

import com.talvavan.core.name.repository.network.ConverterException;
import com.talvavan.lib.base.name.bean.NameJingYingBzXiangPi;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import app.ui.base2.BaseLayoutFragment;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameBaZiJingPiRequestAdapter extends BaseRequestAdapter {


    private final String tag;
    private Activity activity2;

    public NameBaZiJingPiRequestAdapter(BaseLayoutFragment host) {
        super(host);
        tag = NameBaZiJingPiRequestAdapter.class.getName();
        activity2 = host.getActivity();
    }

    @Override
    void onRetry() {
    }

    @Override
    void onRelease() {

    }


    /**
     * No loading dialog is opened here. The dismissal in onComplete affects only one a caller
     * opened through showLoading.
     */
    public void requestJingPi(UserCaseBean user, DataCallBack callBack) {

        HttpParams params = new HttpParams();
        // Sends the gender's HTTP form, the full name and a birthday without seconds, rather than
        // the index-based fields the other adapters send.
        params.put("gender", user.getGender().getHttpParams());
        params.put("name", user.getName().getNames());
        params.put("birthday", user.getBirthday().getApiFormatWithOutSecond());

        NameApi.getInstance().<NameJingYingBzXiangPi>getBaziChild(tag, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getRxLifecycle().disposeObservableWhen(LifecyclePublisher.ON_DESTROY)).subscribe(new Observer<NameJingYingBzXiangPi>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NameJingYingBzXiangPi result) {
                if (result == null) {
                    // A null body becomes code 1000, so the tips dialog reports it; that dialog's
                    // confirm button finishes the activity.
                    handleError(new ConverterException("EMPTY", 1000));
                    return;
                }
                callBack.get(result);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onComplete() {
                // Completion is the only place this adapter dismisses loading.
                dismissLoading();
            }
        });
    }


}
