// Stand-in for the media SDK's video renderer (com.fenronix.media, not served): same plain view as CLVideoViewNB.
package com.fenronix.media.handlers.webRtc;

import android.content.Context;
import android.util.AttributeSet;

public class CLVideoView11 extends CLVideoViewNB {
    public CLVideoView11(Context context) {
        super(context);
    }

    public CLVideoView11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
