/*
 * Base fragment, built on KeyEventHandler, that inflates its layout once and keeps that view
 * across view re-creation. Every lifecycle callback calls super first, then the matching
 * LifecyclePublisher method. On the first onCreateView it inflates getLayoutId(), then calls
 * initView and then onViewReady. Later calls detach the cached contentView from any earlier parent
 * before returning it.
 */
package app.ui.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import base.KeyEventHandler;

/**
 * 基础Fragment，负责加载布局并分发生命周期
 */
public abstract class BaseLayoutFragment extends KeyEventHandler {

    /**
     * Kept after onDestroyView, so the same instance comes back when the view is created again.
     */
    protected View contentView;//主界面布局

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onViewReady();



    /**
     * Each lifecycle override updates it right after the super call; getLifecyclePublisher hands
     * it to outside code.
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
    public void onDetach() {
        super.onDetach();
        lifecyclePublisher.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecyclePublisher.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecyclePublisher.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecyclePublisher.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecyclePublisher.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        lifecyclePublisher.onStop();
    }

    public LifecyclePublisher getLifecyclePublisher() {
        return lifecyclePublisher;
    }

    protected void createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the framework adds the returned view to the container.
        contentView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecyclePublisher.onAttach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecyclePublisher.onAttach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecyclePublisher.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        lifecyclePublisher.onCreateView();
        // Inflation, initView and onViewReady run only on the first call; a rebuilt view reuses
        // contentView as it is.
        if (contentView == null) {
            createView(inflater, container);
            initView();
            onViewReady();
        }
        // Adding a view that still has a parent throws IllegalStateException, so the cached view
        // is first removed from its old container.
        final ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecyclePublisher.onDestroyView();
    }


}
