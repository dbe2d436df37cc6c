package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.view.file.FileListView;

/** The cloud space's files and the meeting documents; type is "team", "meeting", "my", "video" or "confdoc". */
public class FilePresenter extends BasePresenter {

    public FilePresenter(Context context, FileListView view) {
        super(context, view);
    }

    public void files(String token, String type) {
        request(api().files(token, type), ((FileListView) mView)::onFileList);
    }

    public void add(String token, String type, String name) {
        request(api().addFile(token, type, name), bean -> ((FileListView) mView).onFileAdded());
    }
}
