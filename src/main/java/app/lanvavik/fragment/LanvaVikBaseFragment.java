/*
 * Defers a fragment's data setup until its content view exists and the fragment is visible, and
 * passes user-info broadcasts on to subclasses. onCreateContentView inflates and binds the root
 * view once, then returns that same view on every later call. Visibility arrives through
 * setUserVisibleHint or onHiddenChanged. Both paths, like view creation, end in lazyLoadIfReady,
 * which calls onInitData. onCreate registers a receiver whose broadcasts reach onUserInfoChanged,
 * and onDestroy unregisters it.
 */
package app.lanvavik.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikFragUiInterface;
import com.velviria.lib.jieyizhuanqu.Util.LanvaVikUtil;

import base.BaseFragment;

/**
 * Lazy-init base: onInitData runs once the view is created and the fragment is visible. Because
 * firstLoad is reset on every onCreateContentView, a recreated view triggers init again.
 */
public abstract class LanvaVikBaseFragment extends BaseFragment implements LanvaVikFragUiInterface {
    /**
     * Held for the fragment object's whole life, so a recreated view reuses the inflated layout
     * and onBindView runs once per instance.
     */
    private View rootView;
    private boolean isVisible;
    private boolean firstLoad = true;
    private boolean viewCreated;
    private boolean pendingInit = false;

    @Override
    public void setUserVisibleHint(boolean isLazyFragment) {
        super.setUserVisibleHint(isLazyFragment);
        if (getUserVisibleHint()) {
            // 可见状态
            dispatchVisible();
        } else {
            // 不可见状态
            dispatchInvisible();
        }
    }

    /**
     * 复用已创建的根布局，首次创建时加载并绑定视图
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // rootView需要判断防止重复被添加
            if (null != parent) {
                // A view can have only one parent, so the container would throw when adding the
                // reused view if it were still attached to the old one.
                parent.removeView(rootView);
            }
        } else {
            // 执行layout的加载
            rootView = onLazyCreateView(inflater, container, args);
            onBindView(rootView);
        }
        firstLoad = true;
        viewCreated = true;
        lazyLoadIfReady();
        return rootView;
    }

    /** The view under the id inside the given view. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    protected void setClickListener(View parent, int id, View.OnClickListener listener) {
        parent.findViewById(id).setOnClickListener(listener);
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isVisibleToUser() {
        return isVisible;
    }

    /**
     * 当前 Fragment 是否需要加载最新的用户信息
     */
    protected boolean shouldRegisterReceiver() {
        return true;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * Example: setUserVisibleHint(true) during onCreate sets isVisible, but init waits. The later
     * onCreateContentView sets viewCreated and calls onInitData, clearing firstLoad, so further
     * visible dispatches do nothing until the view is recreated.
     */
    protected void lazyLoadIfReady() {
        if (isViewCreated() && isVisibleToUser()) {
            // 加载时机为 widget可见 && 初始化完成
            if (pendingInit || isFirstLoad()) {
                pendingInit = false;
                firstLoad = false;
                onInitData();
            }
        }
    }

    protected void onUserInfoChanged() {
    }

    public void onReadArguments(Bundle arg) {

    }

    protected void dispatchInvisible() {
        isVisible = false;
    }


    protected void dispatchVisible() {
        isVisible = true;
        lazyLoadIfReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before a subclass's own onCreate body continues, so a subclass can call
        // requestTopView again to replace this default.
        requestTopView(false);
        Bundle bundle = getArguments();
        if (null != bundle && bundle.size() > 0) {
            onReadArguments(bundle);
        }
        // Subclasses return false from shouldRegisterReceiver to skip the receiver;
        // refreshReceiver then stays null and onDestroy skips unregistering.
        if (shouldRegisterReceiver()) {
            refreshReceiver = new RefreshReceiver();
            LanvaVikUtil.registerUserReceiver(getMMCApplication(), refreshReceiver);
        }
    }

    private RefreshReceiver refreshReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != refreshReceiver) {
            LanvaVikUtil.unregisterUserReceiver(getMMCApplication(), refreshReceiver);
        }
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onUserInfoChanged();
        }
    }

    /**
     * 标记视图未创建
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once cleared, lazyLoadIfReady does nothing until onCreateContentView creates the view again.
        viewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // The framework passes true when the fragment is being hidden, so false dispatches visible
        // and may trigger the lazy init.
        if (!isVisibleToUser) {
            dispatchVisible();
        } else {
            dispatchInvisible();
        }
    }
}
