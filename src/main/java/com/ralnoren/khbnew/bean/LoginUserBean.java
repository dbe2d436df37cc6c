/*
 * Carries a login answer: a token, the user's info, one company and a count of the account's
 * companies. Absent objects stay null, and an absent count reads 0.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

/** The backend's answer to an account and password login. */
public class LoginUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int company_count;
        private String token;
        private UserInfoBean user_info;
        private UserInfoBean.CompanyListBean company_info;

        public int getCompany_count() { return company_count; }
        public String getToken() { return token; }
        public UserInfoBean getUser_info() { return user_info; }
        public UserInfoBean.CompanyListBean getCompany_info() { return company_info; }
    }
}
