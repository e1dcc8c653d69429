// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): hears an SVGAImageView's animation progress.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
