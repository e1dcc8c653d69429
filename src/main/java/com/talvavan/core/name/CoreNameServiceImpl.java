/*
 * Implements CoreNameService by handing name and name-analysis requests to their request adapters
 * and sending every other request through NameApi. All the NameApi calls share deliver().
 * deliver() runs the call on an IO thread, switches to the main thread and passes the result or
 * error to the DataCallBack.
 */
package com.talvavan.core.name;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.model.HttpParams;
import com.talvavan.core.name.repository.requestadapter.NameAnalysis;
import com.talvavan.core.name.repository.requestadapter.NameDisplay;
import com.talvavan.core.name.view.ArchiveDisplayView;
import com.talvavan.lib.base.bean.Person;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;

import app.api.NameApi;
import app.ui.base2.BaseLayoutFragment;
import call.ApiCall;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import mmc.image.LoadImageCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The core naming module behind ServiceLocator: each request goes to the names server through
 * NameApi, and the parsed bean comes back through the DataCallBack on the main thread.
 */
public class CoreNameServiceImpl implements CoreNameService {

    /**
     * Every NameApi request from this class carries this same tag.
     */
    private final String tag = CoreNameServiceImpl.class.getName();

    @Override
    public void getNames(FragmentActivity activity, UserCaseBean userCase, String category, boolean male, DataCallBack callBack) {
        // The gender is sent as 1 for male and 0 otherwise.
        new NameDisplay(activity).requestNames(userCase, category, male ? 1 : 0, callBack);
    }

    @Override
    public void getNameAnalysis(Activity activity, UserCaseBean userCase, String type, boolean showLoading, DataCallBack callBack) {
        new NameAnalysis(activity).requestAnalysis(userCase, type, showLoading, callBack);
    }

    @Override
    public void getDalvino(BaseLayoutFragment fragment, UserCaseBean userCase, boolean analyzeGender, DataCallBack callBack) {
        HttpParams params = new HttpParams();
        // A solar date to the hour, such as 1990-01-01 08, trimmed of surrounding spaces.
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        // Without the gender analysis the chart is read as a man's (乾造).
        params.put("gender", analyzeGender ? userCase.getGender().getHttpParams() : "male");
        // Both filter values are sent in one comma-separated parameter.
        params.put("filter", "dalvino,bazipaipan");
        deliver(NameApi.getInstance().getBaziBase(tag, params), callBack);
    }

    @Override
    public void syncArchives(Activity activity, DataCallBack callBack) {
        deliver(NameApi.getInstance().syncArchives(tag), callBack);
    }

    @Override
    public void searchCollections(BaseLayoutFragment fragment, DataCallBack callBack) {
        deliver(NameApi.getInstance().getCollectionList(tag, new HttpParams()), callBack);
    }

    @Override
    public void getPayList(BaseLayoutFragment fragment, String type, DataCallBack callBack, LoadImageCallback imageCallback) {
        deliver(NameApi.getInstance().getPayResources(tag, type), callBack);
    }

    @Override
    public void getPayMsg(Activity activity, DataCallBack callBack) {
        deliver(NameApi.getInstance().getPayTabs(tag), callBack);
    }

    @Override
    public View getAndSetArchiveView(Activity activity, Person person) {
        // A new view is built on every call and filled with the person's archive details.
        ArchiveDisplayView archiveView = new ArchiveDisplayView(activity);
        archiveView.setupArchiveInfo(person);
        return archiveView;
    }

    private <T> void deliver(ApiCall<T> call, DataCallBack callBack) {
        // subscribeOn puts the request on an IO thread and observeOn moves results to the main
        // thread, so the callback may touch views.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T result) {
                // Each emitted result goes to callBack.get as it is; completion reports nothing
                // further.
                callBack.get(result);
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to callBack.error, and after an error get is not called again.
                callBack.error(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
