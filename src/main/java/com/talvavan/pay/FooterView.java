/*
 * A list footer that inflates pay_footer_view into itself and holds its four state panels.
 * setMaskState makes the footer visible and shows the one panel matching the given code while
 * hiding the other three. Codes other than 5, 1, 2 and 3 leave all four panels gone but the footer
 * itself visible.
 */
package com.talvavan.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FooterView extends RelativeLayout {

    //加载更多的等待View
    private ViewGroup loadWaitView;
    //加载更多正在加载的View
    private ViewGroup loadingView;
    //加载更多加载失败的View
    private ViewGroup loadFailView;
    //加载更多加载结束的View
    private ViewGroup loadEndView;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children here, so the findViewById
        // lookups below must run after it.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_footer_view, this);

        loadWaitView = (ViewGroup)findViewById(R.id.load_more_load_wait_view);
        loadingView = (ViewGroup)findViewById(R.id.load_more_loading_view);
        loadFailView = (ViewGroup)findViewById(R.id.load_more_load_fail_view);
        loadEndView = (ViewGroup)findViewById(R.id.load_more_load_end_view);
    }

    // 状态：5 等待，1 加载中，2 加载失败，3 加载结束
    public void setMaskState(@FooterMaskState int state) {
        // The footer is shown first, so a footer that was set GONE reappears on any state change.
        setVisibility(View.VISIBLE);
        loadWaitView.setVisibility(state == 5 ? VISIBLE : GONE);
        loadingView.setVisibility(state == 1 ? VISIBLE : GONE);
        loadFailView.setVisibility(state == 2 ? VISIBLE : GONE);
        loadEndView.setVisibility(state == 3 ? View.VISIBLE : GONE);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FooterMaskState {
    }
}
