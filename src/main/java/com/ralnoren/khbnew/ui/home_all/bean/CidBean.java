package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;

/** The backend's answer to creating a meeting: the new meeting's number. */
public class CidBean extends BaseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String cid;

        public String getCid() { return cid; }
    }
}
