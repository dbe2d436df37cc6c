/*
 * Wraps each meeting request in BasePresenter.request and passes the answer to the view interface
 * matching the call. The list keeps a counter of first-page replies so that stale next-page
 * replies are dropped. info also stores the loaded meeting in the application before telling the
 * view.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.conf.CreateConfView;
import com.ralnoren.khbnew.view.conf.DeleteConfView;
import com.ralnoren.khbnew.view.conf.EditConfView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.view.conf.GetConfListView;

/** The user's meetings: pages of the list, one in full, create, edit and delete. */
public class ConfPresenter extends BasePresenter {

    public ConfPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /** The first pages shown: each starts the list again, so a reply to a next page asked for before one is dropped. */
    private int firstPages;

    /**
     * page is a string index, with "0" for the first page, and must parse as an int. Example: page
     * "1" is requested while firstPages is 3, so that request carries 3. The user then refreshes,
     * and the page "0" reply raises the counter to 4. When the late page "1" reply arrives, 3 no
     * longer matches, and it is dropped. A page "0" reply is never dropped.
     */
    public void all(String token, String pageSize, String page) {
        int asked = firstPages;
        request(api().all(token, pageSize, page), bean -> {
            if ("0".equals(page)) firstPages++;
            else if (asked != firstPages) return;
            ((GetConfListView) mView).onGetConfListSuccess(bean, Integer.parseInt(page));
        });
    }

    /** The meeting loaded last is also the one the invitation shares (KHBApplication.getConfDetailBean). */
    public void info(String token, String cid) {
        request(api().info(token, cid), bean -> {
            // Stored before the view hears of it, so code run from onGetConfInfoSuccess already
            // sees this meeting through KHBApplication.getConfDetailBean.
            KHBApplication.getApp().setConfDetailBean(bean);
            ((GetConfInfoView) mView).onGetConfInfoSuccess(bean);
        });
    }

    public void create(String token, String name, String detail, String startTime, String stopTime, String normalPassword,
                       String mainPassword, String repeat, String lll, String l, String ll, String llll, String mode,
                       String confdoc) {
        // The leading "conf" is the only difference from createclass, which sends "class"; both
        // answer through onCreateConfSuccess.
        request(api().create("conf", token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat,
                lll, l, ll, llll, mode, confdoc), ((CreateConfView) mView)::onCreateConfSuccess);
    }

    public void createclass(String token, String name, String detail, String startTime, String stopTime,
                            String normalPassword, String mainPassword, String repeat, String lll, String l, String ll,
                            String llll, String mode, String confdoc) {
        request(api().create("class", token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat,
                lll, l, ll, llll, mode, confdoc), ((CreateConfView) mView)::onCreateConfSuccess);
    }

    public void edit(String token, String name, String detail, String startTime, String stopTime, String normalPassword,
                     String mainPassword, String repeat, String cid, String lll, String l, String ll, String llll,
                     String mode, String confdoc) {
        // Edit and delete pass the view only the server's msg, not the bean.
        request(api().edit(token, name, detail, startTime, stopTime, normalPassword, mainPassword, repeat, cid,
                lll, l, ll, llll, mode, confdoc), bean -> ((EditConfView) mView).onEditConfSuccess(bean.getMsg()));
    }

    public void del(String token, String cid) {
        request(api().del(token, cid), bean -> ((DeleteConfView) mView).onDeleteConfSuccess(bean.getMsg()));
    }
}
