/*
 * Runs the tablet login screen. On creation it goes full screen, records the display size on the
 * application object, sizes the fields from that size and pre-fills the last saved account. A text
 * watcher enables the login button only while both fields hold text, and a click checks the
 * trimmed values before handing them to a RegisterPresenter. The presenter reports back through
 * loginCallBackView, which either opens company selection or saves the user and company details
 * and opens the home screen. The activity also serves as the version-check view and shows an
 * update dialog from onSuccess(UpdateAppBean).
 */
package com.evtatro.activiy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.common.GetCheckVersionView;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.HashMap;

public class PadLogInActivity extends BaseActivity implements GetCheckVersionView {


    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.edt_1)
    EditText edt1;
    @BindView(R.id.edt_2)
    EditText edt2;
    /**
     * Built in onCreate with loginCallBackView as its callback, so login results arrive in that
     * anonymous object, not in this class's own onSuccess and onError.
     */
    private RegisterPresenter registerPresenter;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below; Android rejects a feature
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pad_activity_login);
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenter(mContext, loginCallBackView);
        // The width and height stored here are read back by initLayout and by the meeting list
        // screen's layout code, so they must be set before initLayout runs.
        Display display = this.getWindowManager().getDefaultDisplay();
        KHBApplication.getApp().width = display.getWidth();
        KHBApplication.getApp().height = (display.getHeight());
        initLayout();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, the home screen is started
        // explicitly.
        super.onBackPressed();
        startActivity(new Intent(mContext, PadActivityHome.class));
    }

    private void initView() {
        // Pre-fills the account saved by the last successful login; when there is one, focus moves
        // straight to the password field.
        edt1.setText(SpUtils.getAccountNumber(mContext));


        if (edt1.getText().toString().length() > 0) {
            edt2.requestFocus();
        }
        Log.v("padloginactivity",SpUtils.getAccountNumber(mContext));

        // Stays disabled until the shared watcher below sees text in both fields.
        tvLogin.setEnabled(false);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The watcher tests raw lengths while this check trims, so a password made only of
                // spaces enables the button but is stopped here with the password toast.
                String account = edt1.getText().toString().trim();
                String password = edt2.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort(mContext, getString(R.string.account_not_null));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(mContext, getString(R.string.password_not_null));
                    return;
                }
                registerPresenter.login(account, password);
            }
        });


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields share one watcher, so an edit to either re-checks both. For example,
                // account "a" with an empty password leaves the button disabled with the 10-radius
                // background.
                if (edt1.getText().toString().length() > 0 && edt2.getText().toString().length() > 0) {
                    tvLogin.setEnabled(true);
                    tvLogin.setBackground(getResources().getDrawable(R.drawable.bg_pad_22_radius));
                } else {
                    tvLogin.setEnabled(false);
                    tvLogin.setBackground(getResources().getDrawable(R.drawable.bg_pad_10_radius));
                }
            }
        };
        edt1.addTextChangedListener(textWatcher);
        edt2.addTextChangedListener(textWatcher);

    }

    /**
     * Sizes the fields and the button as fractions of the stored display size, multiplying before
     * dividing so integer division keeps the ratio. With 1280×800, each control is 460×72 pixels
     * (1280*36/100 = 460.8, truncated). The account field gets a 96-pixel top margin and the
     * button a 16-pixel one.
     */
    private void initLayout() {

        int width = KHBApplication.getApp().width;
        int height = KHBApplication.getApp().height;

        LinearLayout.LayoutParams edt1Params = new LinearLayout.LayoutParams(width*36/100, height*9/100);
        edt1Params.gravity = Gravity.CENTER_HORIZONTAL;
        edt1Params.topMargin = height*12/100;
        edt1.setPadding(10, 0, 10, 0);

        edt1.setLayoutParams(edt1Params);

        LinearLayout.LayoutParams edt2Params = new LinearLayout.LayoutParams(width*36/100,  height*9/100);
        edt2.setPadding(10, 0, 10, 0);

        edt2.setLayoutParams(edt2Params);
        edt2Params.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout.LayoutParams tvLoginParams = new LinearLayout.LayoutParams(width*36/100,  height*9/100);
        tvLoginParams.gravity = Gravity.CENTER_HORIZONTAL;
        tvLoginParams.topMargin = height/50;

        tvLogin.setLayoutParams(tvLoginParams);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area only closes this screen, unlike the system back key, which also
                // opens home.
                finish();
            }
        });
    }

    @Override
    public void onSuccess(UpdateAppBean o) {
        UpdateAppBean.DataBean data = o.getData();
        // A dialog appears only when needUpdate is 1. A cancel button is added only when enforce
        // is 0, so a forced update offers just the confirm button.
        if (data.getNeedUpdate() == 1) {
            AlertView.Builder builder = new AlertView.Builder();
            builder.setMessage(data.getContent(), "left");
            if (data.getEnforce() == 0) {
                builder.setCancelText("忽略");
            }
            builder.setContext(mContext)
                    .setTitle("检测更新")
                    .setStyle(AlertView.Style.Alert)
                    .setDestructive("确定")
                    .setOnItemClickListener((o1, position) -> {
                        // Position 0 is the confirm button. The download URL goes to the inherited
                        // bindService, and older APKs are removed through APPUtil.
                        switch (position) {
                            case 0:
                                bindService(data.getDownloadurl());
                                APPUtil.removeOldApk(mContext);
                                break;
                            default:
                                break;
                        }
                    }).build().show();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
    }

    /**
     * Initialised along with the instance, before onCreate runs, so it already exists when the
     * presenter is built there.
     */
    LoginCallBackRegisterView loginCallBackView = new LoginCallBackRegisterView() {
        @Override
        public void onSuccess(LoginUserBean loginUserBean) {
            // Clears the password and saves the trimmed account for the next pre-fill.
            edt2.setText("");
            SpUtils.saveAccountNumber(mContext, edt1.getText().toString().trim());
            LoginUserBean.DataBean data = loginUserBean.getData();
            UserInfoBean user_info = data.getUser_info();
            // With more than one company, the token goes to CompanyActivity and this screen stays
            // open. Otherwise the single company's details are stored and home is opened.
            if (data.getCompany_count() > 1) {
                Intent intent = new Intent(mContext, CompanyActivity.class);
                intent.putExtra("token", data.getToken());
                startActivity(intent);
            } else {
                // User and company values are gathered into one map and saved in one call.
                // is_owner is saved on its own just before.
                HashMap<String, String> info = new HashMap<>();
                info.put("uid", user_info.getUid());
                info.put("mobile", user_info.getMobile());
                info.put("nickname", user_info.getNickname());
                info.put("username", user_info.getUsername());
                info.put("email", user_info.getEmail());
                info.put("avatar", user_info.getAvatar());
                info.put("selfConf", user_info.getSelf_conf());
                info.put("confName", user_info.getConf_name());
                info.put("position", user_info.getPosition());
                info.put("company_serial", user_info.getCompany_serial());
                info.put("userSig", user_info.getUserSig());
                info.put("token", data.getToken());

                UserInfoBean.CompanyListBean companyInfo = data.getCompany_info();
                info.put("company_conf", companyInfo.getCompany_conf());
                info.put("normal_password", companyInfo.getNormal_password());
                info.put("company_name", companyInfo.getCompany_name());
                info.put("role", companyInfo.getRole());
                info.put("is_pay", companyInfo.getIs_pay());
                info.put("company_id", companyInfo.getCompany_id());
                SpUtils.saveUserInfo(mContext, "is_owner", companyInfo.getIs_owner());
                SpUtils.saveUserInfo(mContext, info);
                // The home screen receives from=0, and finish keeps this login screen off the back
                // stack.
                Intent intent = new Intent(mContext, PadActivityHome.class).putExtra("from", 0);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
        }
    };
}
