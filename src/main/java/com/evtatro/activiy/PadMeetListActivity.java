/*
 * Shows the tablet meeting list. The left panel holds the user's own conference, and a paged
 * RecyclerView lists further conferences. A selection index decides which meeting the start,
 * share, edit and delete actions use and whether edit and delete are visible: -1 means the own
 * conference, and any other value is a position in datas. Three ConfPresenter instances fetch the
 * list, fetch the own conference's details and delete meetings, and all three report back to this
 * activity. The page counter is advanced by load-more, reset by reloads, updated from each list
 * response and stepped back when a load-more fails.
 */
package com.evtatro.activiy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.presenter.ConfPresenter;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.CustomLoadMoreView;
import com.ralnoren.khbnew.view.conf.DeleteConfView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.view.conf.GetConfListView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.evtatro.adapter.MeetListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class PadMeetListActivity extends BaseActivity implements GetConfListView, GetConfInfoView, MeetListItemAdapter.onItemClick, DeleteConfView {

    @BindView(R.id.ll_my)
    LinearLayout llmy;
    @BindView(R.id.tv_mid_2)
    TextView tvMid2;
    @BindView(R.id.tv_right1)
    TextView tvRight1;
    @BindView(R.id.tv_right2)
    TextView tvRight2;
    @BindView(R.id.tv_top_3)
    ImageView tvTop3;

    private MeetListItemAdapter mConfListAdapter;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;

    /**
     * Backing list handed to the adapter. Each item carries a selected flag, and at most one item
     * is set to 1 by the click handlers.
     */
    private List<ConfListBean.ConfidBean> datas = new ArrayList<>();
    @BindView(R.id.recycle_list)
    RecyclerView mListConf2;
    @BindView(R.id.tv_mid_1)
    TextView tvMid1;
    private ConfPresenter mGetConfListPresenter;
    private ConfPresenter mGetConfConfPresenter;
    private ConfPresenter mDeleteConfConfPresenter;
    /**
     * Details of the user's own conference; null until onGetConfInfoSuccess first runs.
     */
    private ConfDetailBean.ConfdetailBean data;
    private int page = 0;


    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_del)
    TextView tvDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Picks one of two layouts by the package name. The bound ids must exist in both layouts.
        if (getPackageName().contains("uclinkm1"))
            setContentView(R.layout.activity_padmeet_list_m1);
        else
            setContentView(R.layout.activity_padmeet_list);

        ButterKnife.bind(this);
        // All three presenters use this activity as their view, so list, info and delete results,
        // and all their errors, arrive in the same callback methods.
        mGetConfListPresenter = new ConfPresenter(mContext, this);
        mGetConfConfPresenter = new ConfPresenter(mContext, this);
        mDeleteConfConfPresenter = new ConfPresenter(mContext, this);
        initLayout();
        initView();
        // Edit and delete start hidden while the own conference is selected; onItemClick shows
        // them.
        tvEdit.setVisibility(View.GONE);
        tvDel.setVisibility(View.GONE);
    }


    /**
     * -1 selects the own conference, held in data; otherwise this is an index into datas.
     */
    int selectPos = -1;

    @OnClick({R.id.ll_my, R.id.tv_start, R.id.tv_copy, R.id.tv_del, R.id.tv_top_3, R.id.rl_2, R.id.tv_top_1, R.id.tv_edit})
    public void onViewClicked(View view) {
        // Read once per click; only start and share check it here, and delete checks again when
        // confirmed.
        boolean netStatus = NetUtil.getNetStatus(mContext);
        switch (view.getId()) {
            // Switches the selection back to the own conference: clears every item flag, shows its
            // id on the right and resets selectPos.
            case R.id.ll_my:
                tvEdit.setVisibility(View.GONE);
                tvDel.setVisibility(View.GONE);
                llmy.setBackground(getResources().getDrawable(R.drawable.bg_select_meet));
                tvMid1.setTextColor(getResources().getColor(com.fenronix.media.R.color.white));
                tvMid2.setTextColor(getResources().getColor(com.fenronix.media.R.color.white));
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getSelected() == 1)
                        datas.get(i).setSelected(0);
                }
                if (data != null) {
                    String s = TextUtils.addFlag(data.getCid());
                    tvRight2.setText(s);
                }
                this.selectPos = -1;
                mConfListAdapter.notifyDataSetChanged();
                break;
            // With nothing selected and data still null (for example, before the info call
            // returns), the same network toast is shown as when offline.
            case R.id.tv_start:    //开始会议
                if (selectPos == -1) {
                    if (data != null && netStatus) {
                        KhbManager.startConf(PadMeetListActivity.this, SpUtils
                            .getUserInfo(mContext).getNickname(), SpUtils
                            .getUserInfo(mContext).getUid(), data.getCid()
                        );
                    }
                    else ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                } else {
                    if (datas.get(selectPos) != null && netStatus) {
                        KhbManager.startConf(PadMeetListActivity.this, SpUtils
                            .getUserInfo(mContext).getNickname(), SpUtils
                            .getUserInfo(mContext).getUid(), datas.get(selectPos).getCid()
                        );
                    }
                    else ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                }
                break;
            case R.id.tv_copy:    //分享
                if (selectPos == -1) {
                    if (data != null && netStatus) {
                        OneShareUtils.shareByClipboard(mContext, data);
                        ToastUtils.showShort(mContext, getString(R.string.copy_success));
                    } else ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                } else {
                    if (datas.get(selectPos) != null && netStatus) {
                        OneShareUtils.shareByClipboard(mContext, datas.get(selectPos));
                        ToastUtils.showShort(mContext, getString(R.string.copy_success));
                    } else ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                }
                break;
            case R.id.tv_del:    //删除提示
                // The target is decided when the delete option is tapped, from selectPos at that
                // moment.
                popupDelete();
                break;
            case R.id.tv_top_3:    //安排会议
                startActivity(new Intent(this, PadActivityArrangeMeet.class));
                break;
            case R.id.tv_edit:    //编辑
                if (selectPos == -1) {
                    // Opens the arrange screen with the selected meeting under the "meet" extra.
                    // Without a selection, this is the own conference's detail object.
                    startActivity(new Intent(this, PadActivityArrangeMeet.class).putExtra("meet", this.data));
                } else {
                    startActivity(new Intent(this, PadActivityArrangeMeet.class).putExtra("meet", datas.get(selectPos)));
                }
                break;
            case R.id.rl_2:
                finish();
                break;
            case R.id.tv_top_1:
                // Reloads the list from the first page.
                requestData(0);
                break;
            default:
                break;
        }
    }


    private void popupDelete() {
        AlertView.Builder builder = new AlertView.Builder();
        builder.setContext(mContext)
            .setStyle(AlertView.Style.ActionSheet)
            .setMessage(null)
            .setDestructive(getString(R.string.delete_conf))
            .setCancelText(getString(R.string.cancel))
            .setOnItemClickListener((o, position) -> {
                // Position 0 is the destructive delete entry. The cancel text needs no case.
                switch (position) {
                    case 0:
                        if (NetUtil.getNetStatus(mContext)) {
                            if (selectPos == -1)
                                mDeleteConfConfPresenter.del(SpUtils
                                    .getToken(mContext), data.getCid());
                            else
                                mDeleteConfConfPresenter.del(SpUtils
                                    .getToken(mContext), datas.get(selectPos).getCid());
                        }
                        else ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                        break;
                }
            }).build().setCancelable(true).show();
    }


    /**
     * Places the two panels as fractions of the display size stored by the login screen. With
     * 1280×800, the left panel is 384×544 with margins 76 (1280*3/50 = 76.8, truncated) and 64.
     * The right panel is 640 wide with margins 64 and 64.
     */
    private void initLayout() {

        int width = KHBApplication.getApp().width;
        int height = KHBApplication.getApp().height;

        LinearLayout.LayoutParams ll1Params = new LinearLayout.LayoutParams(width*3/10, height*34/50);
        ll1Params.leftMargin = width*3/50;
        ll1Params.topMargin = height*2/25;

        ll1.setLayoutParams(ll1Params);

        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(width/2,  LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2Params.leftMargin = width/20;
        ll2Params.topMargin = height*2/25;
        ll2.setLayoutParams(ll2Params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the list and the own conference are fetched again each time the screen returns, so
        // changes from the arrange screen appear.
        requestData(0);

        mGetConfConfPresenter.info(SpUtils
            .getToken(mContext), SpUtils.getUserInfo(mContext).getSelf_conf()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData(int page1) {
        Log.i("MeetingFragment", "requestData: " + page1);
        // keep the page in step so the next page follows the one asked for
        page = page1;

        // The page size and page number are sent as strings.
        mGetConfListPresenter.all(
            SpUtils.getToken(mContext),
            CommonData.PAGE_COUNT + "", page1 + ""
        );

    }

    private void initView() {
        // The activity is passed both as context and as the item-click callback.
        mConfListAdapter = new MeetListItemAdapter(R.layout.item_pad_meet_view, this, this);
        mListConf2.setLayoutManager(new LinearLayoutManager(mContext));
        mListConf2.setAdapter(mConfListAdapter);
        mConfListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more asks for the page after the last one asked for or shown.
        mConfListAdapter.setOnLoadMoreListener(() -> {
            page++;
            requestData(page);
        }, mListConf2);
    }

    @Override
    public void onGetConfInfoSuccess(ConfDetailBean bean) {
        this.data = bean.getData();
        // The formatted id is written to the left panel and to the right panel's id text.
        String s = TextUtils.addFlag(data.getCid());
        tvMid1.setText(s);
        tvRight2.setText(s);
    }

    @Override
    public void onGetConfListSuccess(ConfListBean confListBean, int page) {
        // The page reported by the response replaces the local counter.
        this.page = page;
        mConfListAdapter.loadMoreComplete();
        // The response carries two entries: index 0 holds the repeat list and index 1 the ordinary
        // list.
        List<ConfListBean.ConfidBean> repeatList = confListBean.getData().get(0).getRepeatList();
        List<ConfListBean.ConfidBean> list = confListBean.getData().get(1).getList();
        if (page == 0)
            datas.clear();
        // Repeats are inserted at page*PAGE_COUNT and ordinary items appended at the end. With
        // PAGE_COUNT 10 and page 1, repeats start at index 10.
        datas.addAll(page * CommonData.PAGE_COUNT, repeatList);
        datas.addAll(list);
        mConfListAdapter.setNewData(datas);
        // Paging ends only when both lists come back short. For example, with PAGE_COUNT 10, 4
        // items and 0 repeats end it, but 4 items and 10 repeats do not.
        if (list.size() < CommonData.PAGE_COUNT && repeatList.size() < CommonData.PAGE_COUNT)
            mConfListAdapter.loadMoreEnd();
    }

    /**
     * Errors from all three presenters land here and are shown. A failed next page is asked for
     * again when its footer is tapped.
     */
    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
        // Only a load-more request rolls the counter back, so the listener's page++ lands on the
        // failed page again. Delete and info errors just show the toast.
        if (mConfListAdapter.isLoading()) {
            page--;
            mConfListAdapter.loadMoreFail();
        }
    }


    @Override
    public void onItemClick(int pos) {
        // Marks the tapped row as the only selected item, dims the own-conference panel and shows
        // that meeting's id and the edit and delete buttons.
        selectPos = pos;
        llmy.setBackground(getResources().getDrawable(R.color.transparent));
        tvMid1.setTextColor(getResources().getColor(R.color.color_232333));
        tvMid2.setTextColor(getResources().getColor(R.color.color_232333));
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getSelected() == 1)
                datas.get(i).setSelected(0);
        }
        datas.get(pos).setSelected(1);

        mConfListAdapter.notifyDataSetChanged();

        String s = TextUtils.addFlag(datas.get(pos).getCid());
        tvRight2.setText(s);

        tvEdit.setVisibility(View.VISIBLE);
        tvDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteConfSuccess(String msg) {
        // Shows the success toast before the selection resets.
        ToastUtils.showShort(mContext, getString(R.string.delete_success));
        // After a delete, the own conference is selected again (the old index may name another
        // meeting or none) and the list reloads from page 0.
        onViewClicked(llmy);
        requestData(0);
    }

}
