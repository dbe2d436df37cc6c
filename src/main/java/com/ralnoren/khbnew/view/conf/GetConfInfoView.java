/*
 * Callback that receives one meeting's full details, alongside BaseView's onError.
 */
package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets one meeting in full. */
public interface GetConfInfoView extends BaseView {
    void onGetConfInfoSuccess(ConfDetailBean bean);
}
