package com.ralnoren.khbnew.ui.home_all.event;

/** The meeting mode picked in ConfModeFragment. */
public class ConfModeEvent {
    private final String confMode;

    public ConfModeEvent(String confMode) {
        this.confMode = confMode;
    }

    public String getConfMode() {
        return confMode;
    }
}
