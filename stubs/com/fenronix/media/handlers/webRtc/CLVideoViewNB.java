// Stand-in for the media SDK's video renderer (com.fenronix.media, not served): a plain coloured view that shows
// the peer's name, dimmed while the stream is paused (no video is decoded here).
package com.fenronix.media.handlers.webRtc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.fenronix.media.IContent;

import org.webrtc.MediaStreamTrack;

public class CLVideoViewNB extends TextView {
    private IContent content;

    public CLVideoViewNB(Context context) {
        this(context, null);
    }

    public CLVideoViewNB(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setContent(IContent content) {
        this.content = content;
        boolean live = content != null && !content.paused() && !content.closed();
        setBackgroundColor(live ? Color.rgb(30, 110, 160) : Color.DKGRAY);
        setText(content == null || content.user() == null ? "" : content.user().getINickname());
    }

    public IContent getContent() { return content; }

    public void setVideoTrack(MediaStreamTrack track) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setZOrder(int order) {
    }
}
