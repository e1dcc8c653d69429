/*
 * Implements ImageLoaderInterface with Glide, and plays SVGA animations through a separate player.
 * Every method except preloadImageBeforeShow first returns if ActivityUtils reports the activity
 * invalid. It then passes the activity and target to GlideImageHelper, whose lambda supplies the
 * context, the source and, for view loads, the ImageView or container. GIF and SVGA targets are
 * recognised only by the suffix of a String target. Everything else is a plain Glide load that
 * uses defaultImage as both placeholder and error image.
 */
package com.talvavan.lib.base.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAImageView
import imagehelper.GlideImageHelper
import app.image.ImageLoaderManager
import oms.mmc.fast.base.imageloader.ImageLoaderInterface

class FastGlideImageLoader : ImageLoaderInterface {

    override fun getCacheImageAsDrawable(activity: Activity?, target: Any?, callback: (Drawable) -> Unit) {
        if (ActivityUtils.isActivityInvalid(activity)) return

        // get() blocks until Glide finishes, so the callback runs on whatever thread fetchImage
        // invokes this lambda on.
        GlideImageHelper.fetchImage(activity, target) { ctx, source ->
            try {
                val drawable = Glide.with(ctx)
                    .load(source)
                    .apply(RequestOptions().priority(Priority.IMMEDIATE))
                    .submit()
                    .get()
                callback(drawable)
            } catch (e: Exception) {
                // A failed load is only logged and the callback is never called, so callers cannot
                // tell a failure from a pending load. A null message is logged as empty text.
                Log.e(this::class.java.simpleName, e.message ?: "")
            }
        }
    }

    override fun loadGif(activity: Activity?, target: Any?, view: ImageView?, defaultImage: Int) {
        if (ActivityUtils.isActivityInvalid(activity)) return
        GlideImageHelper.loadImage(activity, target, view) { ctx, source, imageView ->
            Glide.with(ctx)
                .asGif()
                .load(source)
                .apply(RequestOptions().placeholder(defaultImage).error(defaultImage))
                .into(imageView)
        }
    }

    override fun loadImage(activity: Activity?, target: Any?, view: ImageView?, defaultImage: Int) {
        if (ActivityUtils.isActivityInvalid(activity)) return
        GlideImageHelper.loadImage(activity, target, view) { ctx, source, imageView ->
            Glide.with(ctx)
                .load(source)
                .apply(RequestOptions().placeholder(defaultImage).error(defaultImage))
                .into(imageView)
        }
    }

    override fun loadImageImmediate(activity: Activity?, target: Any?, view: ImageView?, layout: FrameLayout?, defaultImage: Int) {
        if (ActivityUtils.isActivityInvalid(activity)) return

        // The suffix test is case-sensitive and only applies to String targets. For example,
        // "a.GIF" or a Uri ending in .gif falls through to the plain image branch.
        if (target is String && target.endsWith(".gif")) {
            GlideImageHelper.loadImageWithLayout(activity, target, view, layout) { ctx, source, imageView, svgContainer ->
                imageView.visibility = View.VISIBLE
                // Clearing the container first means repeated calls on the same layout do not
                // leave an old SVGA player behind the GIF.
                svgContainer.removeAllViews()
                svgContainer.visibility = View.GONE

                Glide.with(ctx)
                    .asGif()
                    .load(source)
                    .apply(RequestOptions().placeholder(defaultImage).error(defaultImage).priority(Priority.IMMEDIATE))
                    .into(imageView)
            }
        } else if (target is String && target.endsWith(".svga")) {
            GlideImageHelper.loadImageWithLayout(activity, target, view, layout) { ctx, source, imageView, svgContainer ->
                imageView.visibility = View.GONE
                // Each call builds a new SVGAImageView, so the container must be emptied to keep
                // only the newest animation.
                svgContainer.removeAllViews()
                svgContainer.visibility = View.VISIBLE

                SVGAImageView(ctx).let {
                    // -1 for both sizes is MATCH_PARENT, which makes the player fill the
                    // container.
                    svgContainer.addView(it, ViewGroup.LayoutParams(-1, -1))
                    SVGAAnimationPlayer(ctx).play(source, it, null)
                }
            }
        } else {
            GlideImageHelper.loadImage(activity, target, view) { ctx, source, imageView ->
                Glide.with(ctx)
                    .load(source)
                    .apply(RequestOptions().placeholder(defaultImage).error(defaultImage).priority(Priority.IMMEDIATE))
                    .into(imageView)
            }
        }
    }

    override fun loadImageOrGif(activity: Activity?, target: Any?, view: ImageView?, defaultImage: Int) {
        if (ActivityUtils.isActivityInvalid(activity)) return
        // The activity is checked here and again inside the delegate. Only String targets ending
        // exactly in ".gif" take the GIF path.
        if (target is String && target.endsWith(".gif")) {
            loadGif(activity, target, view, defaultImage)
        } else {
            loadImage(activity, target, view, defaultImage)
        }
    }

    override fun loadImageThumbnail(activity: Activity?, target: Any?, imageView: ImageView, defaultImage: Int, sizeMultiplier: Float) {
        if (ActivityUtils.isActivityInvalid(activity)) return

        // Unlike the view loaders, this one uses fetchImage with a non-null ImageView. Glide first
        // shows a copy scaled by sizeMultiplier, so 0.25 gives a quarter-size preview before the
        // full image.
        GlideImageHelper.fetchImage(activity, target) { ctx, source ->
            Glide.with(ctx)
                .load(source)
                .apply(RequestOptions().placeholder(defaultImage).error(defaultImage).priority(Priority.IMMEDIATE))
                .thumbnail(sizeMultiplier)
                .into(imageView)
        }
    }

    override fun loadImageToRound(activity: Activity?, target: Any?, view: ImageView?, defaultImage: Int) {
        if (ActivityUtils.isActivityInvalid(activity)) return

        GlideImageHelper.loadImage(activity, target, view) { ctx, source, imageView ->
            if (source is String) {
                ImageLoaderManager.getInstance().loadRoundUrlImage(ctx, source, imageView, defaultImage)
            }
        }
    }

    override fun preloadImage(activity: Activity?, target: Any?) {
        if (ActivityUtils.isActivityInvalid(activity)) return

        // No view is involved. preload() only warms Glide's cache so a later load of the same
        // source can be served from it.
        GlideImageHelper.fetchImage(activity, target) { ctx, source ->
            Glide.with(ctx)
                .load(source)
                .apply(RequestOptions().priority(Priority.IMMEDIATE))
                .preload()
        }
    }

    /**
     * The interface's own implementation is used unchanged, with no activity check here.
     */
    override fun preloadImageBeforeShow(context: Activity?, target: Any?, callback: ((Boolean) -> Unit)?) {
        super.preloadImageBeforeShow(context, target, callback)
    }
}
