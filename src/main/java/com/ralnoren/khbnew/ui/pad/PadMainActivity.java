/*
 * Shows the tablet home menu and maps a tapped item's view id to its action: joining by number,
 * starting the user's own meeting, arranging a meeting, or opening the meeting documents inside
 * MainActivity. Any other id falls to the default case and does nothing.
 */
package com.ralnoren.khbnew.ui.pad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evtatro.activiy.PadActivityArrangeMeet;
import com.evtatro.activiy.PadJoinMeetInput;
import com.fenronix.khbuilib.engine.KHBEngine;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.my_all.ConfDocFragment;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.SpUtils;

/** The tablet variant's home menu. Items whose screen the app lacks (map, messages, contacts, discover, meetings, me, more) do nothing. */
public class PadMainActivity extends BaseActivity {

    LinearLayout llJoinMeeting;
    LinearLayout llStartMeeting;
    LinearLayout llApplyMeeting;
    LinearLayout llMapLocation;
    LinearLayout llMessaage;
    LinearLayout llContact;
    LinearLayout llMeetingDoc;
    LinearLayout llFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_main);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_join_meeting:
                // Opens the same join input as the phone welcome screen, also flagged as a phone
                // join.
                startActivity(new Intent(this, PadJoinMeetInput.class).putExtra(KHBEngine.PHONE_JOIN, true));
                break;
            case R.id.ll_start_meeting:
                // Starts the conference with the nickname, uid and own-conference value saved at
                // login; each value is read from SpUtils again.
                KhbManager.startConf(this, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(),
                        SpUtils.getUserInfo(mContext).getSelf_conf());
                break;
            case R.id.ll_apply_meeting:
                startActivity(new Intent(this, PadActivityArrangeMeet.class));
                break;
            case R.id.ll_meeting_doc:
                // MainActivity receives the fragment's class name and shows the meeting documents
                // list.
                startActivity(new Intent(this, MainActivity.class).putExtra(MainActivity.FRAGMENT, ConfDocFragment.class.getName()));
                break;
            default:
                break;
        }
    }
}
