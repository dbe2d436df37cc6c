/*
 * Holds a third-party login answer. openid and platform name the outside account and are the same
 * pair that RegisterPresenter.bindPhone sends back together with the phone number and code.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

/** The backend's answer to a third-party (QQ) login: linked accounts are logged in, others must bind a phone. */
public class ThirdLoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * An int flag that reads 0 when absent; the token and user fields are only worth reading
         * when it marks the account as linked.
         */
        private int is_linked;
        private String openid;
        private String platform;
        private int company_count;
        private String token;
        private UserInfoBean user_info;
        private UserInfoBean.CompanyListBean company_info;

        public int getIs_linked() { return is_linked; }
        public String getOpenid() { return openid; }
        public String getPlatform() { return platform; }
        public int getCompany_count() { return company_count; }
        public String getToken() { return token; }
        public UserInfoBean getUser_info() { return user_info; }
        public UserInfoBean.CompanyListBean getCompany_info() { return company_info; }
    }
}
