/*
 * Stores one boolean in the "GuideName" preferences file that records whether the guide has been
 * shown. It reads false until setGuideShown writes a value.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;

import com.talvavan.lib.base.BaseApplication;

public class GuidePrefs {

    /**
     * commit() writes to disk synchronously before returning, so a later isGuideShown call sees
     * the new value.
     */
    public static void setGuideShown(boolean hasShown){
        BaseApplication.getInstance().getSharedPreferences("GuideName", Context.MODE_PRIVATE).edit().putBoolean("SpGuideMark", hasShown).commit();
    }

    /**
     * 是不是已经显示过了
     * @return
     */
    public static boolean isGuideShown(){
        // Returns false when the key has never been written.
        return BaseApplication.getInstance().getSharedPreferences("GuideName", Context.MODE_PRIVATE).getBoolean("SpGuideMark", false);
    }

}
