/*
 * Each step feeds the next: the View returned by onLazyCreateView is the one onBindView searches,
 * and onInitData fills the controls found there.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载页面的三个步骤：建视图、找控件、可见后加载数据。
 */
public interface LanvaVikFragUiInterface {
    View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle state);

    void onBindView(View view);

    void onInitData();
}
