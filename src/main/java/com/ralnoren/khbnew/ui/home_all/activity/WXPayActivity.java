/*
 * Shows the pay_new_result layout in a window resized to 70% of the screen width, with one confirm
 * view that opens a main activity chosen by static flags. onCreate sets the content, binds the
 * click handler, and then resizes the window. onClickView checks KHBApplication.ISZHIFA first,
 * then CommonDataUrl.ISPAD, then ISSHUIWUJU, and falls back to MainActivity.
 */
package com.ralnoren.khbnew.ui.home_all.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.shuiwuju.ShuiWuJuActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class WXPayActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_new_result);
        // Binding must follow setContentView, because the views are looked up in the window
        // content that setContentView fills.
        ButterKnife.bind(this);
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a 1080-pixel-wide screen the window becomes (int)(1080 * 0.7) = 756 pixels wide, and
        // the cast truncates any fraction. The height is left unchanged.
        params.width = (int) (metrics.widthPixels * 0.7); // 宽度为屏幕的0.7
        getWindow().setAttributes(params);     // 设置生效
    }

    @OnClick({R.id.tv_sure})
    public void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            // ISZHIFA takes precedence, so ZhifaMainActivity opens even when ISPAD or ISSHUIWUJU
            // is also true.
            if (KHBApplication.ISZHIFA) {
                startActivity(new Intent(this, ZhifaMainActivity.class));
            } else {
                // ISPAD is checked before ISSHUIWUJU, so the pad screen wins when both flags are
                // set.
                if (CommonDataUrl.ISPAD) {
                    startActivity(new Intent(this, PadMainActivity.class));
                } else if (CommonDataUrl.ISSHUIWUJU) {
                    startActivity(new Intent(this, ShuiWuJuActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
        }
    }
}
