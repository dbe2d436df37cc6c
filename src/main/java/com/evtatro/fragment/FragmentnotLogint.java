/*
 * Home screen shown before login, with the clock, the date and three entries for login, joining a
 * meeting and the whiteboard. onCreateView binds views, then initLayout sizes the panels, icons
 * and labels from the app's stored screen width and height, and initTime fills the time and date
 * labels once. Clicks on tv_3 or the first entry open the login activity and the second entry
 * opens the join-meeting input, each finishing the host activity. The third entry opens the board
 * through KhbManager and leaves the host open.
 */
package com.evtatro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.utils.KhbManager;
import com.evtatro.activiy.PadJoinMeetInput;
import com.evtatro.activiy.PadLogInActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FragmentnotLogint extends BaseFragment {
    @BindView(R.id.ll_left_1)
    LinearLayout llleft1;
    @BindView(R.id.ll_left_2)
    LinearLayout llleft2;
    @BindView(R.id.ll_left_3)
    LinearLayout llleft3;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.img_not1)
    ImageView imgnot1;
    @BindView(R.id.img_not2)
    ImageView imgnot2;
    @BindView(R.id.img_not3)
    ImageView imgnot3;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2_content)
    LinearLayout ll2content;
    @BindView(R.id.ll_2)
    RelativeLayout ll2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.pad_activity_home_notlogin, container, false);
        ButterKnife.bind(this, rootview);
        initLayout();
        initTime();
        return rootview;
    }

    @OnClick({R.id.tv_3, R.id.ll_left_1, R.id.ll_left_2, R.id.ll_left_3})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.tv_3) {//注册登陆
            startActivity(new Intent(getActivity(), PadLogInActivity.class));
            // Finishing the host removes it from the back stack, so Back from the login screen
            // does not return here; tv_3 and ll_left_1 lead to the same place.
            getActivity().finish();
        } else if (id == R.id.ll_left_1) {//注册登陆
            startActivity(new Intent(getActivity(), PadLogInActivity.class));
            getActivity().finish();
        } else if (id == R.id.ll_left_2) {//加入会议
            startActivity(new Intent(getActivity(), PadJoinMeetInput.class));
            getActivity().finish();
        } else if (id == R.id.ll_left_3) {//白板
            // The board opens without finishing the host, so this screen stays underneath.
            KhbManager.openBoard(getActivity());
        }
    }

    private void initTime() {
        // Runs once from onCreateView; the labels are not refreshed afterwards.
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // The formatter uses the device's default zone while the calendar below is fixed to GMT+8,
        // so on a device set to UTC at 23:30 tv1 reads 23:30 while the date is already the next
        // day.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateTime = formatter.format(date);
        tv1.setText(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // MONTH counts from 0, so March is 2 + 1 = 3.
        String month = String.valueOf((calendar.get(Calendar.MONTH) + 1));
        String day = String.valueOf(calendar.get(Calendar.DATE));
        // DAY_OF_WEEK starts at 1 for Sunday
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // The seven checks run in turn; each replacement is not a digit, so at most one of them
        // matches.
        if (week.equals("1")) {
            week = "日";
        }
        if (week.equals("2")) {
            week = "一";
        }
        if (week.equals("3")) {
            week = "二";
        }
        if (week.equals("4")) {
            week = "三";
        }
        if (week.equals("5")) {
            week = "四";
        }
        if (week.equals("6")) {
            week = "五";
        }
        if (week.equals("7")) {
            week = "六";
        }
        // A Wednesday, 5 March gives 星期三,3月5日.
        tv2.setText("星期" + week + "," + month + "月" + day + "日");
    }

    private void initLayout() {
        int width = KHBApplication.getApp().width;
        int height = KHBApplication.getApp().height;
        // Sizes come from the app's stored screen size: at 1920x1080, ll1 is 480x540 and ll2 is
        // 720x540.
        LinearLayout.LayoutParams ll1Params = new LinearLayout.LayoutParams(width / 4, height / 2);
        ll1.setLayoutParams(ll1Params);
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(width * 3 / 8, height / 2);
        ll2.setLayoutParams(ll2Params);
        RelativeLayout.LayoutParams ll2contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll2contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // These margins of 40 are in pixels, not dp.
        ll2contentParams.setMarginStart(40);
        ll2contentParams.setMarginEnd(40);
        ll2content.setLayoutParams(ll2contentParams);
        // Multiplying before dividing keeps precision: a height of 1080 gives square icons of 126
        // px.
        int iconSize = height * 7 / 60;
        LinearLayout.LayoutParams imgnot1Params = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot1Params.gravity = Gravity.CENTER_HORIZONTAL;
        imgnot1.setLayoutParams(imgnot1Params);
        // Zero width with weight 1 on all three entries splits the row's width equally among them.
        LinearLayout.LayoutParams llleft1Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft1Params.weight = 1;
        llleft1.setLayoutParams(llleft1Params);

        LinearLayout.LayoutParams imgnot2Params = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot2Params.gravity = Gravity.CENTER_HORIZONTAL;
        imgnot2.setLayoutParams(imgnot2Params);
        LinearLayout.LayoutParams llleft2Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft2Params.weight = 1;
        llleft2.setLayoutParams(llleft2Params);

        LinearLayout.LayoutParams imgnot3Params = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgnot3Params.gravity = Gravity.CENTER_HORIZONTAL;
        imgnot3.setLayoutParams(imgnot3Params);
        LinearLayout.LayoutParams llleft3Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llleft3Params.weight = 1;
        llleft3.setLayoutParams(llleft3Params);


        LinearLayout.LayoutParams tv1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At height 1080 the time label sits 180 px down, and the date sits 40 px below it.
        tv1Params.topMargin = height / 6;
        tv1Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv1.setLayoutParams(tv1Params);

        LinearLayout.LayoutParams tv2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv2Params.topMargin = height / 27;
        tv2Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv2.setLayoutParams(tv2Params);

        // The button is width/12 by width/40, which is 160x48 at width 1920, with the same top
        // margin as the date.
        LinearLayout.LayoutParams tv3Params = new LinearLayout.LayoutParams(width / 12, width / 40);
        tv3Params.topMargin = tv2Params.topMargin;
        tv3Params.gravity = Gravity.CENTER_HORIZONTAL;
        tv3.setLayoutParams(tv3Params);

    }

}
