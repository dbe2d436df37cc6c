/*
 * Lets the user fill a form that creates a new conference or class, or edits an existing one, and
 * sends it through ConfPresenter. When the intent carries a "meet" bean, onCreate requests its
 * details, and onGetConfInfoSuccess copies them into the form and into the start time, duration
 * and repeat fields that arrangeMeet later reads. The pickers opened from tv_1 and tv_2 and the
 * repeat list write those same fields. Paired image views act as on/off switches whose visibility
 * arrangeMeet turns into "0" or "1". The confirm button runs arrangeMeet, and the create or edit
 * success callback shows a toast and closes the screen.
 */
package com.evtatro.activiy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.presenter.ConfPresenter;
import com.ralnoren.khbnew.ui.home_all.bean.CidBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.conf.CreateConfView;
import com.ralnoren.khbnew.view.conf.EditConfView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.OptionsPickerView;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.TimePickerView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One instance serves as the view of all three ConfPresenter objects, so the create, edit and info
 * results all arrive in the callbacks at the end of this class.
 */
public class PadActivityArrangeMeet extends Activity implements EditConfView, CreateConfView, GetConfInfoView {

    @BindView(R.id.edt_1)
    EditText edt1;
    @BindView(R.id.edt_2)
    EditText edt2;
    @BindView(R.id.edt_3)
    EditText edt3;
    @BindView(R.id.edt_4)
    EditText edt4;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_11)
    ImageView img11;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_22)
    ImageView img22;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img_33)
    ImageView img33;
    @BindView(R.id.ll_gaoji)
    LinearLayout llGaoji;
    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.img_l1)
    ImageView imgl1;
    @BindView(R.id.img_l11)
    ImageView imgl11;
    @BindView(R.id.img_l2)
    ImageView imgl2;
    @BindView(R.id.img_l22)
    ImageView imgl22;
    @BindView(R.id.img_ll1)
    ImageView imgll1;
    @BindView(R.id.img_ll11)
    ImageView imgll11;
    @BindView(R.id.img_ll2)
    ImageView imgll2;
    @BindView(R.id.img_ll22)
    ImageView imgll22;
    @BindView(R.id.img_lll1)
    ImageView imglll1;
    @BindView(R.id.img_lll11)
    ImageView imglll11;
    @BindView(R.id.img_lll2)
    ImageView imglll2;
    @BindView(R.id.img_lll22)
    ImageView imglll22;
    @BindView(R.id.img_llll1)
    ImageView imgllll1;
    @BindView(R.id.img_llll11)
    ImageView imgllll11;
    @BindView(R.id.img_llll2)
    ImageView imgllll2;
    @BindView(R.id.img_llll22)
    ImageView imgllll22;
    @BindView(R.id.ll_zhouqi)
    LinearLayout llZhou;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.flag_1)
    ImageView flag1;
    @BindView(R.id.flag_2)
    ImageView flag2;
    @BindView(R.id.flag_3)
    ImageView flag3;
    @BindView(R.id.flag_4)
    ImageView flag4;
    @BindView(R.id.flag_5)
    ImageView flag5;
    @BindView(R.id.ll_parent)
    ScrollView llParent;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private Context mContext;

    /**
     * Whether the advanced section under ll_gaoji is open; each tap on ll_gaoji flips it together
     * with the arrow icon.
     */
    private boolean switchGaoJi = false;
    private String mode;
    //是否是创建云课堂
    private boolean isModes;
    /**
     * Start time as a formatted string. It stays empty until the date picker or the loaded details
     * set it, and arrangeMeet sends nothing while it is empty and no bean can supply one.
     */
    private String mCurrentConfStartTime = "";
    private ConfPresenter createConfPresenter;
    private ConfPresenter editConfPresenter;
    private ConfPresenter mGetConfConfPresenter;
    /**
     * Conference passed in as the "meet" extra. Null means the form creates a new entry; otherwise
     * it edits this one by its cid.
     */
    private ConfListBean.ConfidBean mCurrentBean;
    private OptionsPickerView pvTimeLongOptions;
    /**
     * Duration added to the start time to get the end time. The defaults give 1 hour 30 minutes,
     * so a start of 10:00 ends at 11:30 if the duration picker is never used.
     */
    private int mConfHour = 1;
    private int mConfMinute = 30;
    private int mFlag = 0;
    /**
     * Repeat labels indexed by currentOption, in the same order as the repeat codes n, d, w, s, m
     * that arrangeMeet builds.
     */
    String[] mTimes = null;
    /**
     * Selected repeat index from 0 to 4; the default 0 maps to code "n" and to mTimes[0].
     */
    private int currentOption;
    private ArrayList<String> confdoc = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to full screen size before the layout is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.fragment_pad_arrange_meet);
        // May be null when the activity is started without a "meet" extra.
        mCurrentBean = (ConfListBean.ConfidBean) getIntent().getSerializableExtra("meet");
        mContext = PadActivityArrangeMeet.this;
        mGetConfConfPresenter = new ConfPresenter(mContext, this);
        if (mCurrentBean != null) {
            // Only an existing conference is loaded, and the reply arrives in
            // onGetConfInfoSuccess.
            mGetConfConfPresenter.info(SpUtils.getToken(mContext), mCurrentBean.getCid());
        }
        editConfPresenter = new ConfPresenter(mContext, this);
        createConfPresenter = new ConfPresenter(mContext, this);
        // The @BindView fields stay null until this call, so any code that touches the views must
        // run after it.
        ButterKnife.bind(this);
        mTimes = new String[5];
        mTimes[0] = this.getString(R.string.never_);
        mTimes[1] = this.getString(R.string.every_day);
        mTimes[2] = this.getString(R.string.every_week);
        mTimes[3] = this.getString(R.string.every_double_week);
        mTimes[4] = this.getString(R.string.every_month);

        initLayout();
    }

    private void initLayout() {
        // Limits the scrolling form to half of the application's recorded screen width, at full
        // height.
        int width = KHBApplication.getApp().width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        llParent.setLayoutParams(params);
    }


    @OnClick({R.id.rl_close, R.id.tv_cancel, R.id.tv_confirm, R.id.img_1, R.id.img_11, R.id.img_2, R.id.img_22, R.id.img_3, R.id.img_33, R.id.ll_gaoji,
            R.id.img_l11, R.id.img_l22,
            R.id.img_ll11, R.id.img_ll22,
            R.id.img_lll11, R.id.img_lll22,
            R.id.img_llll11, R.id.img_llll22,
            R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.ll_time_1, R.id.ll_time_2, R.id.ll_time_3, R.id.ll_time_4, R.id.ll_time_5})
    public void onClickView(View v) {
        // Each pair of views such as img_l11/img_l22 forms a switch. Tapping the visible one of
        // the pair swaps which icons show, and arrangeMeet later reads only the visibility of the
        // pair's X1 icon.
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                arrangeMeet();
                break;
            // img_1, img_2 and img_3 mark which of three choices is selected, with img_11, img_22
            // and img_33 shown for the others. This case selects the first choice.
            case R.id.img_11:
                img1.setVisibility(View.VISIBLE);
                img11.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img22.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img33.setVisibility(View.VISIBLE);
                break;
            case R.id.img_22:
                img1.setVisibility(View.GONE);
                img11.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img22.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img33.setVisibility(View.VISIBLE);
                break;
            case R.id.img_3:
                img1.setVisibility(View.GONE);
                img11.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img22.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img33.setVisibility(View.VISIBLE);
                break;
            case R.id.img_33:
                img1.setVisibility(View.GONE);
                img11.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img22.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img33.setVisibility(View.GONE);
                break;
            // Puts this switch in the state arrangeMeet sends as "0": imgl1 becomes visible and
            // only img_l22 is left to tap.
            case R.id.img_l11:
                imgl11.setVisibility(View.GONE);
                imgl1.setVisibility(View.VISIBLE);
                imgl2.setVisibility(View.GONE);
                imgl22.setVisibility(View.VISIBLE);
                break;
            // Returns the switch to "1": imgl1 is hidden and img_l11 becomes the icon to tap
            // again.
            case R.id.img_l22:
                imgl11.setVisibility(View.VISIBLE);
                imgl2.setVisibility(View.VISIBLE);
                imgl1.setVisibility(View.GONE);
                imgl22.setVisibility(View.GONE);
                break;
            // The ll, lll and llll switches below repeat the same two-state pattern for their own
            // flags.
            case R.id.img_ll11:
                imgll11.setVisibility(View.GONE);
                imgll1.setVisibility(View.VISIBLE);
                imgll2.setVisibility(View.GONE);
                imgll22.setVisibility(View.VISIBLE);
                break;
            case R.id.img_ll22:
                imgll11.setVisibility(View.VISIBLE);
                imgll2.setVisibility(View.VISIBLE);
                imgll1.setVisibility(View.GONE);
                imgll22.setVisibility(View.GONE);
                break;
            case R.id.img_lll11:
                imglll11.setVisibility(View.GONE);
                imglll1.setVisibility(View.VISIBLE);
                imglll2.setVisibility(View.GONE);
                imglll22.setVisibility(View.VISIBLE);
                break;
            case R.id.img_lll22:

                imglll11.setVisibility(View.VISIBLE);
                imglll2.setVisibility(View.VISIBLE);
                imglll1.setVisibility(View.GONE);
                imglll22.setVisibility(View.GONE);
                break;
            case R.id.img_llll11:
                imgllll11.setVisibility(View.GONE);
                imgllll1.setVisibility(View.VISIBLE);
                imgllll2.setVisibility(View.GONE);
                imgllll22.setVisibility(View.VISIBLE);
                break;
            case R.id.img_llll22:
                imgllll11.setVisibility(View.VISIBLE);
                imgllll2.setVisibility(View.VISIBLE);
                imgllll1.setVisibility(View.GONE);
                imgllll22.setVisibility(View.GONE);
                break;
            // Each branch updates both the content visibility and the arrow drawable, so the arrow
            // matches the panel state.
            case R.id.ll_gaoji:
                if (!switchGaoJi) {
                    switchGaoJi = true;
                    findViewById(R.id.ll_gaoji_content).setVisibility(View.VISIBLE);
                    imgDown.setBackground(getResources().getDrawable(R.drawable.blue_arrow_up));
                } else {
                    switchGaoJi = false;
                    imgDown.setBackground(getResources().getDrawable(R.drawable.blue_arrow_down));
                    findViewById(R.id.ll_gaoji_content).setVisibility(View.GONE);
                }
                break;
            // Choosing a repeat option closes the list and records the choice through setFlag;
            // ll_time_1 to ll_time_5 map to setFlag(1) to setFlag(5).
            case R.id.ll_time_1:
                llZhou.setVisibility(View.GONE);
                setFlag(1);
                break;
            case R.id.ll_time_2:
                llZhou.setVisibility(View.GONE);
                setFlag(2);
                break;
            case R.id.ll_time_3:
                llZhou.setVisibility(View.GONE);
                setFlag(3);
                break;
            case R.id.ll_time_4:
                llZhou.setVisibility(View.GONE);
                setFlag(4);
                break;
            case R.id.ll_time_5:
                llZhou.setVisibility(View.GONE);
                setFlag(5);
                break;
            // Opens the repeat list, which is closed again when an option is chosen.
            case R.id.tv_3:
                llZhou.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_1:
                textSelector();
                break;
            case R.id.tv_2:
                popupTimeLong();
                break;
        }
    }

    /**
     * Maps a 1-based choice to the 0-based currentOption, shows only that option's check mark and
     * puts its label in tv3. For example, setFlag(3) gives currentOption 2 and mTimes[2]. A value
     * outside 1 to 5 leaves currentOption and the marks unchanged but still rewrites tv3.
     */
    private void setFlag(int i) {
        switch (i) {
            case 1:
                currentOption = 0;
                flag1.setVisibility(View.VISIBLE);
                flag2.setVisibility(View.GONE);
                flag3.setVisibility(View.GONE);
                flag4.setVisibility(View.GONE);
                flag5.setVisibility(View.GONE);
                break;
            case 2:
                currentOption = 1;
                flag1.setVisibility(View.GONE);
                flag2.setVisibility(View.VISIBLE);
                flag3.setVisibility(View.GONE);
                flag4.setVisibility(View.GONE);
                flag5.setVisibility(View.GONE);
                break;
            case 3:
                currentOption = 2;
                flag1.setVisibility(View.GONE);
                flag2.setVisibility(View.GONE);
                flag3.setVisibility(View.VISIBLE);
                flag4.setVisibility(View.GONE);
                flag5.setVisibility(View.GONE);
                break;
            case 4:
                currentOption = 3;
                flag1.setVisibility(View.GONE);
                flag2.setVisibility(View.GONE);
                flag3.setVisibility(View.GONE);
                flag4.setVisibility(View.VISIBLE);
                flag5.setVisibility(View.GONE);
                break;
            case 5:
                currentOption = 4;
                flag1.setVisibility(View.GONE);
                flag2.setVisibility(View.GONE);
                flag3.setVisibility(View.GONE);
                flag4.setVisibility(View.GONE);
                flag5.setVisibility(View.VISIBLE);
                break;
        }
        tv3.setText(mTimes[currentOption]);
    }

    /**
     * Checks the start time, derives the end time, turns the form into request values and passes
     * them to create, createclass or edit. Nothing is sent when there is no usable start time.
     */
    private void arrangeMeet() {
        String title = edt1.getText().toString().trim();
        if (mCurrentBean != null && TextUtils.isEmpty(mCurrentConfStartTime)) {
            // When editing, the bean's start time stands until a new one is picked.
            mCurrentConfStartTime = mCurrentBean.getStartTime();
        }
        if (TextUtils.isEmpty(mCurrentConfStartTime)) {
            ToastUtil.toastShortMessage(("请选择日期"));
            return;
        }
        // A string that fails to parse gets the same prompt as a missing date.
        Calendar calendar = TextUtils.normalParseTime(mCurrentConfStartTime);
        if (calendar == null || calendar.getTime() == null) {
            ToastUtil.toastShortMessage(("请选择日期"));
            return;
        }

        // The start string is rebuilt from the parsed calendar, and that same calendar is then
        // moved forward by the duration. For example, 09:45 plus 1 hour 30 minutes gives an end of
        // 11:15, and the calendar rolls into the next day when needed.
        String startTime = TextUtils.getStringTime(calendar);
        calendar.add(Calendar.HOUR_OF_DAY, mConfHour);
        calendar.add(Calendar.MINUTE, mConfMinute);
        String endTime = TextUtils.getStringTime(calendar);
        LogUtils.e(startTime + "---" + endTime);
        String normalPassword = edt2.getText().toString().trim();
        String repeat = "";
        // The repeat code follows currentOption: 0 n, 1 d, 2 w, 3 s, 4 m, in the same order as
        // mTimes.
        switch (currentOption) {
            case 0:
                repeat = "n";
                break;
            case 1:
                repeat = "d";
                break;
            case 2:
                repeat = "w";
                break;
            case 3:
                repeat = "s";
                break;
            case 4:
                repeat = "m";
                break;
        }

        // On creation, an empty title falls back to the user's nickname followed by the
        // conf_home_for string, and an empty edt3 sends "abcd". Each of the four switches sends
        // "0" while its X1 icon is visible and "1" otherwise. confdoc goes as a Gson JSON array
        // only when it has entries, else as an empty string. isModes chooses createclass over
        // create.
        if (mCurrentBean == null) {//创建
            if (isModes) {
                createConfPresenter.createclass(SpUtils.getToken(mContext), TextUtils.isEmpty(title) ? SpUtils.getUserInfo(mContext).getNickname()
                        + PadActivityArrangeMeet.this.getString(R.string.conf_home_for) : title, edt4.getText().toString(), startTime, endTime, normalPassword, TextUtils.isEmpty(edt3.getText().toString().trim()) ? "abcd" : edt3.getText().toString().trim(), repeat,
                        imglll1.getVisibility() == View.VISIBLE ? "0" : "1", imgl1.getVisibility() == View.VISIBLE ? "0" : "1", imgll1.getVisibility() == View.VISIBLE ? "0" : "1", imgllll1.getVisibility() == View.VISIBLE ? "0" : "1", mode, confdoc != null && confdoc.size() > 0 ? new Gson().toJson(confdoc) : "");
            } else {
                createConfPresenter.create(SpUtils.getToken(mContext), TextUtils.isEmpty(title) ?
                        SpUtils.getUserInfo(mContext).getNickname()
                                + PadActivityArrangeMeet.this.getString(R.string.conf_home_for) : title, edt4.getText().toString(), startTime, endTime, normalPassword, TextUtils.isEmpty(edt3.getText().toString().trim()) ? "abcd" : edt3.getText().toString().trim(), repeat,
                        imglll1.getVisibility() == View.VISIBLE ? "0" : "1", imgl1.getVisibility() == View.VISIBLE ? "0" : "1", imgll1.getVisibility() == View.VISIBLE ? "0" : "1", imgllll1.getVisibility() == View.VISIBLE ? "0" : "1", mode, confdoc != null && confdoc.size() > 0 ? new Gson().toJson(confdoc) : "");
            }

        } else {
            // When editing, an empty title first falls back to the field's hint, and only if that
            // is also empty to the nickname-based title.
            if (TextUtils.isEmpty(title)) {
                title = edt1.getHint().toString().trim();
            }
            // Takes the same arguments as creation, plus the conference cid after the repeat code.
            editConfPresenter.edit(SpUtils.getToken(mContext), TextUtils.isEmpty(title) ? SpUtils.getUserInfo(mContext).getNickname() + PadActivityArrangeMeet.this.getString(R.string.conf_home_for) : title,
                    edt4.getText().toString(), startTime,
                    endTime, normalPassword, TextUtils.isEmpty(edt3.getText().toString().trim()) ? "abcd" : edt3.getText().toString().trim(), repeat, mCurrentBean.getCid(),
                    imglll1.getVisibility() == View.VISIBLE ? "0" : "1", imgl1.getVisibility() == View.VISIBLE ? "0" : "1", imgll1.getVisibility() == View.VISIBLE ? "0" : "1", imgllll1.getVisibility() == View.VISIBLE ? "0" : "1", mode, confdoc != null && confdoc.size() > 0 ? new Gson().toJson(confdoc) : "");
        }
    }

    /**
     * Presenter errors get no handling here, so the form stays open without a message.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * Opens a date-and-time picker that starts at the current moment and is limited to the range
     * from now to one year ahead; seconds are not shown.
     */
    private void textSelector() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        endDate.add(Calendar.YEAR, 1);
        TimePickerView buildPickerView = new TimePickerView.Builder(mContext, (date, v) -> {
            // A choice that is not later than the present is rejected with a toast, and the
            // previous start time is kept.
            if (date.getTime() <= new Date().getTime()) {
                ToastUtils.showShort(mContext, getString(R.string.choose_time_must_big_than_current));
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String startTime = TextUtils.getStringTime(calendar);
            // Stored in the format that arrangeMeet parses back, while tv1 shows the same time
            // reformatted by getLongTime.
            mCurrentConfStartTime = startTime;
            tv1.setText(TextUtils.getLongTime(TextUtils.normalParseTime(mCurrentConfStartTime)));
            LogUtils.e(startTime);
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.certain_))
                .setContentSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_large_size)))
                .setTitleSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_large_size)))
                .setSubCalSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_small_size)))
                .setTitleText(getString(R.string.start_time))
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.largeTextColor))
                .setSubmitColor(getResources().getColor(R.color.mainColor))
                .setCancelColor(getResources().getColor(R.color.mainColor))
                .setTitleBgColor(getResources().getColor(R.color.pickerview_bg_topbar))
                .setBgColor(getResources().getColor(R.color.backgroundColorNormal))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel(getString(R.string.year_), getString(R.string.month_), getString(R.string.day_),
                        getString(R.string.hour_), getString(R.string.minutes_), "")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        buildPickerView.show();
    }

    /**
     * Offers a duration as hours and minutes in two picker columns; a selection is stored only
     * when it is not zero.
     */
    private void popupTimeLong() {
        List<String> hours = new ArrayList<>();
        // Hour entries run from 0 to 23, so a column index equals its hour count.
        for (int i = 0; i < 24; i++) {
            hours.add(i + "小时");
        }

        List<String> minuts = new ArrayList<>();
        // The bound of 65 with a step of 15 gives five entries, 0, 15, 30, 45 and 60 minutes, so a
        // column index times 15 is the minute count.
        for (int i = 0; i < 60 + 5; i = i + 15) {
            minuts.add(i + "分钟");
        }
        pvTimeLongOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, options1 = 1 and option2 = 2 set 1 hour 30 minutes, and options1 =
                // 0 and option2 = 4 set 0 hours 60 minutes.
                if (options1 != 0 || option2 != 0) {
                    mConfHour = options1;
                    mConfMinute = option2 * 15;
                }
                // With 0 hours and 0 minutes, the duration and tv2 keep their old values and an error
                // toast is shown.
                if (options1 == 0 && option2 == 0) {
                    ToastUtils.showShort(mContext, getString(R.string.set_time_error));
                } else if (options1 != 0 && option2 != 0) {
                    tv2.setText(options1 + "小时" + option2 * 15 + "分钟");
                } else if (options1 == 0) {
                    tv2.setText(option2 * 15 + "分钟");
                } else {
                    tv2.setText(options1 + "小时");
                }
            }
        }).setTitleText(getString(isModes ? R.string.create_class_timename : R.string.conf_time_long))
                .setContentTextSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_large_size)))
                .setTitleSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_large_size)))
                .setSubCalSize(CommonUtils.px2sp(mContext, getResources().getDimensionPixelSize(R.dimen.text_center_size)))
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Hours and minutes are passed as separate lists, with no third column.
        pvTimeLongOptions.setNPicker(hours, minuts, null);
        pvTimeLongOptions.show();
    }

    /**
     * Both success callbacks close the screen after a toast and hand no result data back to the
     * caller.
     */
    @Override
    public void onCreateConfSuccess(CidBean result) {
        ToastUtils.showShort(mContext, getString(R.string.create_conf_success));
        finish();
    }

    @Override
    public void onEditConfSuccess(String result) {
        ToastUtils.showShort(mContext, getString(R.string.change_success));
        finish();
    }

    /**
     * Fills the form from the loaded conference; a null result leaves the form unchanged.
     */
    @Override
    public void onGetConfInfoSuccess(ConfDetailBean result) {
        if (result != null) {
            edt1.setText(result.getData().getName());
            tv1.setText(result.getData().getStartTime());
            // The duration is treated as milliseconds: 5400000 gives mConfHour 1 and mConfMinute
            // 30, and tv2 shows the value formatted by getHM.
            long duration = TextUtils.compareTime(result.getData().getStartTime(), result.getData().getStopTime());
            tv2.setText(TextUtils.getHM(duration));
            // The loaded start, duration and repeat are what a save sends unless they are changed.
            mCurrentConfStartTime = result.getData().getStartTime();
            mConfHour = (int) (duration / 3600000);
            mConfMinute = (int) (duration / 60000 % 60);
            // An unknown repeat code gives indexOf -1, which is clamped to 0, so setFlag(1)
            // selects "n". Code "w" gives index 2 and setFlag(3).
            setFlag(Math.max(0, Arrays.asList("n", "d", "w", "s", "m").indexOf(result.getData().getRepeat())) + 1);
            // Each loaded flag goes to the same switch whose visibility arrangeMeet reads back for
            // that flag, so an unchanged form sends the loaded values again.
            showSwitch(result.getData().getLll(), imglll1, imglll11, imglll2, imglll22);
            showSwitch(result.getData().getL(), imgl1, imgl11, imgl2, imgl22);
            showSwitch(result.getData().getLl(), imgll1, imgll11, imgll2, imgll22);
            showSwitch(result.getData().getLlll(), imgllll1, imgllll11, imgllll2, imgllll22);
            if (result.getData().getRepeat().equals("n")) {
                tv3.setText(mTimes[0]);
            } else if (result.getData().getRepeat().equals("d")) {
                tv3.setText(mTimes[1]);
            } else if (result.getData().getRepeat().equals("w")) {
                tv3.setText(mTimes[2]);
            } else if (result.getData().getRepeat().equals("s")) {
                tv3.setText(mTimes[3]);
            } else if (result.getData().getRepeat().equals("m")) {
                tv3.setText(mTimes[4]);
            }
            // The fields are filled the way arrangeMeet reads them: edt2 as the normal password,
            // edt4 as the detail text and edt3 as the main password.
            edt2.setText(result.getData().getNormalPassword());
            edt4.setText(result.getData().getDetail());
            edt3.setText(result.getData().getMainPassword());
        }
    }

    /** A loaded switch: "0" shows X1 and X22 (what arrangeMeet sends as "0"), "1" shows X11 and X2. */
    private void showSwitch(String value, ImageView x1, ImageView x11, ImageView x2, ImageView x22) {
        // An empty value keeps the switch as it is currently shown; any value other than "1" is
        // treated as "0".
        if (TextUtils.isEmpty(value)) {
            return;
        }
        boolean on = "1".equals(value);
        x1.setVisibility(on ? View.GONE : View.VISIBLE);
        x22.setVisibility(on ? View.GONE : View.VISIBLE);
        x11.setVisibility(on ? View.VISIBLE : View.GONE);
        x2.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
