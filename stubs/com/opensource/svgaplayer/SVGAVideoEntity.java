// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): a downloaded SVGA file, kept as its bytes (this stand-in renders no frames).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
