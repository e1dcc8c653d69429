/*
 * Keeps two red-dot flags in the "ShowHotDot" preferences file. Each flag reads true until its
 * clear method writes false. No method here sets a flag back to true, so once cleared a dot stays
 * hidden until the preferences are wiped.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class HotDotPrefs {

    /**
     * Defaults to true, so the dot shows on first launch.
     */
    public static boolean isYunChengHotDotShown(Context mContext){
        return mContext.getSharedPreferences("ShowHotDot",Context.MODE_PRIVATE).getBoolean("SpShowYunChengMain",true);
    }


    public static void clearYunChengHotDot(Context mContext){
        SharedPreferences sp=mContext.getSharedPreferences("ShowHotDot",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("SpShowYunChengMain",false);
        // apply() writes asynchronously, but the in-memory value changes at once, so an immediate
        // isYunChengHotDotShown returns false.
        edit.apply();
    }

    /**
     * Uses the same file as the YunCheng flag but its own key; the two flags never affect each
     * other.
     */
    public static void clearLanvaVikHotDot(Context mContext){
        SharedPreferences sp=mContext.getSharedPreferences("ShowHotDot",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("showLanvaVikHotDotkey_",false);
        edit.apply();
    }


    /**
     * Defaults to true until clearLanvaVikHotDot has run.
     */
    public static boolean isLanvaVikHotDotShown(Context mContext){
        return mContext.getSharedPreferences("ShowHotDot",Context.MODE_PRIVATE).getBoolean("showLanvaVikHotDotkey_",true);
    }


}
