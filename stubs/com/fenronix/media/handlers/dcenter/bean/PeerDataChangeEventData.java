// Stand-in for the media SDK (com.fenronix.media, not served): a change of a peer's data (host, share, hand, focus, video list).
package com.fenronix.media.handlers.dcenter.bean;

import java.util.List;

public class PeerDataChangeEventData {
    public static class Info {
        private String host;
        private String share;

        public String getHost() { return host; }
        public void setHost(String host) { this.host = host; }
        public String getShare() { return share; }
        public void setShare(String share) { this.share = share; }
    }

    public static class FocusData {
        private List<String> focus;

        public List<String> getFocus() { return focus; }
        public void setFocus(List<String> focus) { this.focus = focus; }
    }

    public static class PeerData {
        private String target;
        private Info data;
        private FocusData focusData;

        public String getTarget() { return target; }
        public void setTarget(String target) { this.target = target; }
        public Info getData() { return data; }
        public void setData(Info data) { this.data = data; }
        public FocusData getFocusData() { return focusData; }
        public void setFocusData(FocusData focusData) { this.focusData = focusData; }
    }

    private final String type;
    private final PeerData data;

    public PeerDataChangeEventData(String type, PeerData data) {
        this.type = type;
        this.data = data;
    }

    public String getType() { return type; }
    public PeerData getData() { return data; }
}
