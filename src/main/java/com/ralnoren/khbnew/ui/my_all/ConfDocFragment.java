package com.ralnoren.khbnew.ui.my_all;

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

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.bean.FileListBean;
import com.ralnoren.khbnew.presenter.FilePresenter;
import com.ralnoren.khbnew.ui.home_all.TeamFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.file.FileListView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/** The user's meeting documents: the list the backend holds, pull to refresh, and add one by name. */
public class ConfDocFragment extends BaseFragment implements FileListView {

    private static final String TYPE = "confdoc";

    HeaderView headerView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private FilePresenter filePresenter;
    private TeamFragment.FileAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conf_doc, container, false);
        ButterKnife.bind(this, view);
        headerView.setHeader(getString(R.string.conf_doc)).setLeftImage(!APPUtil.isTabletDevice(mContext))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        filePresenter = new FilePresenter(mContext, this);
        adapter = new TeamFragment.FileAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(inflater.inflate(R.layout.item_empty, null));
        refreshLayout.setOnRefreshListener(this::load);
        load();
        return view;
    }

    private void load() {
        filePresenter.files(SpUtils.getToken(mContext), TYPE);
    }

    public void onClickView(View view) {
        EditText name = new EditText(mContext);
        new AlertDialog.Builder(mContext).setTitle(R.string.add_conf_doc).setView(name)
                .setPositiveButton(R.string.certain_, (d, w) -> {
                    if (!name.getText().toString().trim().isEmpty()) {
                        filePresenter.add(SpUtils.getToken(mContext), TYPE, name.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel_, null).show();
    }

    @Override
    public void onFileList(FileListBean bean) {
        refreshLayout.setRefreshing(false);
        adapter.setNewData(bean.getData());
    }

    @Override
    public void onFileAdded() {
        load();
    }

    @Override
    public void onError(String error) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showErrorStatus(mContext, error);
    }
}
