/*
 * Wraps a list of company entries reused from the IM kit's user bean; the list is null when the
 * answer has none.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.List;

/** The companies an account belongs to. */
public class CompanyListBean extends BaseBean {
    private List<UserInfoBean.CompanyListBean> data;

    public List<UserInfoBean.CompanyListBean> getData() { return data; }
}
