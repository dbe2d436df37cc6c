/*
 * Lists one kind of cloud-space file, refreshes the list on pull, and adds a file by name.
 * onCreateView builds the list and starts the first load. load asks FilePresenter for the files of
 * type(), and the presenter calls back onFileList, onFileAdded or onError. Subclasses change the
 * file kind, the layout and the add dialog's title by overriding type, layout and addTitle.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.bean.FileListBean;
import com.ralnoren.khbnew.presenter.FilePresenter;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.file.FileListView;

/** The cloud space's team files: the list the backend holds, pull to refresh, and add one by name. */
public class TeamFragment extends BaseFragment implements FileListView {

    // Public: the bindings of the screens built on this one (ConfDocFragment's, in another package) fill them too.
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    private FilePresenter filePresenter;
    private FileAdapter adapter;

    /** The backend's name for this tab's files. */
    protected String type() {
        return "team";
    }

    /**
     * Inflated in onCreateView before the binding, so a replacement layout must hold the views the
     * binding fills.
     */
    protected int layout() {
        return R.layout.fragment_team;
    }

    /** The title of the add dialog. */
    protected int addTitle() {
        return R.string.add_file;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        ButterKnife.bind(this, view);
        filePresenter = new FilePresenter(mContext, this);
        adapter = new FileAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Shown while the list has no rows, including before the first answer.
        adapter.setEmptyView(inflater.inflate(R.layout.item_empty, null));
        // A pull reloads the same list; the spinner is stopped in onFileList or onError.
        refreshLayout.setOnRefreshListener(this::load);
        load();
        return view;
    }

    private void load() {
        filePresenter.files(SpUtils.getToken(mContext), type());
    }

    public void onClickView(View view) {
        EditText name = new EditText(mContext);
        new AlertDialog.Builder(mContext).setTitle(addTitle()).setView(name)
                .setPositiveButton(R.string.certain_, (dialog, which) -> {
                    // A blank or whitespace-only name is ignored; otherwise the trimmed name is
                    // added under this tab's type.
                    if (!name.getText().toString().trim().isEmpty()) {
                        filePresenter.add(SpUtils.getToken(mContext), type(), name.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel_, null).show();
    }

    @Override
    public void onFileList(FileListBean bean) {
        // The spinner is stopped on every answer, including the first load, which no pull started.
        refreshLayout.setRefreshing(false);
        // Replaces the rows instead of appending to them.
        adapter.setNewData(bean.getData());
    }

    @Override
    public void onFileAdded() {
        // After an add, the whole list is fetched again so the new file shows.
        load();
    }

    @Override
    public void onError(String error) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showErrorStatus(mContext, error);
    }

    /** One row per file: its name and size. */
    public static class FileAdapter extends BaseQuickAdapter<FileListBean.DataBean, BaseViewHolder> {
        public FileAdapter() {
            super(R.layout.item_file);
        }

        @Override
        protected void convert(BaseViewHolder helper, FileListBean.DataBean item) {
            // The size is shown as the text the backend sends.
            helper.setText(R.id.tv_file_name, item.getName()).setText(R.id.tv_file_size, item.getSize());
        }
    }
}
