/*
 * Returns fixed identifiers. The app id is read from BaseApplication.productId on every call, so
 * it follows any later change to that field.
 */
package oms.mmc.app.eightcharacters.tools;

import com.talvavan.lib.base.BaseApplication;

public class AppConstants {
    public static String getAppId(){
        return BaseApplication.productId;
    }

    public static String getModuleName(){
        return "bazipaipan";
    }

    public static String getPlatform(){
        return "Android";
    }
}
