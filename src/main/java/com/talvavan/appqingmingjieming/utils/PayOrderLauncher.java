/*
 * Passes a user case and a service's code to NameDisplayAndPayActivity, which opens on that
 * service's tab.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;

import com.talvavan.appqingmingjieming.ui.activity.NameDisplayAndPayActivity;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

/**
 * Opens the names and pay page of the case on the tab of the chosen paid service.
 */
public class PayOrderLauncher {

    public static void start(Activity activity, UserCaseBean userCase, ApiPayListBean.DataBean service, String intentMode) {
        // A missing argument makes the call do nothing, without an error.
        if (activity == null || userCase == null || service == null) {
            return;
        }
        NameDisplayAndPayActivity.startWithDefaultTab(activity, userCase, service.getCode(), intentMode);
    }
}
