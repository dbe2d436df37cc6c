package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/** The backend's answer to a room password check: success when the password opens the room. */
public class ConfPsdVerification extends BaseBean {
}
