/*
 * A tap passes the url and title straight to the in-app browser screen, started from the given
 * activity. Dismissing the image sets off nothing.
 */
package launch;

import android.app.Activity;

import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;

/**
 * What happens around the launch image: a tap opens its page in the app's web page.
 */
public class LaunchImageListener {

    public void onClick(Activity activity, String url, String title) {
        NameWebBrowserActivity.launch(activity, url, title);
    }

    public void onDismiss() {
    }
}
