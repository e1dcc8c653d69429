// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): the view that plays an SVGA animation; with no renderer here, a started animation finishes at once.
package com.opensource.svgaplayer;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Never sends onStep or onRepeat, which SVGAPlayer sends as frames play.
     */
    public void startAnimation() {
        if (getDrawable() instanceof SVGADrawable && callback != null) {
            callback.onFinished();
        }
    }
}
