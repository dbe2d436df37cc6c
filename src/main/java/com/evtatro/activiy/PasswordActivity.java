/*
 * Asks the user for a password of at least eight characters and returns it to the calling activity
 * with RESULT_OK, under the EXTRA_PASSWORD string extra. The OK button starts disabled, and a text
 * watcher enables it only while the text is eight or more characters long.
 */
package com.evtatro.activiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.ralnoren.khbnew.R;

public class PasswordActivity extends AppCompatActivity {

  public static final String EXTRA_PASSWORD = "password";

  private EditText mEtPassword;

  private Button mBtnOk;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_input_password);


    mEtPassword = findViewById(R.id.et_password);
    mBtnOk = findViewById(R.id.btn_ok);

    mBtnOk.setEnabled(false);
    mEtPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }


      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

        // This is re-evaluated after every edit, so deleting back below eight characters disables
        // the button again; for example, 7 characters leave it disabled and 8 enable it.
        mBtnOk.setEnabled(editable.length()>=8);


      }
    });

    mBtnOk.setOnClickListener(view -> {

      String password =mEtPassword.getEditableText().toString();

      Intent intent = new Intent();
      intent.putExtra(EXTRA_PASSWORD, password);
      // Leaving with the back key skips setResult, so the caller then sees RESULT_CANCELED and no
      // extra.
      setResult(Activity.RESULT_OK, intent);
      finish();
    });

  }
}
