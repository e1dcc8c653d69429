/*
 * Process-wide holder that fetches pay data from the CoreNameService returned by ServiceLocator
 * and hands the results to caller callbacks. getPayList queries the service on every call and
 * keeps the latest list. getPayTab fetches the tab once, caches it, and answers later calls from
 * the cache. A result that is not the expected bean type is dropped, and neither callback method
 * is called.
 */
package com.talvavan.appqingmingjieming.repository.singleton;

import android.app.Activity;

import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;

import app.ui.base2.BaseLayoutFragment;

import mmc.image.LoadImageCallback;

import app.service.ServiceLocator;

/**
 * 支付页面接口数据和服务管理类
 */
public class PayManager {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static PayManager instance;
    private ApiPayListBean payList;
    private ApiPayTab payTab;
    /**
     * Resolved once, when the singleton is built. If it is null, both fetch methods return without
     * ever calling back.
     */
    private CoreNameService nameService = ServiceLocator.getInstance().getCoreNameService();

    private PayManager() {

    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 获取支付价格数据
     */
    public void getPayList(BaseLayoutFragment targetFragment, String null1, CallBack callBack, LoadImageCallback null2) {
        if (nameService != null) {
            nameService.getPayList(targetFragment, null, new DataCallBack() {
                @Override
                public void error(Object error) {
                    callBack.Error(error);
                }

                @Override
                public void get(Object obj) {
                    if (obj instanceof ApiPayListBean) {
                        payList = (ApiPayListBean) obj;
                        callBack.Success(payList);
                    }
                }
            }, null2);
        }
    }

    public void getPayTab(Activity activity, CallBack2 callBack) {
        // Once a tab has been loaded, later calls get it synchronously, without another service
        // request.
        if (payTab != null) {
            callBack.Success(payTab);
            return;
        }
        if (nameService != null) {
            nameService.getPayMsg(activity, new DataCallBack() {
                @Override
                public void get(Object obj) {
                    if (obj instanceof ApiPayTab) {
                        payTab = (ApiPayTab) obj;
                        callBack.Success(payTab);
                    }
                }

                // A failure leaves payTab null, so the next call fetches again. The caller's Error
                // method is not called from here.
                @Override
                public void error(Object error) {

                }
            });
        }
    }

    /**
     * Callback for getPayList; Error receives the service's error object unchanged.
     */
    public interface CallBack {
        void Success(ApiPayListBean apiPayListBean);

        void Error(Object error);
    }

    public interface CallBack2 {
        void Success(ApiPayTab apiPayListBean);

        void Error(Object error);
    }

    public interface ImageCallBack {
        void Success();

        void Error(Object error);
    }
}
