/*
 * Base class for request helpers that own one screen's loading, error-tips and retry dialogs and
 * tie them to its lifecycle. A subclass calls showLoading before a request, dismissLoading when it
 * ends, and handleError on failure. handleError shows either a tips dialog or a retry dialog that
 * calls the subclass's onRetry. getRxLifecycle supplies the binding that disposes subscriptions on
 * destroy, and the ON_DESTROY observer dismisses every dialog before calling onRelease so the
 * subclass can cancel its requests.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.loading.LoadingDialog;
import app.loading.NetworkTipsDialog;

import app.ui.base2.BaseLayoutFragment;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.talvavan.core.name.repository.network.ConverterException;
import com.talvavan.core.name.repository.ui.TipsConfirmDialog;

import oms.mmc.util.MMCUtil;

public abstract class BaseRequestAdapter implements LifecycleObserver {
    public TipsConfirmDialog tipsDialog;
    public LoadingDialog loadingDialog;
    NetworkTipsDialog retryDialog;
    public Activity activity;
    private BaseLayoutFragment host;

    public BaseRequestAdapter(Activity activity) {
        this.activity = activity;
        // Only a FragmentActivity exposes a Lifecycle here. For a plain Activity no observer is
        // added, so onDestroy and onRelease never run automatically.
        if (activity instanceof FragmentActivity) {
            FragmentActivity activity1 = (FragmentActivity) activity;
            activity1.getLifecycle().addObserver(this);
        }
    }

    public BaseRequestAdapter(BaseLayoutFragment fragment) {
        host = fragment;
        host.getLifecycle().addObserver(this);
        // Taken from the fragment at construction. It is null if the fragment is not attached yet,
        // and then every dialog method returns early.
        activity = host.getActivity();
    }


    abstract void onRetry();

    private void showTips(String message) {
        if (activity == null || MMCUtil.isFinishing(activity)) return;

        // Created once and reused, so later calls only replace the message. Confirming the dialog
        // finishes the activity.
        if (tipsDialog == null)
            tipsDialog = new TipsConfirmDialog(activity, new TipsConfirmDialog.OnPingJialListener() {
                @Override
                public void onClickCancel() {

                }

                @Override
                public void onClickCommit() {
                    activity.finish();
                }
            });

        tipsDialog.setTips(message);

        if (!tipsDialog.isShowing()) tipsDialog.show();
    }

    private void showRetryDialog() {
        if (activity == null || MMCUtil.isFinishing(activity)) return;
        // A new dialog is built on every call, unlike the tips dialog.
        retryDialog = new NetworkTipsDialog(activity, new Runnable() {
            @Override
            public void run() {
                onRetry();
            }

        });

        retryDialog.show();
    }

    public void dismissLoading() {
        if (activity == null || MMCUtil.isFinishing(activity)) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public LifecyclePublisher getLifecyclePublisher() {
        if (host != null)
            return host.getLifecyclePublisher();

        return null;
    }

    /**
     * A fragment host's publisher takes priority. Otherwise the binding is made on the activity.
     */
    public RxLifecycle getRxLifecycle() {

        if (getLifecyclePublisher() != null) {
            return RxLifecycle.bind(getLifecyclePublisher());
        }

        return RxLifecycle.bind(activity);
    }

    public void handleError(Throwable e) {

        // A ConverterException carries a code that is turned into the message for the tips dialog;
        // any other throwable offers a retry. In both cases the OkGo cache is cleared afterwards.
        if (e instanceof ConverterException) {
            ConverterException exce = (ConverterException) e;
            showTips(exce.getErrorMsgByCode(exce.getCode()));
        } else {
            showRetryDialog();
        }

        com.lzy.okgo.db.CacheManager.getInstance().clear();
    }

    public LoadingDialog showLoading() {
        // Returns null while the activity is finishing, so callers must not assume they get a
        // dialog.
        if (MMCUtil.isFinishing(activity)) return null;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setTips("正在请求，请稍候...");
        }

        loadingDialog.setCancelable(true);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (retryDialog != null) {
            retryDialog.dismiss();
            retryDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        // Runs after all dialogs are gone, as the last step of destroy.
        onRelease();
    }

    /**
     * 如果页面被销毁的时候
     * 要释放网络请求
     */
    abstract void onRelease();
}
