/*
 * Adapts SVGA playback callbacks to an OnAnimationListener, passing on only the finish event.
 */
package com.talvavan.lib.base.utils

import com.talvavan.lib.base.utils.SVGAAnimationPlayer.OnAnimationListener
import com.opensource.svgaplayer.SVGACallback

class AnimationCallback(private val listener: OnAnimationListener?) : SVGACallback {
    override fun onPause() {}
    /**
     * A null listener means the finish event is dropped without effect.
     */
    override fun onFinished() {
        listener?.onComplete()
    }

    override fun onRepeat() {}
    override fun onStep(frame: Int, percentage: Double) {}
}
