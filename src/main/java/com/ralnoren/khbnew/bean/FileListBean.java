package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

import java.util.List;

/** The files of one cloud-space tab or the meeting documents, as the backend lists them. */
public class FileListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String size;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getSize() { return size; }
    }
}
