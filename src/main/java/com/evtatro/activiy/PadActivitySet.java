/*
 * Full-screen settings screen. A column of menu rows switches one container between six settings
 * fragments, and each row has a marker image that is shown only for the current page. onCreate
 * stores the screen size in the application object, sizes every row and the container from it,
 * removes fragments restored from saved state and opens page 0. Every page switch goes through
 * setSelected, which hides each page already created, stops the YangShengQi page's media player,
 * adds the requested page on first use and shows it.
 */
package com.evtatro.activiy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.evtatro.fragment.FragmentChangGui;
import com.evtatro.fragment.FragmentFuWuPeiZhi;
import com.evtatro.fragment.FragmentMaiKeFeng;
import com.evtatro.fragment.FragmentNetWork;
import com.evtatro.fragment.FragmentSheXiangTou;
import com.evtatro.fragment.FragmentYangShengQi;

public class PadActivitySet extends BaseActivity {
    /**
     * Holds the latest transaction; each setSelected call begins a new one.
     */
    private FragmentTransaction ftr;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.img_4)
    ImageView img4;
    @BindView(R.id.rl_4)
    RelativeLayout rl4;
    @BindView(R.id.img_5)
    ImageView img5;
    @BindView(R.id.rl_5)
    RelativeLayout rl5;
    @BindView(R.id.img_6)
    ImageView img6;
    @BindView(R.id.rl_6)
    RelativeLayout rl6;
    @BindView(R.id.img_7)
    ImageView img7;
    @BindView(R.id.rl_7)
    RelativeLayout rl7;
    @BindView(R.id.img_8)
    ImageView img8;
    @BindView(R.id.rl_8)
    RelativeLayout rl8;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.fragment)
    RelativeLayout fragment;

    /**
     * Each page field stays null until its page is first selected, then keeps that fragment for
     * the life of the activity.
     */
    private FragmentChangGui fragmentChangGui;
    private FragmentYangShengQi fragmentYangShengQi;
    private FragmentSheXiangTou fragmentSheXiangTou;
    private FragmentFuWuPeiZhi fragmentFuWuPeiZhi;
    private FragmentNetWork fragmentNetWork;
    private FragmentMaiKeFeng fragmentMaiKeFeng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
        setContentView(R.layout.pad_activity_setting);
        ButterKnife.bind(this);
        WindowManager wm = this.getWindowManager();
        // Must run before initLayout, which sizes every row from these values.
        KHBApplication.getApp().width = wm.getDefaultDisplay().getWidth();
        KHBApplication.getApp().height = wm.getDefaultDisplay().getHeight();
        initLayout();
        // after a recreation (e.g. rotation) the restored pages give way to new ones
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // The page fields start out null in a new instance, so without this removal the
            // restored pages would stay in the container under the newly added ones.
            getSupportFragmentManager().beginTransaction().remove(restored).commit();
        }
        //默认显示通用设置
        setSelected(0);
    }

    @OnClick({
            R.id.rl_2,
            R.id.rl_1,
            R.id.rl_3,
            R.id.rl_4,
            R.id.rl_5,
            R.id.rl_6,
            R.id.rl_7,
            R.id.rl_8,
    })
    public void onClickView(View view) {
        // rl_2 closes the screen, and rl_3 through rl_8 open pages 0 through 5, each showing only
        // its own marker. rl_1 is registered but has no case, so a tap on it does nothing. Page 0
        // opened from onCreate leaves the markers as the layout sets them.
        switch (view.getId()) {
            case R.id.rl_2:
                finish();
                break;
            case R.id.rl_3:
                setSelected(0);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            case R.id.rl_4:
                setSelected(1);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            case R.id.rl_5:
                setSelected(2);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            case R.id.rl_6:
                setSelected(3);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                break;
            case R.id.rl_7:
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.GONE);
                // The markers are set before the switch here, which ends in the same state as the
                // branches that switch first.
                setSelected(4);
                break;
            case R.id.rl_8:

                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img8.setVisibility(View.VISIBLE);
                img7.setVisibility(View.GONE);
                setSelected(5);
                break;


        }

    }

    //显示 fragment
    private void setSelected(int index) {
        // Index 0 to 5 maps to ChangGui, MaiKeFeng, YangShengQi, SheXiangTou, FuWuPeiZhi and
        // NetWork; any other index hides every page and shows none.
        ftr = getSupportFragmentManager().beginTransaction();

        hideTransaction(ftr);
        switch (index) {
            case 0:
                if (fragmentChangGui == null) {
                    fragmentChangGui = new FragmentChangGui();
                    ftr.add(R.id.fragment, fragmentChangGui);
                }
                ftr.show(fragmentChangGui);
                break;
            case 1:
                if (fragmentMaiKeFeng == null) {
                    fragmentMaiKeFeng = new FragmentMaiKeFeng();
                    ftr.add(R.id.fragment, fragmentMaiKeFeng);
                }
                ftr.show(fragmentMaiKeFeng);
                break;
            case 2:
                if (fragmentYangShengQi == null) {
                    fragmentYangShengQi = new FragmentYangShengQi();
                    ftr.add(R.id.fragment, fragmentYangShengQi);
                }
                ftr.show(fragmentYangShengQi);
                break;
            case 3:
                if (fragmentSheXiangTou == null) {
                    fragmentSheXiangTou = new FragmentSheXiangTou();
                    ftr.add(R.id.fragment, fragmentSheXiangTou);
                }
                ftr.show(fragmentSheXiangTou);
                break;
            case 4:
                if (fragmentFuWuPeiZhi == null) {
                    fragmentFuWuPeiZhi = new FragmentFuWuPeiZhi();
                    ftr.add(R.id.fragment, fragmentFuWuPeiZhi);
                }
                ftr.show(fragmentFuWuPeiZhi);
                break;
            case 5:
                if (fragmentNetWork == null) {
                    fragmentNetWork = new FragmentNetWork();
                    ftr.add(R.id.fragment, fragmentNetWork);
                }
                ftr.show(fragmentNetWork);
                break;
            default:
                break;

        }
        // commit() throws IllegalStateException if called after the activity's state has been
        // saved; the only callers are onCreate and the click handler.
        ftr.commit();
    }

    private void hideTransaction(FragmentTransaction ftr) {
        if (fragmentChangGui != null) {
            ftr.hide(fragmentChangGui);
        }
        if (fragmentYangShengQi != null) {
            // The player is stopped on every switch, including a reselect of this same page,
            // before the page is hidden.
            fragmentYangShengQi.stopMediaplayer();
            ftr.hide(fragmentYangShengQi);
        }
        if (fragmentSheXiangTou != null) {
            ftr.hide(fragmentSheXiangTou);
        }
        if (fragmentFuWuPeiZhi != null) {
            ftr.hide(fragmentFuWuPeiZhi);
        }
        if (fragmentNetWork != null) {
            ftr.hide(fragmentNetWork);
        }
        if (fragmentMaiKeFeng != null) {
            ftr.hide(fragmentMaiKeFeng);
        }
    }


    private void initLayout() {

        // These must already hold the screen size written in onCreate; every size below is an
        // integer fraction of them.
        int width = KHBApplication.getApp().width;
        int height = KHBApplication.getApp().height;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On 1920x1080 this top margin is 10 px.
        layoutParams1.topMargin = height / 100;
        rl1.setLayoutParams(layoutParams1);
        //返回
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(height / 10, height / 10);
        // The back button is a square of height/10 at the right edge: 108 px with a 153 px right
        // margin on 1920x1080.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.rightMargin = width * 2 / 25;
        rl2.setLayoutParams(layoutParams2);
        //菜单
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The menu block sits 75 px from the top with 115 px on each side on 1920x1080.
        layoutParams3.topMargin = height * 7 / 100;
        layoutParams3.leftMargin = layoutParams3.rightMargin = width * 6 / 100;
        ll2.setLayoutParams(layoutParams3);
        // Each menu row is 30% of the width by 11% of the height, 576 x 118 px on 1920x1080; rows
        // rl4 to rl8 get a 21 px top gap, while the first row gets none.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        rl3.setLayoutParams(layoutParams4);
        //麦克风
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        layoutParams5.topMargin = height / 50;
        rl4.setLayoutParams(layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        layoutParams6.topMargin = height / 50;
        rl5.setLayoutParams(layoutParams6);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        layoutParams7.topMargin = height / 50;
        rl6.setLayoutParams(layoutParams7);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        layoutParams8.topMargin = height / 50;
        rl7.setLayoutParams(layoutParams8);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(width * 3 / 10, height * 11 / 100);
        layoutParams9.topMargin = height / 50;
        rl8.setLayoutParams(layoutParams9);
        //Fragment 容器
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container takes half the width, 960 px on 1920x1080, with a 134 px left margin.
        layoutParams10.leftMargin = width * 7 / 100;
        fragment.setLayoutParams(layoutParams10);

    }
}
