// Stand-in for the media SDK (com.fenronix.media, not served): a capture/send resolution.
package com.fenronix.media.utils;

public class VideoConfig {
    public final int width;
    public final int height;
    public final int fps;

    public VideoConfig(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
