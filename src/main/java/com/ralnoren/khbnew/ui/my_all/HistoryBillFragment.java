/*
 * Shows the user's purchase records in a pull-to-refresh list that can be filtered by pay status.
 * onCreateView binds the views, creates a PayPresenter that uses this fragment as its callback
 * view, and then initView sets up the screen and sends the first planrecord request. The four tab
 * taps restyle the tab row and request the list again only when the filter actually changes. The
 * presenter answers through onPlanListSuccess, which replaces the list, or onError, which shows a
 * toast. Both callbacks stop a running refresh spinner.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.my_all.adapter.HistoryBillAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.OrderListData;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.OrderListNewView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * Implements OrderListNewView so the presenter can deliver results back to this fragment.
 */
public class HistoryBillFragment extends BaseFragment implements OrderListNewView {

   @BindView(R.id.header_view)
    HeaderView headerView;
   @BindView(R.id.recycle_list)
    RecyclerView recycleList;
   @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
   @BindView(R.id.tv_all)
    TextView tvAll;
   @BindView(R.id.view_all)
    View viewAll;
   @BindView(R.id.tv_success)
    TextView tvSuccess;
   @BindView(R.id.view_success)
    View viewSuccess;
   @BindView(R.id.tv_fail)
    TextView tvFail;
   @BindView(R.id.view_fail)
    View viewFail;
   @BindView(R.id.tv_cancle)
    TextView tvCancle;
   @BindView(R.id.view_cancle)
    View viewCancle;
    private static final String TAG = "HistoryBillFragment";
    /**
     * Created in onCreateView before initView runs, because initView immediately calls planrecord
     * on it.
     */
    private PayPresenter orderPresenter;
    /**
     * The filter sent with every request. onClickView sets it to "all", "1", "0" or "2", and it
     * starts as "all", so the first load asks for every record.
     */
    private String payStatus="all";
    private HistoryBillAdapter mHistoryBillAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_history_bill, container, false);
        // Binding must come before initView, which uses headerView, refreshLayout and recycleList
        // right away.
        ButterKnife.bind(this,view);
        orderPresenter = new PayPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        // The back arrow is added only on non-tablet devices. Its left click finishes the current
        // activity through AppManager, and the right click does nothing.
        if(!APPUtil.isTabletDevice(mContext)){
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });
        }

        headerView.setHeader(getString(R.string.wddd));
        // Initial load. The token is read from SpUtils on every call, so later refreshes and tab
        // switches send the current stored token.
        orderPresenter.planrecord(SpUtils.getToken(mContext), payStatus);
        //添加下拉刷新颜色控制
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        //添加下拉刷新事件监听
        refreshLayout.setOnRefreshListener(() -> orderPresenter.planrecord(SpUtils.getToken(mContext), payStatus));
        recycleList.setNestedScrollingEnabled(false);
        recycleList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter uses the purchase-history item layout. Its empty view is shown whenever the
        // data it holds is empty.
        mHistoryBillAdapter = new HistoryBillAdapter(R.layout.item_buy_plan_history);
        recycleList.setAdapter(mHistoryBillAdapter);
        // The empty layout is inflated with no parent, so its root layout params are not applied
        // from a container.
        mHistoryBillAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));

    }

    /**
     * Each branch gives its own label the main color and a visible underline, and gives the other
     * three labels grey text and invisible underlines. Example: tapping the success tab twice sets
     * payStatus to "1" and requests once, then only restyles on the second tap. The refresh lambda
     * reads payStatus when the swipe happens, so a pull reloads the currently selected filter.
     */
    @OnClick({R.id.ll_all, R.id.ll_success, R.id.ll_fail, R.id.ll_cancle})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.ll_all: //全部
                tvAll.setTextColor(getResources().getColor(R.color.mainColor));
                viewAll.setVisibility(View.VISIBLE);
                tvSuccess.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewSuccess.setVisibility(View.INVISIBLE);
                tvFail.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewFail.setVisibility(View.INVISIBLE);
                tvCancle.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCancle.setVisibility(View.INVISIBLE);
                // The guard skips a network call when the tapped tab is already the active filter.
                if(!"all".equals(payStatus)){
                    payStatus="all";
                    orderPresenter.planrecord(SpUtils.getToken(mContext), payStatus);
                }
                break;
            case R.id.ll_success: //购买成功
                tvAll.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewAll.setVisibility(View.INVISIBLE);
                tvSuccess.setTextColor(getResources().getColor(R.color.mainColor));
                viewSuccess.setVisibility(View.VISIBLE);
                tvFail.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewFail.setVisibility(View.INVISIBLE);
                tvCancle.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCancle.setVisibility(View.INVISIBLE);
                if(!"1".equals(payStatus)){
                    payStatus="1";
                    orderPresenter.planrecord(SpUtils.getToken(mContext), payStatus);
                }
                break;
            case R.id.ll_fail://购买失败
                tvAll.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewAll.setVisibility(View.INVISIBLE);
                tvSuccess.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewSuccess.setVisibility(View.INVISIBLE);
                tvFail.setTextColor(getResources().getColor(R.color.mainColor));
                viewFail.setVisibility(View.VISIBLE);
                tvCancle.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCancle.setVisibility(View.INVISIBLE);
                // "0" is the value sent for the fail tab, while the success tab sends "1" and the
                // cancel tab sends "2".
                if(!"0".equals(payStatus)){
                    payStatus="0";
                    orderPresenter.planrecord(SpUtils.getToken(mContext), payStatus);
                }
                break;
            case R.id.ll_cancle: //已取消
                tvAll.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewAll.setVisibility(View.INVISIBLE);
                tvSuccess.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewSuccess.setVisibility(View.INVISIBLE);
                tvFail.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewFail.setVisibility(View.INVISIBLE);
                tvCancle.setTextColor(getResources().getColor(R.color.mainColor));
                viewCancle.setVisibility(View.VISIBLE);
                if(!"2".equals(payStatus)){
                    payStatus="2";
                    orderPresenter.planrecord(SpUtils.getToken(mContext), payStatus);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter when a planrecord request succeeds.
     */
    @Override
    public void onPlanListSuccess(OrderListData orderListData) {
        // The spinner is only running after a swipe. Tab-triggered and initial loads never start
        // it, so it is stopped only when a refresh is in progress.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            // 设置下拉刷新控件的状态 ，不显示刷新动画
            refreshLayout.setRefreshing(false);
        }
        // setNewData replaces the whole list, so switching filters drops the old rows instead of
        // appending to them.
        mHistoryBillAdapter.setNewData(orderListData.getData());
    }

    @Override
    public void onError(String error) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            // 设置下拉刷新控件的状态 ，不显示刷新动画
            refreshLayout.setRefreshing(false);
        }
        // The list keeps whatever data it showed before, and only a toast reports the error.
        ToastUtils.showErrorStatus(mContext,error);
    }
}
