/*
 * A single entry point that opens a module of the app by name, passing a data string along.
 */
package com.talvavan.service.name.qimingjieming;

import android.content.Context;

/**
 * The naming app as other modules reach it (through ServiceLocator): opens one of its modules.
 */
public interface QimingjiemingService {
    void openModule(Context context, String moduleName, String data);
}
