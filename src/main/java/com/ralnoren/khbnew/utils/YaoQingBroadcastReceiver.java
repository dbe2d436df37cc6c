/*
 * Receives broadcasts and either forwards meeting commands onto RxBus as SendDataEvent objects or,
 * when no listed "serverCommand" extra matches, shares the current conference details. userJoin
 * maps to command "2", sendOptions to "5", sendBottomBtn to "6", MeetconnectState to "11" and
 * selthost to "7", and each branch returns right after posting. The share path reads conference
 * details from KHBApplication and network state from NetUtil, then picks a channel from the "type"
 * extra.
 */
package com.ralnoren.khbnew.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.evtatro.event.RxBus;
import com.evtatro.event.SendDataEvent;

public class YaoQingBroadcastReceiver extends BroadcastReceiver {

    /**
     * Holds the context of the current onReceive call, used by the share and toast calls below.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        Log.v("receiver","收到广播");
        if (intent != null && intent.getStringExtra("serverCommand") != null) {
            if (intent.getStringExtra("serverCommand").equals("userJoin")) {
                Log.v("receiver9999","收到广播  userJoin"+intent.getStringExtra("userBeanName") + "***" + intent.getStringExtra("userBeanID")+"***"+ intent.getBooleanExtra("seltishost", false));
                SendDataEvent sendDateEvent = new SendDataEvent();
                sendDateEvent.setCommand("2");

                // Local users get a four-field payload "name;id;true;host;" where host is the
                // seltishost flag; remote users get only "name;id;". Each field ends with a
                // semicolon.
                if (intent.getBooleanExtra("isLocal", false)) {
                    sendDateEvent.setDataContent(intent.getStringExtra("userBeanName") + ";" +
                            intent.getStringExtra("userBeanID") + ";" + intent.getBooleanExtra("isLocal", false) + ";" + intent.getBooleanExtra("seltishost", false) + ";");
                } else {
                    sendDateEvent.setDataContent(intent.getStringExtra("userBeanName") + ";" +
                            intent.getStringExtra("userBeanID") + ";");
                }
                RxBus.sendMessage(sendDateEvent);
                return;
            } else if (intent.getStringExtra("serverCommand").equals("sendOptions")) {
                SendDataEvent sendDateEvent = new SendDataEvent();
                sendDateEvent.setCommand("5");
                // The payload is the extra with the same name as the command, passed on unchanged.
                sendDateEvent.setDataContent(intent.getStringExtra("sendOptions"));
                RxBus.sendMessage(sendDateEvent);
                return;
            } else if (intent.getStringExtra("serverCommand").equals("sendBottomBtn")) {
                SendDataEvent sendDateEvent = new SendDataEvent();
                sendDateEvent.setCommand("6");
                sendDateEvent.setDataContent(intent.getStringExtra("sendBottomBtn"));
                RxBus.sendMessage(sendDateEvent);
                return;
            } else if (intent.getStringExtra("serverCommand").equals("MeetconnectState")) {
                SendDataEvent sendDateEvent = new SendDataEvent();
                sendDateEvent.setCommand("11");
                sendDateEvent.setDataContent(intent.getStringExtra("MeetconnectState"));
                RxBus.sendMessage(sendDateEvent);
                return;
            } else if (intent.getStringExtra("serverCommand").equals("selthost")) {
                Log.v("receiver9999","收到广播 selthost"+intent.getStringExtra("userBeanName") + "***" + intent.getStringExtra("userBeanID")+"***"+ intent.getBooleanExtra("seltishost", false));
                SendDataEvent sendDateEvent = new SendDataEvent();
                sendDateEvent.setCommand("7");


                // Content is filled in only for local users; otherwise the event is posted with no
                // data content set.
                if (intent.getBooleanExtra("isLocal", false)) {
                    sendDateEvent.setDataContent(intent.getStringExtra("userBeanName") + ";" +
                            intent.getStringExtra("userBeanID") + ";" + intent.getBooleanExtra("isLocal", false) + ";" + intent.getBooleanExtra("seltishost", false) + ";");
                }

                RxBus.sendMessage(sendDateEvent);
                return;
            }
        }
        // 未识别的命令或无命令时按分享类型处理
        boolean netStatus = NetUtil.getNetStatus(mContext);
        ConfDetailBean.ConfdetailBean mConfBean = KHBApplication.getApp().getConfDetailBean().getData();
        if (netStatus && mConfBean != null) {
            // type defaults to 1 when absent, so WeChat is used; 2 is SMS, 3 email and 4
            // clipboard, and any other value does nothing and shows no toast.
            if (intent.getIntExtra("type", 1) == 1) {
                OneShareUtils.shareByWeChat(mContext, mConfBean);
            } else if (intent.getIntExtra("type", 1) == 3) {
                OneShareUtils.shareByEmail(mContext, mConfBean);
            } else if (intent.getIntExtra("type", 1) == 2) {
                OneShareUtils.shareBySMS(mContext, mConfBean);
            } else if (intent.getIntExtra("type", 1) == 4) {
                OneShareUtils.shareByClipboard(mContext, mConfBean);
                ToastUtils.showShort(mContext, mContext.getString(R.string.copy_success));
            }
        } else {
            // Shown when the network is down or no conference details are loaded.
            ToastUtils.showShort(mContext, mContext.getString(R.string.checked_net_or_no_know));
        }

    }
}
