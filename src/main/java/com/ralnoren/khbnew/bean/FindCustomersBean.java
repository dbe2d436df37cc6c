package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/** A free remote-assistance customer: the IM account to call and the meeting room to meet in. */
public class FindCustomersBean extends BaseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String im_account;
        private String meeting_id;

        public String getIm_account() { return im_account; }
        public String getMeeting_id() { return meeting_id; }
    }
}
