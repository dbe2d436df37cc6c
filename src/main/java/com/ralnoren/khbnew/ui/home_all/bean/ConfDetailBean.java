/*
 * Holds the backend's answer to a meeting info request: the response wrapper from BaseBean plus
 * one ConfdetailBean in data. The own-room screen reads the inner record field by field to fill
 * its views. For every field that screen does not show, the value goes back unchanged in the edit
 * call.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;

import java.io.Serializable;

/** One meeting (or the user's own room) in full, as the backend's info call gives it. */
public class ConfDetailBean extends BaseBean {
    private ConfdetailBean data;

    public ConfdetailBean getData() { return data; }

    /**
     * Serializable, so the record can go in an Intent extra or a Bundle.
     */
    public static class ConfdetailBean implements Serializable {
        private String cid;
        private String name;
        private String detail;
        private String startTime;
        private String stopTime;
        private String repeat;
        private String normalPassword;
        private String mainPassword;
        /**
         * Read as a mode name; the own-room screen keeps its current mode when this is empty.
         */
        private String confMode;
        private String lll;
        private String l;
        private String ll;
        private String llll;
        private String confdoc;
        private String liveId;
        private String liveName;
        private String livePassword;

        public String getCid() { return cid; }
        public String getName() { return name; }
        public String getDetail() { return detail; }
        public String getStartTime() { return startTime; }
        public String getStopTime() { return stopTime; }
        public String getRepeat() { return repeat; }
        public String getNormalPassword() { return normalPassword; }
        public String getMainPassword() { return mainPassword; }
        public String getConfMode() { return confMode; }
        /** The four on/off settings ("1"/"0"); on the own room lll and l are the attendee and host camera defaults. */
        public String getLll() { return lll; }
        public String getL() { return l; }
        public String getLl() { return ll; }
        public String getLlll() { return llll; }
        public String getConfdoc() { return confdoc; }
        public String getLiveId() { return liveId; }
        public String getLiveName() { return liveName; }
        public String getLivePassword() { return livePassword; }
    }
}
