/*
 * Shows a fragment that lists conferences in a paged, refreshable list beside tiles for starting
 * the user's own conference, joining, arranging or listing meetings, and opening a board. onResume
 * asks one ConfPresenter for page 0 of the list and another for the detail of the user's own
 * conference. Their replies arrive through onGetConfListSuccess, onGetConfInfoSuccess and onError,
 * which share the page counter and the datas list with the load-more and refresh handlers. Layout
 * sizes are computed at creation from the application's width and height, and tv1 and tv2 show the
 * current time and date. The startMeet methods let callers trigger the same clicks from outside.
 */
package com.evtatro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.presenter.ConfPresenter;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.view.CustomLoadMoreView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.view.conf.GetConfListView;
import com.evtatro.activiy.PadActivityArrangeMeet;
import com.evtatro.activiy.PadJoinMeetInput;
import com.evtatro.activiy.PadMeetListActivity;
import com.evtatro.adapter.SimpleConfListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FragmentLogin extends BaseFragment implements GetConfListView, GetConfInfoView {
    @BindView(R.id.recycle_list)
    RecyclerView mListConf2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    @BindView(R.id.ll_left_1)
    LinearLayout llleft1;
    @BindView(R.id.img_not1)
    ImageView imgnot1;
    @BindView(R.id.ll_left_1_b)
    LinearLayout llleft1b;
    @BindView(R.id.img_not1_b)
    ImageView imgnot1b;

    @BindView(R.id.ll_left_2)
    LinearLayout llleft2;

    @BindView(R.id.img_not2)
    ImageView imgnot2;
    @BindView(R.id.ll_left_2_b)
    LinearLayout llleft2b;
    @BindView(R.id.img_not2_b)
    ImageView imgnot2b;

    @BindView(R.id.ll_left_3)
    LinearLayout llleft3;

    @BindView(R.id.img_not3)
    ImageView imgnot3;
    @BindView(R.id.ll_left_3_b)
    LinearLayout llleft3b;
    @BindView(R.id.img_not3_b)
    ImageView imgnot3b;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    RelativeLayout ll2;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_2_content)
    LinearLayout ll2content;
    @BindView(R.id.ll_2_content_b)
    LinearLayout ll2contentb;
    private SimpleConfListAdapter mConfListAdapter;
    /**
     * Rows shown by the adapter, gathered across pages. The same list instance goes to setNewData
     * on every reply, and it is cleared only when page 0 arrives.
     */
    private List<ConfListBean.ConfidBean> datas = new ArrayList<>();
    /**
     * Both presenters report to this fragment: one fetches the paged list, the other the detail of
     * the user's own conference.
     */
    private ConfPresenter mGetConfListPresenter;
    private ConfPresenter mGetConfConfPresenter;

    /**
     * Zero-based index of the page last requested or received. Load-more increments it, refresh
     * and resume reset it, and a failed load-more steps it back.
     */
    private int page = 0;
    /**
     * Detail of the user's own conference, filled in by onGetConfInfoSuccess. Until it arrives,
     * the ll_left_1 tile does nothing.
     */
    private ConfDetailBean.ConfdetailBean data;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_activity_home_login, container, false);
        // Binding has to come first, because the presenters' callbacks and initLayout, initView
        // and initTime all use bound fields.
        ButterKnife.bind(this, view);
        mGetConfListPresenter = new ConfPresenter(mContext, this);
        mGetConfConfPresenter = new ConfPresenter(mContext, this);
        initLayout();

        initView();
        initTime();
        return view;
    }
    //************************************远程ope
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // an empty or not yet laid out list has no first row
            View first = mListConf2.getChildAt(0);
            if (first != null) {
                first.performClick();
            }
        }
    };

    public void startMeet() {
        // Returns at once; the row click runs on the handler one second later.
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        requestData(page);
        mGetConfConfPresenter.info(SpUtils.getToken(mContext), SpUtils.getUserInfo(mContext).getSelf_conf());
    }

    private void requestData(int page) {
        Log.i("MeetingFragment", "requestData: " + page);
        // Page size and page index go to the presenter as strings. The reply states which page it
        // answers, and onGetConfListSuccess copies that back into page.
        mGetConfListPresenter.all(SpUtils.getToken(mContext), CommonData.PAGE_COUNT + "", page + "");
    }

    private void initView() {
        mConfListAdapter = new SimpleConfListAdapter(R.layout.item_pad_recycler_view, getActivity());
        mListConf2.setLayoutManager(new LinearLayoutManager(mContext));
        mListConf2.setAdapter(mConfListAdapter);
        // Pull-to-refresh takes the same path as the refresh button: it sets page back to 0 and
        // requests it.
        mRefreshLayout.setOnRefreshListener(this::tvRefreshClick);
        mConfListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Each load-more request asks for the next page. page is reset to 0 by resume or
        // refresh, and each reply sets it to the page it was asked for.
        mConfListAdapter.setOnLoadMoreListener(() -> {
            page++;
            requestData(page);
        }, mListConf2);
    }

    public void tvRefreshClick() {
        page = 0;
        requestData(page);
    }

    @OnClick({R.id.ll_2_content_b,R.id.ll_left_1, R.id.ll_left_2, R.id.ll_left_3, R.id.ll_left_2_b, R.id.tv_refresh})
    public void onClickView(View v) {
        // ll_left_1 starts the own conference with the stored user's nickname and uid and the cid
        // from data, but only once data has arrived. ll_2_content_b opens the board, and the other
        // ids open activities or reload page 0.
        switch (v.getId()) {
            case R.id.ll_left_1:
                if (data != null)
                    KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), data.getCid());
                break;
            case R.id.ll_left_2:
                startActivity(new Intent(getActivity(), PadJoinMeetInput.class));
                break;
            case R.id.ll_left_3:
                startActivity(new Intent(getActivity(), PadActivityArrangeMeet.class));
                break;
            case R.id.ll_left_2_b:
                startActivity(new Intent(getActivity(), PadMeetListActivity.class));
                break;
            case R.id.tv_refresh:
                page = 0;
                requestData(page);
                break;
            case R.id.ll_2_content_b:
                KhbManager.openBoard(getActivity());

        }
    }

    //***************************//远程ope
    public void startMeetRemote() {
        // Goes through the ll_left_1 case of onClickView, so it does nothing before the
        // own-conference detail has loaded.
        llleft1.performClick();
    }

    /**
     * pos is an adapter position. A row that is not laid out (off screen) is scrolled into view
     * first and clicked once a layout shows it; a position past the list does nothing.
     */
    public void startMeetRemote(int pos) {
        Log.v("startmeet", "pos==" + pos);
        View row = mConfListAdapter.getViewByPosition(pos, R.id.ll_content);
        if (row != null) {
            row.performClick();
        } else if (pos >= 0 && pos < mConfListAdapter.getData().size()) {
            mListConf2.scrollToPosition(pos);
            // The listener runs on every layout pass until the row appears. It is removed just
            // before the click, so the row is clicked only once.
            mListConf2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View shown = mConfListAdapter.getViewByPosition(pos, R.id.ll_content);
                    if (shown != null) {
                        mListConf2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        shown.performClick();
                    }
                }
            });
        }
    }

    private void initLayout() {
        // Sizes are whole-number fractions of the application's width w and height h. With w 1920
        // and h 1080, ll1 is 480 by 540, ll2 is 720 by 540, and each icon is 126 square. tv1's top
        // margin is then 64, ll2contentb's is 43, and the refresh button is 21 square with a right
        // margin of 19.
        int w = KHBApplication.getApp().width;
        int h = KHBApplication.getApp().height;
        LinearLayout.LayoutParams ll1Params = new LinearLayout.LayoutParams(w / 4, h / 2);
        ll1.setLayoutParams(ll1Params);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(w * 3 / 8, h / 2);
        ll2.setLayoutParams(ll2Params);

        RelativeLayout.LayoutParams ll2contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll2contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ll2contentParams.setMarginStart(40);
        ll2contentParams.setMarginEnd(40);
        ll2content.setLayoutParams(ll2contentParams);

        LinearLayout.LayoutParams ll2contentbParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll2contentbParams.topMargin = h / 25;
        ll2contentb.setLayoutParams(ll2contentbParams);


        int iconSize = h * 7 / 60;
        LinearLayout.LayoutParams imgnot1Params = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot1Params.gravity = Gravity.CENTER_HORIZONTAL;
        imgnot1.setLayoutParams(imgnot1Params);
        // Width 0 with weight 1 makes each tile share the parent row's width equally with the
        // other weight-1 tiles.
        LinearLayout.LayoutParams llleft1Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft1Params.weight = 1;
        llleft1.setLayoutParams(llleft1Params);

        LinearLayout.LayoutParams imgnot2Params = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot2Params.gravity = Gravity.CENTER_HORIZONTAL;
        imgnot2.setLayoutParams(imgnot2Params);
        LinearLayout.LayoutParams llleft2Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft2Params.weight = 1;
        llleft2.setLayoutParams(llleft2Params);

        LinearLayout.LayoutParams imgnot3Params = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot3Params.gravity = Gravity.CENTER_HORIZONTAL;
        imgnot3.setLayoutParams(imgnot3Params);
        LinearLayout.LayoutParams llleft3Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft3Params.weight = 1;
        llleft3.setLayoutParams(llleft3Params);


        LinearLayout.LayoutParams imgnot1bParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot1bParams.gravity = Gravity.CENTER_HORIZONTAL;

        imgnot1b.setLayoutParams(imgnot1Params);
        LinearLayout.LayoutParams llleft1bParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft1bParams.weight = 1;
        llleft1b.setLayoutParams(llleft1bParams);

        LinearLayout.LayoutParams imgnot2bParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot2bParams.gravity = Gravity.CENTER_HORIZONTAL;
        imgnot2b.setLayoutParams(imgnot2bParams);
        LinearLayout.LayoutParams llleft2bParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft2bParams.weight = 1;
        llleft2b.setLayoutParams(llleft2bParams);

        LinearLayout.LayoutParams imgnot3bParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot3bParams.gravity = Gravity.CENTER_HORIZONTAL;
        imgnot3b.setLayoutParams(imgnot3bParams);
        LinearLayout.LayoutParams llleft3bParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft3bParams.weight = 1;
        llleft3b.setLayoutParams(llleft3bParams);


        LinearLayout.LayoutParams tv1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv1Params.topMargin = h * 3 / 50;
        tv1Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv1.setLayoutParams(tv1Params);

        RelativeLayout.LayoutParams tv2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv2.setLayoutParams(tv2Params);

        RelativeLayout.LayoutParams tvRefreshParams = new RelativeLayout.LayoutParams(h / 50, h / 50);
        tvRefreshParams.rightMargin = w / 100;
        tvRefreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvRefresh.setLayoutParams(tvRefreshParams);
    }

    private void initTime() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // The time uses the device's default zone. The calendar below is switched to GMT+8, so the
        // month, day and weekday are read in GMT+8.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//设置日期格式
        tv1.setText(sdf.format(date));
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.MONTH is zero-based, so January reads 0 and is shown as 1.
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);//月
        String day = String.valueOf(c.get(Calendar.DATE));//日
        // DAY_OF_WEEK runs from 1 (Sunday) to 7; shifted so Monday is 1 and Sunday 7, each value
        // is replaced by a single Chinese numeral character.
        String week = String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);//星期
        // For Sunday, DAY_OF_WEEK 1 gives (1 + 5) % 7 + 1 = 7. For Monday, 2 gives 7 % 7 + 1 = 1.
        if (week.equals("1")) {
            week = "一";
        }
        if (week.equals("2")) {
            week = "二";
        }
        if (week.equals("3")) {
            week = "三";
        }
        if (week.equals("4")) {
            week = "四";
        }
        if (week.equals("5")) {
            week = "五";
        }
        if (week.equals("6")) {
            week = "六";
        }
        if (week.equals("7")) {
            week = "日";
        }
        // Built as the week prefix and its numeral, a comma, then the month and day numbers, each
        // followed by its unit character.
        tv2.setText("星期" + week + "," + month + "月" + day + "日");
    }

    /** A failed list request ends the refresh; a failed next page is asked for again when its footer is tapped. */
    @Override
    public void onError(String msg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // Only a load-more that is still running is rolled back. page returns to the last page
        // received and the footer shows the failure, so tapping the footer raises page to the same
        // value again. The single onError serves both view interfaces, so an info failure during a
        // load-more also takes this branch.
        if (mConfListAdapter.isLoading()) {
            page--;
            mConfListAdapter.loadMoreFail();
        }
    }

    @Override
    public void onGetConfInfoSuccess(ConfDetailBean bean) {
        // Replaces the stored detail, whose cid ll_left_1 uses.
        data = bean.getData();
    }


    @Override
    public void onGetConfListSuccess(ConfListBean bean, int page) {
        // page is taken from the reply rather than from the request, so a late reply moves the
        // counter to the page it answers.
        this.page = page;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        mConfListAdapter.loadMoreComplete();
        // The reply's data must hold at least two entries: entry 0 carries repeatList and entry 1
        // carries list.
        List<ConfListBean.ConfidBean> repeatList = bean.getData().get(0).getRepeatList();
        List<ConfListBean.ConfidBean> list = bean.getData().get(1).getList();
        if (page == 0) {
            datas.clear();
        }
        // repeatList is inserted at the start of this page's slot. With PAGE_COUNT 10 and page 2
        // it goes in at index 20, which needs datas to hold at least 20 rows, or addAll throws.
        datas.addAll(page * CommonData.PAGE_COUNT, repeatList);
        datas.addAll(list);

        // The same datas list is passed every time, so the adapter shows every page gathered so
        // far.
        mConfListAdapter.setNewData(datas);
        // Paging stops only when both lists come back shorter than a full page; a full page in
        // either one keeps load-more on.
        if (list.size() < CommonData.PAGE_COUNT && repeatList.size() < CommonData.PAGE_COUNT)
            mConfListAdapter.loadMoreEnd();
    }
}
