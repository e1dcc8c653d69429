/*
 * Gives one shared entry point for image loading. A lazily created single instance holds an
 * ImageLoader, and each load method checks that the Activity is usable before forwarding to that
 * loader. A loader set with setImageLoader replaces the default.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import mmc.image.GlideImageLoader;
import mmc.image.ImageLoader;
import mmc.image.LoadImageCallback;

public class ImageLoaderManager {

    private ImageLoader imageLoader;

    public static final ImageLoaderManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Creates a GlideImageLoader on first use when none was set, including after
     * setImageLoader(null).
     */
    public ImageLoader getImageLoader() {
        ImageLoader temp = this.imageLoader;
        if (temp == null) {
            temp = new GlideImageLoader();
            imageLoader = temp;
        }
        return temp;
    }

    /**
     * Null counts as invalid, and an Activity counts as invalid once it is finishing or destroyed.
     * Any other non-null context is valid.
     */
    public boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            if (activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public void loadBitmap(Activity context, String url, LoadImageCallback callback) {
        // Requests for an invalid context are dropped silently, with no callback invoked.
        if (!isContextInvalid(context)) {
            getImageLoader().loadImageToBitmap(context, url, callback);
        }
    }

    public void loadUrlImage(Activity context, String url, ImageView targetView, int defRes) {
        if (!isContextInvalid(context)) {
            getImageLoader().loadUrlImage(context, targetView, url, defRes);
        }
    }

    public void loadRoundUrlImage(Activity context, String url, ImageView targetView, int defRes) {

        if (!isContextInvalid(context)) {
            getImageLoader().loadUrlImageToRound(context, targetView, url, defRes);
        }
    }


    public ImageLoaderManager setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * The holder class is initialized on first access from getInstance, so the instance is created
     * lazily and only once.
     */
    private static class SingletonHolder {
        private final static ImageLoaderManager instance = new ImageLoaderManager();
    }

    private ImageLoaderManager() {
    }
}
