// Stand-in for the media SDK (com.fenronix.media, not served): the resolutions the room can ask for.
package com.fenronix.media.utils;

public class VideoUtils {
    private static final VideoUtils INSTANCE = new VideoUtils();

    public static VideoUtils getInstance() { return INSTANCE; }

    private final VideoConfig r1080 = new VideoConfig(1920, 1080, 15);
    private final VideoConfig r720 = new VideoConfig(1280, 720, 15);
    private final VideoConfig r360 = new VideoConfig(640, 360, 15);
    private final VideoConfig rSL720 = new VideoConfig(1280, 720, 15);
    private final VideoConfig rS720 = new VideoConfig(720, 1280, 15);

    public VideoConfig getR1080() { return r1080; }
    public VideoConfig getR720() { return r720; }
    public VideoConfig getR360() { return r360; }
    public VideoConfig getRSL720() { return rSL720; }
    public VideoConfig getRS720() { return rS720; }
}
