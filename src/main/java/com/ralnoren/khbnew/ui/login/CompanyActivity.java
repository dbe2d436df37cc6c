package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtatro.activiy.PadActivityHome;
import com.evtatro.activiy.PadLogInActivity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseActivity;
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
    private final List<UserInfoBean.CompanyListBean> companies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        String token = getIntent().getStringExtra("token");
        ListView list = findViewById(R.id.lv_company);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        request(ApiManager.getInstance().companies(token), bean -> {
            companies.addAll(bean.getData());
            for (UserInfoBean.CompanyListBean company : companies) {
                adapter.add(company.getCompany_name());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> request(
                ApiManager.getInstance().chooseCompany(token, companies.get(position).getCompany_id()), this::loggedIn));
    }

    private <T extends com.ralnoren.khbnew.base.BaseBean> void request(Observable<T> call, Action1<T> onSuccess) {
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
        UserInfoBean user = data.getUser_info();
        UserInfoBean.CompanyListBean company = data.getCompany_info();
        HashMap<String, String> info = new HashMap<>();
        info.put("uid", user.getUid());
        info.put("mobile", user.getMobile());
        info.put("nickname", user.getNickname());
        info.put("username", user.getUsername());
        info.put("email", user.getEmail());
        info.put("avatar", user.getAvatar());
        info.put("selfConf", user.getSelf_conf());
        info.put("confName", user.getConf_name());
        info.put("position", user.getPosition());
        info.put("company_serial", user.getCompany_serial());
        info.put("userSig", user.getUserSig());
        info.put("token", data.getToken());
        info.put("company_conf", company.getCompany_conf());
        info.put("normal_password", company.getNormal_password());
        info.put("company_name", company.getCompany_name());
        info.put("role", company.getRole());
        info.put("is_pay", company.getIs_pay());
        info.put("company_id", company.getCompany_id());
        SpUtils.saveUserInfo(mContext, "is_owner", company.getIs_owner());
        SpUtils.saveUserInfo(mContext, info);
        Intent next;
        if (AppManager.getAppManager().hasActivity(PadLogInActivity.class)) {
            AppManager.getAppManager().finishActivity(PadLogInActivity.class);
            next = new Intent(mContext, PadActivityHome.class).putExtra("from", 0);
        } else {
            // the phone app's main screens, chosen as its login chooses them
            next = new Intent().setClassName(mContext, KHBApplication.ISZHIFA ? "com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity"
                    : CommonDataUrl.ISPAD ? "com.ralnoren.khbnew.ui.pad.PadMainActivity"
                    : CommonDataUrl.ISSHUIWUJU ? "com.ralnoren.khbnew.ui.shuiwuju.ShuiWuJuActivity"
                    : "com.ralnoren.khbnew.ui.MainActivity");
        }
        startActivity(next);
        finish();
    }
}
