/*
 * Implements ImageLoader with Glide. Bitmap loads go to a target that reports to a callback, view
 * loads go straight into the ImageView, and the round variant adds a circle crop.
 */
package mmc.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The ImageLoader on Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadImageToBitmap(Context context, String url, final LoadImageCallback callback) {
        // CustomTarget is bound to no view, so the bitmap only reaches the caller through
        // callback.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFail();
            }

            // The bitmap is not held in this target, so there is nothing here to release when
            // Glide clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadUrlImage(Activity activity, ImageView imageView, String url, int defRes) {
        // The same defRes serves as the placeholder while loading and as the image shown on
        // failure.
        Glide.with(activity).load(url).placeholder(defRes).error(defRes).into(imageView);
    }

    @Override
    public void loadUrlImageToRound(Activity activity, ImageView imageView, String url, int defRes) {
        Glide.with(activity).load(url).placeholder(defRes).error(defRes).circleCrop().into(imageView);
    }
}
