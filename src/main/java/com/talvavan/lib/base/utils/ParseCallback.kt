/*
 * Receives the result of parsing an SVGA file. On success it shows the target view and starts the
 * animation. On failure it hides the view and reports the error.
 */
package com.talvavan.lib.base.utils

import android.view.View
import com.talvavan.lib.base.utils.SVGAAnimationPlayer.OnAnimationListener
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class ParseCallback(
    private val listener: OnAnimationListener?,
    private val targetImageView: SVGAImageView
) : SVGAParser.ParseCompletion {
    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
        // onStart fires before the view becomes visible and playback begins.
        listener?.onStart()
        targetImageView.visibility = View.VISIBLE
        val drawable = SVGADrawable(svgaVideoEntity)
        targetImageView.setImageDrawable(drawable)
        targetImageView.startAnimation()
    }

    override fun onError() {
        targetImageView.visibility = View.GONE
        listener?.onError()
    }
}
