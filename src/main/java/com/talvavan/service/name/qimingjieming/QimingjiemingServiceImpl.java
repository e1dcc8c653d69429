/*
 * Turns a module request from another module into the same handling as a tapped tile by handing it
 * to AdClickHandler.
 */
package com.talvavan.service.name.qimingjieming;

import android.app.Activity;
import android.content.Context;

import app.ad.AdClickHandler;

/**
 * The naming app's modules as other modules open them: each goes through AdClickHandler like a
 * tap on a home tile.
 */
public class QimingjiemingServiceImpl implements QimingjiemingService {

    @Override
    public void openModule(Context context, String moduleName, String data) {
        // A Context that is not an Activity, such as the application context, is silently ignored
        // because the handler needs an Activity.
        if (context instanceof Activity) {
            AdClickHandler.getInstance().handleModule((Activity) context, moduleName, data);
        }
    }
}
