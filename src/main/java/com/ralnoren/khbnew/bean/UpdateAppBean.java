package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/** The backend's version check: whether a newer build exists, whether it is forced, and where to download it. */
public class UpdateAppBean extends BaseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int needUpdate;
        private String content;
        private int enforce;
        private String downloadurl;

        public int getNeedUpdate() { return needUpdate; }
        public String getContent() { return content; }
        public int getEnforce() { return enforce; }
        public String getDownloadurl() { return downloadurl; }
    }
}
