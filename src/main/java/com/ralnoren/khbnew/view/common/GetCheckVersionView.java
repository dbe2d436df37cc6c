/*
 * Callback for a successful version check, alongside BaseView's onError.
 */
package com.ralnoren.khbnew.view.common;

import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.view.BaseView;

/** Gets the version check. */
public interface GetCheckVersionView extends BaseView {
    void onSuccess(UpdateAppBean bean);
}
