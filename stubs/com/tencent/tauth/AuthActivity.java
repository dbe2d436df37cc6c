/*
 * Unlike the QQ open SDK, which signs in through Tencent's servers, this stub answers locally:
 * openid is "qq-" plus the typed number, the access token a random UUID.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ sign-in screen (sign-in service, not served): the user types a QQ number and signs in, which
 * answers openid, access_token and expires_in; signing in with no number answers an error.
 */
public class AuthActivity extends Activity {
    static final String APP_ID = "app_id";
    static final String RESPONSE = "response";
    static final String ERROR = "error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText account = new EditText(this);
        account.setHint("QQ");
        Button signIn = new Button(this);
        signIn.setText("QQ sign in");
        layout.addView(account);
        layout.addView(signIn);
        setContentView(layout);
        signIn.setOnClickListener(v -> {
            String number = account.getText().toString().trim();
            Intent answer = new Intent();
            if (number.isEmpty()) {
                answer.putExtra(ERROR, "no QQ account");
            } else {
                try {
                    answer.putExtra(RESPONSE, new JSONObject().put("openid", "qq-" + number)
                            .put("access_token", UUID.randomUUID().toString()).put("expires_in", 7776000).toString());
                } catch (JSONException e) {
                    answer.putExtra(ERROR, e.getMessage());
                }
            }
            setResult(RESULT_OK, answer);
            finish();
        });
    }
}
