/*
 * Shows the SHUIWUJU home, whose single call item opens LoadingActivity.
 */
package com.ralnoren.khbnew.ui.shuiwuju;

import android.content.Intent;
import android.os.Bundle;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;

/** The SHUIWUJU variant's main screen: one button calls the remote assistance. */
public class ShuiWuJuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shui_wu_ju);
        // The "tag" extra carries the variant name "shuiwuju" to LoadingActivity.
        findViewById(R.id.ll_call).setOnClickListener(v -> startActivity(new Intent(this, LoadingActivity.class).putExtra("tag", "shuiwuju")));
    }
}
