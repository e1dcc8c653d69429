/*
 * Shows the launch image named by an online parameter for one screen type. prepare must run first:
 * it reads and checks the JSON and keeps it in the singleton's launchImage. showLaunchImage then
 * loads that image, shows it in a full-screen dialog and closes it after SHOW_MILLIS. The listener
 * gets onClick for a tap, and onDismiss whenever nothing is shown, loading fails or the dialog
 * closes, so the caller always learns when to move on, except when the activity is already
 * finishing.
 */
package com.velviria.core.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageLoaderManager;
import launch.LaunchImageListener;
import mmc.image.LoadImageCallback;
import oms.mmc.tools.OnlineData;

/**
 * The launch image (splash ad) of a screen: the online parameter "launch_image_&lt;type&gt;" names
 * it as {"image": url, "url": page, "title": text}. prepare reads it; showLaunchImage shows the
 * image over the screen for three seconds, and a tap opens its page.
 */
public class MMCLaunchImageTools {

    /**
     * Counted from dialog.show, not from the start of the image download.
     */
    private static final long SHOW_MILLIS = 3000L;
    private static MMCLaunchImageTools instance;

    private JSONObject launchImage;

    public static synchronized MMCLaunchImageTools getInstance() {
        if (instance == null) {
            instance = new MMCLaunchImageTools();
        }
        return instance;
    }

    public void prepare(Context context, int type) {
        // Cleared first, so an empty value, bad JSON or a missing image leaves nothing from an
        // earlier prepare to show.
        launchImage = null;
        String value = OnlineData.getInstance().getParam(context, "launch_image_" + type, "");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(value);
            // optString returns an empty string for a missing key, so JSON without an image is
            // dropped here.
            if (!TextUtils.isEmpty(object.optString("image"))) {
                launchImage = object;
            }
        } catch (JSONException e) {
            // Malformed JSON only logs; launchImage stays null and the next show skips straight to
            // onDismiss.
            e.printStackTrace();
        }
    }

    public void showLaunchImage(final Activity activity, int type, final LaunchImageListener listener) {
        if (launchImage == null) {
            // Nothing prepared, so the caller is released at once instead of waiting for a dialog.
            listener.onDismiss();
            return;
        }
        // Captured in a final local, so a later prepare that replaces the field cannot change what
        // this dialog links to.
        final JSONObject shown = launchImage;
        ImageLoaderManager.getInstance().loadBitmap(activity, shown.optString("image"), new LoadImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The bitmap can arrive after the screen has started closing, and showing a dialog
                // on a finishing activity would fail.
                if (activity.isFinishing()) {
                    return;
                }
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
                imageView.setOnClickListener(v -> {
                    dialog.dismiss();
                    listener.onClick(activity, shown.optString("url"), shown.optString("title"));
                });
                dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Fires for every close, whether tap, timeout or back key, so the caller gets one
                // onDismiss per shown dialog.
                dialog.setOnDismissListener(d -> listener.onDismiss());
                dialog.show();
                // Runs on the main looper; the isShowing check skips a dialog already closed by a
                // tap, and the finishing check skips a closing screen.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (dialog.isShowing() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onFail() {
                // A failed load ends the launch step the same way as having no image.
                listener.onDismiss();
            }
        });
    }
}
