/*
 * Fills the rows of the order history list from OrderListData entries.
 */
package com.ralnoren.khbnew.ui.my_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.my_all.bean.OrderListData;

/** One row per order: title, order number, amount, pay status and time. */
public class HistoryBillAdapter extends BaseQuickAdapter<OrderListData.DataBean, BaseViewHolder> {

    public HistoryBillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListData.DataBean item) {
        // Status "1" shows paid and "2" cancelled; any other value, including "0" and null, shows
        // unpaid, since equals is called on the literal.
        int status = "1".equals(item.getPay_status()) ? R.string.pay_success : "2".equals(item.getPay_status()) ? R.string.pay_cancelled : R.string.pay_unpaid;
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_order_sn, item.getOrder_sn())
                .setText(R.id.tv_amount, item.getAmount())
                .setText(R.id.tv_pay_status, mContext.getString(status))
                .setText(R.id.tv_time, item.getCreate_time());
    }
}
