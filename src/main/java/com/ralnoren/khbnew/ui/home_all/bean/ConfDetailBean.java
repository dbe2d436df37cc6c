package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;

import java.io.Serializable;

/** One meeting (or the user's own room) in full, as the backend's info call gives it. */
public class ConfDetailBean extends BaseBean {
    private ConfdetailBean data;

    public ConfdetailBean getData() { return data; }

    public static class ConfdetailBean implements Serializable {
        private String cid;
        private String name;
        private String detail;
        private String startTime;
        private String stopTime;
        private String repeat;
        private String normalPassword;
        private String mainPassword;
        private String confMode;

        public String getCid() { return cid; }
        public String getName() { return name; }
        public String getDetail() { return detail; }
        public String getStartTime() { return startTime; }
        public String getStopTime() { return stopTime; }
        public String getRepeat() { return repeat; }
        public String getNormalPassword() { return normalPassword; }
        public String getMainPassword() { return mainPassword; }
        public String getConfMode() { return confMode; }
    }
}
