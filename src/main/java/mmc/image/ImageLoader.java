/*
 * Keeps the image library behind three calls: one hands a decoded bitmap to a callback, and two
 * load straight into an ImageView with a fallback resource.
 */
package mmc.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * Loads images from the web into views or bitmaps.
 */
public interface ImageLoader {

    /**
     * The result comes later through callback, not as a return value.
     */
    void loadImageToBitmap(Context context, String url, LoadImageCallback callback);

    /** defRes shows while loading and when the load fails. */
    void loadUrlImage(Activity activity, ImageView imageView, String url, int defRes);

    /** As loadUrlImage, cut to a circle. */
    void loadUrlImageToRound(Activity activity, ImageView imageView, String url, int defRes);
}
