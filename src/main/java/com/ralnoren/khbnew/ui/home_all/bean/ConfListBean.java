package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's meetings: data[0] holds the repeating ones (repeatList), data[1] the one-time ones (list),
 * each at most a page long.
 */
public class ConfListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private List<ConfidBean> repeatList;
        private List<ConfidBean> list;

        public List<ConfidBean> getRepeatList() { return repeatList; }
        public List<ConfidBean> getList() { return list; }
    }

    /** A meeting in the list; selected is the screen's own row mark, not sent by the backend. */
    public static class ConfidBean implements Serializable {
        private String cid;
        private String name;
        private String startTime;
        private String stopTime;
        private String repeat;
        private int selected;

        public String getCid() { return cid; }
        public String getName() { return name; }
        public String getStartTime() { return startTime; }
        public String getStopTime() { return stopTime; }
        public String getRepeat() { return repeat; }
        public int getSelected() { return selected; }
        public void setSelected(int selected) { this.selected = selected; }
    }
}
