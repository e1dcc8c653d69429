/*
 * Host pages the feature opens through this contract. LanvaVikManager's implementation starts each
 * one with a plain explicit intent from the given activity.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

import android.app.Activity;

/**
 * 宿主负责打开的页面：档案管理、解疑订单和解疑首页。
 */
public interface LanvaVikBaseClickListener {
    void launchUserManager(Activity activity);

    void launchLanvaVikOrder(Activity activity);

    void launchLanvaVikHome(Activity activity);
}
