package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

import java.util.List;

/** The remote controller's commands waiting for a Rooms tablet's pairing code, oldest first. */
public class PadCommandBean extends BaseBean {
    private List<String> data;

    public List<String> getData() { return data; }
}
