/*
 * Plays SVGA animations from a URL into an SVGAImageView. play first attaches an AnimationCallback
 * for completion. It then decodes the URL with a ParseCallback, which either shows and starts the
 * view or hides it. A companion helper installs a disk-backed HTTP response cache.
 */
package com.talvavan.lib.base.utils

import android.content.Context
import android.net.http.HttpResponseCache
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.io.File
import java.net.URL

class SVGAAnimationPlayer(private val context: Context?) {
    private val parser: SVGAParser? = SVGAParser(context)

    interface OnAnimationListener {
        fun onError()
        fun onStart()
        fun onComplete()
    }

    fun play(
        url: String?,
        targetImageView: SVGAImageView,
        listener: OnAnimationListener?
    ) {
        // The callback is attached before decoding starts, so the finish of this playback reaches
        // the listener.
        targetImageView.callback = AnimationCallback(listener)
        try {
            // A null or malformed url makes URL throw; the catch only logs it, and no listener
            // method is called.
            parser?.decodeFromURL(URL(url), ParseCallback(listener, targetImageView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun installHttpCache(context: Context) {
            try {
                // The cache lives in the http folder of the app cache directory, capped at
                // 1024*1024*128 = 134,217,728 bytes.
                HttpResponseCache.install(
                    File(
                        context.applicationContext.cacheDir,
                        "http"
                    ), 1024 * 1024 * 128.toLong()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
