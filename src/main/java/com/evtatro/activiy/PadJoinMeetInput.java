/*
 * Full-screen keypad activity for typing a meeting number and starting the join. The only store of
 * the input is the text of tvnum. Each key press reads that text back, strips the dashes, edits
 * the digits and regroups them with spiltestr. onCreate must set the window feature and flags, set
 * the content view, bind views, then size them in initLayout, in that order. The join button
 * passes the dash-free number and the stored user's nickname and uid to KhbManager.startConf.
 */
package com.evtatro.activiy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.SpUtils;

public class PadJoinMeetInput extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; every field here is null before that call and after
     * unbinding.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.tv_9)
    TextView tv9;
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.tv_huitui)
    TextView tvhuitui;
    @BindView(R.id.tv_confirm)
    TextView tvconfirm;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    /**
     * Shows the entered digits with dashes inserted, for example 123-456-7890.
     */
    @BindView(R.id.tv_num)
    TextView tvnum;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView and throws
        // otherwise. The fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pad_join_meet);
        // Binding must follow setContentView so the ids exist, and must precede initLayout, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        initLayout();
    }

    /**
     * Replaces the layout file's sizes with fractions of the screen width and height held by the
     * application object. Each key is a square width*2/35 wide with width/70 gaps. On a screen
     * 1400 pixels wide that gives 80 px keys 20 px apart, so three keys and two gaps span
     * 3*80+2*20 = 280 px, the same as width/5 given to tvnum and ll2.
     */
    private void initLayout() {
        int width = KHBApplication.getApp().width;
        int height = KHBApplication.getApp().height;
        // The params class must match the type of tvnum's parent, because a parent reads its own
        // params subclass when it lays out children.
        RelativeLayout.LayoutParams paramsnum = new RelativeLayout.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvnum.setLayoutParams(paramsnum);

        RelativeLayout.LayoutParams paramsll1 = new RelativeLayout.LayoutParams(width * 2 / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        // ll1 spans from 2/5 to 4/5 of the screen width and starts a seventh of the height down.
        // On a 1400×800 screen that means left 560, width 560 and top 114, with integer division.
        paramsll1.leftMargin = width * 2 / 5;
        paramsll1.topMargin = height / 7;
        ll1.setLayoutParams(paramsll1);

        LinearLayout.LayoutParams paramsll2 = new LinearLayout.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll2.setLayoutParams(paramsll2);

        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The join button's top gap equals one key size, width*2/35.
        paramstv.topMargin = width * 2 / 35;
        tvJoin.setLayoutParams(paramstv);


        // In effect, tv1, tv4, tv7 and tvhuitui get no left margin, and every other key gets a
        // width/70 left margin. Every key except tv1, tv2 and tv3 gets a width/70 top margin, so
        // the gaps between keys are even.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        tv1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params2.leftMargin = width / 70;
        tv2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params3.leftMargin = width / 70;
        tv3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params4.topMargin = width / 70;
        tv4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params5.topMargin = width / 70;
        params5.leftMargin = width / 70;
        tv5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params6.topMargin = width / 70;
        params6.leftMargin = width / 70;
        tv6.setLayoutParams(params6);

        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params7.topMargin = width / 70;
        tv7.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params8.topMargin = width / 70;
        params8.leftMargin = width / 70;
        tv8.setLayoutParams(params5);

        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params9.topMargin = width / 70;
        params9.leftMargin = width / 70;
        tv9.setLayoutParams(params9);

        LinearLayout.LayoutParams paramshuitui = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        paramshuitui.topMargin = width / 70;
        tvhuitui.setLayoutParams(params7);

        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        params0.topMargin = width / 70;
        params0.leftMargin = width / 70;
        tv0.setLayoutParams(params0);

        LinearLayout.LayoutParams paramsConfirm= new LinearLayout.LayoutParams(width * 2 / 35, width * 2 / 35);
        paramsConfirm.topMargin = width / 70;
        paramsConfirm.leftMargin = width / 70;
        tvconfirm.setLayoutParams(params9);
    }


    @OnClick({R.id.rl_close, R.id.tv_join, R.id.tv_confirm, R.id.tv_huitui, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_0})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "1"));
                break;
            case R.id.tv_2:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "2"));
                break;
            case R.id.tv_3:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "3"));
                break;
            case R.id.tv_4:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "4"));
                break;
            case R.id.tv_5:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "5"));
                break;
            case R.id.tv_6:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "6"));
                break;
            case R.id.tv_7:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "7"));
                break;
            case R.id.tv_8:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "8"));
                break;
            case R.id.tv_9:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "9"));
                break;
            case R.id.tv_0:
                tvnum.setText(spiltestr(tvnum.getText().toString().replace("-", "") + "0"));
                break;
            case R.id.rl_close:
                finish();
                break;
            // Runs only when something is shown. It drops the last digit of the dash-free text and
            // regroups, so 123-4 becomes 1234, then 123.
            case R.id.tv_huitui:
                if (tvnum.length() > 0) {
                    String str = tvnum.getText().toString().replace("-", "").substring(0, tvnum.getText().toString().replace("-", "").length() - 1);
                    tvnum.setText(spiltestr(str));
                }
                break;
            // tv_confirm clears the whole entry; joining happens only through tv_join.
            case R.id.tv_confirm:
                tvnum.setText("");
                break;
            // The number is sent without dashes. The nickname and uid come from the stored user
            // info, and the number's length is not checked here.
            case R.id.tv_join:
                //加入会议
                KhbManager.startConf(PadJoinMeetInput.this, SpUtils.getUserInfo(mContext).getNickname(),
                        SpUtils.getUserInfo(mContext).getUid(), tvnum.getText().toString().replace("-", ""));
                break;
        }
    }

    /**
     * Groups the text as 3, then 3, then the rest. Text of up to 3 characters is returned
     * unchanged, 4 to 6 characters gain one dash, and 7 or more gain two, so 1234567890 becomes
     * 123-456-7890. Callers pass dash-free text, because any dash in the input would be counted as
     * a digit position.
     */
    private String spiltestr(String s) {
        if (s.length() <= 3) {
            return s;
        } else if (s.length() > 3 && s.length() <= 6) {
            return s.substring(0, 3) + "-" + s.substring(3, s.length());
        } else if (s.length() > 6) {
            return s.substring(0, 3) + "-" + s.substring(3, 6) + "-" + s.substring(6, s.length());
        } else return s;
    }

}
