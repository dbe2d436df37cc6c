// Stand-in for the media SDK (com.fenronix.media, not served): library-wide video settings.
package com.fenronix.media.handlers;

public class KHBLib {
    private static boolean videoRotation;

    public static void setVideoRotation(boolean rotation) { videoRotation = rotation; }

    public static boolean isVideoRotation() { return videoRotation; }
}
