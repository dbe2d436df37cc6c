/*
 * Hosts the password login fragment in the frame layout, under a back bar that closes the screen.
 */
package com.ralnoren.khbnew.ui.login;

import android.os.Bundle;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.login.fragment.LoginPsdFragment;

/** Account login of a private-cloud server (no code login there). */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new LoginPsdFragment()).commit();
        }
    }
}
