/*
 * Runs the welcome screen: after binding the views it builds one text page and one dot for each
 * entry of the guide_pages array, and keeps the selected dot in step with the pager. It also asks
 * the presenter for the cloud settings, and the result is saved through the service-settings
 * fragment. Taps lead to the meeting join input, the account login, the service settings hosted in
 * MainActivity, the privacy page in a browser, or a QQ or WeChat login. The server address shown
 * on screen is read again on each resume, so a change made in the settings screen appears on
 * return.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.evtatro.activiy.PadJoinMeetInput;
import com.evtatro.fragment.FragmentFuWuPeiZhi;
import com.fenronix.khbuilib.engine.KHBEngine;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.ralnoren.khbnew.widget.Item.NormalButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/** The phone app's welcome: pages with dots, join a meeting, log in, server setting, privacy policy, QQ/WeChat. */
public class GuideActivity extends BaseActivity implements CloudVeisionCallBackRegisterView {
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_guide_point)
    LinearLayout llGuidePoint;
    @BindView(R.id.btn_join_conf)
    NormalButton btnJoinConf;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.ll_thirdlogin_view)
    LinearLayout llThirdLoginView;
    @BindView(R.id.ll_thirdlogin)
    LinearLayout llThirdLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must come before initPages, which uses the bound pager and dot row.
        ButterKnife.bind(this);
        initPages();
        // The app starts here: it fetches the cloud settings (privacy path, switches) as the service settings do.
        new RegisterPresenter(this, this).cloudversion();
    }

    @Override
    public void onSuccess(CloudVersionBean bean) {
        FragmentFuWuPeiZhi.saveCloudVersion(this, bean);
    }

    /** Unreachable server: the welcome works on with the settings saved before. */
    @Override
    public void onError(String error) {
    }

    private void initPages() {
        String[] pages = getResources().getStringArray(R.array.guide_pages);
        // Dot side of 8 dp in pixels; for example a density of 2.0 gives 16 px, with 8 px margins
        // on each side, so neighbouring dots sit 16 px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.length; i++) {
            View point = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            point.setBackgroundResource(R.drawable.guide_point);
            // Only the first dot starts selected, matching the pager's opening page 0.
            point.setSelected(i == 0);
            llGuidePoint.addView(point, lp);
        }
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(20);
                page.setTextColor(getResources().getColor(R.color.mainColor));
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed from the container; going back to them
                // rebuilds them from the array.
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Relies on one dot per page: position indexes both the dot row and the pages
                // array.
                for (int i = 0; i < llGuidePoint.getChildCount(); i++) {
                    llGuidePoint.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    @OnClick({R.id.btn_join_conf, R.id.btn_login, R.id.tv_set_server, R.id.tv_server, R.id.tv_privacy_policy, R.id.iv_qq, R.id.iv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join_conf:
                // Opens the same join input as the tablet menu, flagged as a phone join.
                startActivity(new Intent(this, PadJoinMeetInput.class).putExtra(KHBEngine.PHONE_JOIN, true));
                break;
            case R.id.btn_login:
                startActivity(new Intent(this, LoginNewActivity.class));
                break;
            case R.id.tv_set_server:
            case R.id.tv_server:
                // Both the settings link and the server address text open MainActivity, which is
                // told by class name to show the service-settings fragment.
                startActivity(new Intent(this, MainActivity.class).putExtra(MainActivity.FRAGMENT, FragmentFuWuPeiZhi.class.getName()));
                break;
            case R.id.tv_privacy_policy:
                // The privacy page is the current server address followed by the privacy path last
                // stored through SpUtils.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonDataUrl.getMainUrl() + SpUtils.getSwitches(this).getPrivacy_path())));
                break;
            case R.id.iv_qq:
                // QQ login is left to LoginNewActivity, which is told the platform through the
                // "platform" extra.
                startActivity(new Intent(this, LoginNewActivity.class).putExtra("platform", "qq"));
                break;
            case R.id.iv_wx:
                // The third argument asks the SDK to check the app signature. Without WeChat
                // installed only a toast shows; otherwise the request just hands off to WeChat,
                // and nothing on this screen waits for its reply.
                IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), true);
                if (api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for access to the user's profile, and the state string
                    // "login" is echoed back in the response.
                    req.scope = "snsapi_userinfo";
                    req.state = "login";
                    api.sendReq(req);
                } else {
                    ToastUtils.showShort(this, getString(R.string.wechat_not_installed));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_server)).setText(CommonDataUrl.getMainUrl());
    }
}
