/*
 * Opens the system share chooser with a plain-text invitation. The subject is the app name, and
 * the text is the invite string formatted with this app's package name.
 */
package oms.mmc.app.eightcharacters.tools;

import android.app.Activity;
import android.content.Intent;

import oms.mmc.app.eightcharacters.R;

/**
 * 用系统分享把应用推荐给好友。
 */
public class ShareHelper {

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.eightcharacters_app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.bazi_share_invite_text, activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.bazi_share_invite_title)));
    }
}
