package com.ralnoren.khbnew.view.file;

import com.ralnoren.khbnew.bean.FileListBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets a file list and the answer to an added file. */
public interface FileListView extends BaseView {
    void onFileList(FileListBean bean);

    void onFileAdded();
}
