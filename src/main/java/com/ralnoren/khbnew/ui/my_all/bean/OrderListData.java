/*
 * Holds an order list response: the base fields plus a list of orders whose fields are all
 * strings.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;

import java.util.List;

/** The user's orders for one pay status ("all", "1" paid, "0" unpaid, "2" cancelled). */
public class OrderListData extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String order_sn;
        private String title;
        /**
         * Amount stays a string and the adapter shows it unchanged.
         */
        private String amount;
        private String pay_status;
        private String create_time;

        public String getOrder_sn() { return order_sn; }
        public String getTitle() { return title; }
        public String getAmount() { return amount; }
        public String getPay_status() { return pay_status; }
        public String getCreate_time() { return create_time; }
    }
}
