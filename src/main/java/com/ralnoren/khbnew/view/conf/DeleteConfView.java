package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.view.BaseView;

/** Gets the answer to a deleted meeting. */
public interface DeleteConfView extends BaseView {
    void onDeleteConfSuccess(String msg);
}
