/*
 * Configuration built from a Context that sets the inherited environment value to 0 at
 * construction.
 */
package app.config;

import android.content.Context;

import config.ContextConfigBase;

public class ContextConfig extends ContextConfigBase {

    public ContextConfig(Context context) {
        super(context);

        // 设置环境
        environment = 0;


    }

}
