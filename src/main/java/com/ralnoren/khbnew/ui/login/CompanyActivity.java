/*
 * Lets a user whose account spans several companies pick one, then finishes the login for it.
 * onCreate fetches the company list with the token from the intent and shows the names. A tap
 * sends chooseCompany for that company, and loggedIn saves the returned user and opens the next
 * screen. Both calls go through request, which runs them off the main thread and calls the success
 * step only when the backend reports success.
 */
package com.ralnoren.khbnew.ui.login;

import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.fragment.LoginPsdFragment;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.shuiwuju.ShuiWuJuActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadLogInActivity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * After a login whose account belongs to several companies (extra "token"): lists the companies,
 * and logs in to the one tapped, then opens the main screen as the login screens do (the Rooms
 * home when the Rooms login opened this).
 */
public class CompanyActivity extends BaseActivity {
    /**
     * Kept in the same order as the adapter's names, so a tapped position indexes the matching
     * company.
     */
    private final List<UserInfoBean.CompanyListBean> companies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        String token = getIntent().getStringExtra("token");
        ListView list = findViewById(R.id.lv_company);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Names appear only after this answer, so a tap can only reach a loaded company.
        request(ApiManager.getInstance().companies(token), bean -> {
            companies.addAll(bean.getData());
            for (UserInfoBean.CompanyListBean company : companies) {
                adapter.add(company.getCompany_name());
            }
        });
        // A tap sends the intent's token with the tapped company's id; the answer goes to
        // loggedIn.
        list.setOnItemClickListener((parent, view, position, id) -> request(
                ApiManager.getInstance().chooseCompany(token, companies.get(position).getCompany_id()), this::loggedIn));
    }

    private <T extends BaseBean> void request(Observable<T> call, Action1<T> onSuccess) {
        // The call runs on the io scheduler and the result is handled on the main thread, so
        // onSuccess may touch views. A backend failure shows its message, and a thrown error shows
        // the exception's message.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            if (bean.isSuccess()) {
                onSuccess.call(bean);
            } else {
                ToastUtils.showErrorStatus(mContext, bean.getMsg());
            }
        }, e -> ToastUtils.showErrorStatus(mContext, e.getMessage()));
    }

    private void loggedIn(LoginUserBean bean) {
        LoginUserBean.DataBean data = bean.getData();
        LoginPsdFragment.saveUser(mContext, data.getToken(), data.getUser_info(), data.getCompany_info());
        Intent next;
        // Whether PadLogInActivity is still open decides the branch; it is finished before its
        // home opens with from set to 0.
        if (AppManager.getAppManager().hasActivity(PadLogInActivity.class)) {
            AppManager.getAppManager().finishActivity(PadLogInActivity.class);
            next = new Intent(mContext, PadActivityHome.class).putExtra("from", 0);
        } else {
            // the phone app's main screens, chosen as its login chooses them
            next = new Intent(mContext, KHBApplication.ISZHIFA ? ZhifaMainActivity.class : CommonDataUrl.ISPAD ? PadMainActivity.class
                    : CommonDataUrl.ISSHUIWUJU ? ShuiWuJuActivity.class : MainActivity.class);
        }
        startActivity(next);
        // Closes the company list so back does not return to it.
        finish();
    }
}
