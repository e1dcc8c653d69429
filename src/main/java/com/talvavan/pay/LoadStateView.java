/*
 * A full-screen state overlay that inflates pay_loadstatus_view and switches among three panels,
 * or hides itself. The panels are a loading panel with a frame animation, a failure panel that
 * takes a reload click listener, and an empty-data panel. applyState drives it together with a
 * content view, showing that view only when the overlay is hidden. reloadLayout swaps in the
 * pay_loadstatus_view2 layout and looks the panels up again.
 */
package com.talvavan.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * App加载状态View
 *
 * 可以显示加载、加载失败、空数据
 */
public class LoadStateView extends FrameLayout {
    //加载中状态的Layout
    private ViewGroup loadingLayout;
    //加载中Mask动画
    private AnimationDrawable loadingAnimation;
    //加载失败的Layout
    private ViewGroup failLayout;
    //加载无数据的Layout
    private ViewGroup emptyLayout;
    //空数据内容提示语
    private TextView emptyText;
    //无数据时的内容
    private ImageView emptyImage;


    public LoadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view before initViews, whose lookups need its children.
        inflate(context, R.layout.pay_loadstatus_view, this);
        initViews(false);
    }

    /**
     * The reload flag skips reading the loading image, so after reloadLayout the animation that is
     * started and stopped is still the one taken from the first layout.
     */
    private void initViews(boolean reload) {
        setBackgroundColor(Color.WHITE);
        loadingLayout = (ViewGroup)findViewById(R.id.pay_wait_loading_layout);
        if (!reload) {
            ImageView loadingImg = (ImageView)findViewById(R.id.pay_wait_loading_img);
            // The loading image's background must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            loadingAnimation = (AnimationDrawable)loadingImg.getBackground();
        }

        failLayout = (ViewGroup)findViewById(R.id.pay_wait_fail_layout);

        emptyLayout = (ViewGroup)findViewById(R.id.pay_wait_none_layout);
        emptyImage = (ImageView)findViewById(R.id.pay_wait_empty_img);
        emptyText = (TextView)findViewById(R.id.pay_wait_empty_text);
    }

    // 状态：2 加载失败，3 无数据，4 隐藏，其他为加载中
    public static void applyState(View nextView, LoadStateView stateView, int wantState, View.OnClickListener reloadListener) {
        // For example, wantState 4 hides the overlay and shows nextView, while 0, 1 or any other
        // code not listed shows loading and hides nextView.
        switch (wantState) {
            case 2:
                stateView.setFail(reloadListener);
                nextView.setVisibility(GONE);
                break;
            case 3:
                stateView.showEmpty();
                nextView.setVisibility(GONE);
                break;
            case 4:
                stateView.hide();
                nextView.setVisibility(VISIBLE);
                break;
            default:
                stateView.showLoading();
                nextView.setVisibility(GONE);
                break;
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        // Starting only when not running keeps repeated showLoading calls from restarting the
        // animation.
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
        failLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
    }

    /**
     * 显示空数据状态
     */
    public void showEmpty() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        failLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
    }

    /**
     * 设置空数据的内容
     */
    public void setEmptyContent(int text, int img) {
        // Both arguments are resource ids, a string and a drawable.
        emptyText.setText(text);
        emptyImage.setImageResource(img);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Only visibility changes here; a running loading animation is left running.
        setVisibility(GONE);
    }

    public void reloadLayout() {
        // Old children are removed first so the lookups in initViews find the new layout's views
        // rather than the old ones.
        removeAllViews();
        View.inflate(getContext(), R.layout.pay_loadstatus_view2, this);
        initViews(true);
    }

    /**
     * 设置失败状态
     */
    public void setFail(OnClickListener reloadListener) {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        failLayout.setVisibility(VISIBLE);
        // The listener is replaced on every call, so the latest setFail decides the reload action.
        failLayout.setOnClickListener(reloadListener);
        emptyLayout.setVisibility(GONE);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadMaskState {
    }
}
