/*
 * Receives the result of a bitmap load: the decoded bitmap, or a failure with no cause given.
 */
package mmc.image;

import android.graphics.Bitmap;

/**
 * The answer of a bitmap load.
 */
public interface LoadImageCallback {

    void onSuccess(Bitmap bitmap);

    void onFail();
}
