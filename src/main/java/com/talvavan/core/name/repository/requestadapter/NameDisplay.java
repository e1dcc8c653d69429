/*
 * Requests a list of names for one user case and hands it to a DataCallBack, using the loading,
 * error and lifecycle helpers of BaseRequestAdapter. requestNames stores its arguments, builds the
 * form params and subscribes on an IO thread. It delivers the answer on the main thread until the
 * activity's ON_DESTROY. onRetry replays the stored request, and onRelease cancels what was sent
 * under this class's tag.
 */
package com.talvavan.core.name.repository.requestadapter;

import app.api.NameApi;

import android.app.Activity;

import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameDisplay extends BaseRequestAdapter {

    /**
     * The class name, so every NameDisplay sends and cancels under the same tag.
     */
    private final String tag;

    private UserCaseBean userCase;
    private String field;
    private int gender;
    private DataCallBack callback;

    public NameDisplay(Activity activity) {
        super(activity);
        tag = NameDisplay.class.getName();
    }

    @Override
    void onRetry() {
        requestNames(userCase, field, gender, callback);
    }

    @Override
    void onRelease() {
        NameApi.getInstance().cancel(tag);
    }

    /**
     * 获取名字列表
     *
     * @param field  the kind of names: "ji", "daji", "tuijian", "tianjiang", or a pay field
     * @param gender 1 for a boy, 0 for a girl
     */
    public void requestNames(UserCaseBean user, String field, int gender, DataCallBack callBack) {
        showLoading();
        // Saved so that onRetry sends the same request again.
        userCase = user;
        this.field = field;
        this.gender = gender;
        callback = callBack;
        // user must carry a name, a birthday and a size; a null among them throws here, before any
        // request goes out.
        HttpParams params = new HttpParams();
        params.put("family_name", userCase.getName().getFamilyName());
        params.put("gender", gender);
        // The birthday goes as a solar date with the pattern yyyy-MM-dd HH, trimmed, for example
        // 2020-05-01 08.
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        // is_single is the index of getSize(): 1 for one-character names, 0 for two.
        params.put("is_single", userCase.getSize().getIndex());
        params.put("field", field);

        NameApi.getInstance().<NamesApiBean>getNames(tag, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(getRxLifecycle().disposeObservableWhen(LifecyclePublisher.ON_DESTROY)).subscribe(new Observer<NamesApiBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NamesApiBean result) {
                // The list reaches the callback before the loading view is dismissed.
                callBack.get(result);
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                dismissLoading();
                callBack.error(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
