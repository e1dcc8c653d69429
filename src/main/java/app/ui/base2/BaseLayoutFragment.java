package app.ui.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import app.ui.handler.KeyEventHandler;

/**
 * 基础Fragment，负责加载布局并分发生命周期
 */
public abstract class BaseLayoutFragment extends KeyEventHandler {

    protected View contentView;//主界面布局

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onViewReady();



    /**
     * Exposed through getLifecyclePublisher so other objects can bind work to this fragment's
     * lifecycle events.
     */
    protected final LifecyclePublisher lifecyclePublisher = new LifecyclePublisher();

    @Override
    public <T extends View> T findView(int resourceId) {
        if (contentView == null) {
            return null;
        }
        return (T) contentView.findViewById(resourceId);
    }

    @Override
    public void u0() {
        super.u0();
        lifecyclePublisher.g();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecyclePublisher.e();
    }

    @Override
    public void C0() {
        super.C0();
        lifecyclePublisher.h();
    }

    @Override
    public void H0() {
        super.H0();
        lifecyclePublisher.i();
    }

    @Override
    public void J0() {
        super.J0();
        lifecyclePublisher.j();
    }


    @Override
    public void K0() {
        super.K0();
        lifecyclePublisher.k();
    }

    public LifecyclePublisher getLifecyclePublisher() {
        return lifecyclePublisher;
    }

    protected void createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false. The container only provides layout params.
        contentView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecyclePublisher.b();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecyclePublisher.b();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecyclePublisher.c();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        lifecyclePublisher.d();
        // The layout is inflated once. Later view recreations reuse contentView, so initView and
        // onViewReady run only the first time.
        if (contentView == null) {
            createView(inflater, container);
            initView();
            onViewReady();
        }
        // A reused view may still belong to its old parent, and returning it while attached would
        // throw when it is added again.
        final ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void t0() {
        super.t0();
        lifecyclePublisher.f();
    }


}
