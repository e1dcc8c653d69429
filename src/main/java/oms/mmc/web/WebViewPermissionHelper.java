/*
 * Requests the camera permission for the hosted page as soon as start is called, and only if it is
 * not already granted. The activity must forward its onRequestPermissionsResult call here, where a
 * grant under this helper's request code reloads the WebView.
 */
package oms.mmc.web;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the camera that pages use for photos before the page needs it, and reloads the page
 * once the user grants it.
 */
public class WebViewPermissionHelper {

    /**
     * Matched against the request code that comes back, so results for other requests are ignored.
     */
    private static final int REQUEST_CAMERA = 1002;

    private final Activity activity;
    private final WebView webView;

    public WebViewPermissionHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void start() {
        if (activity == null) {
            return;
        }
        // When the permission is already granted, nothing is requested and nothing is reloaded.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so the length is checked
        // before index 0 is read. A denial leaves the page as it is.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && webView != null) {
            webView.reload();
        }
    }
}
