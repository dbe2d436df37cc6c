/*
 * Builds a settings page that shows a fixed version label, the current cache size, the screen size
 * and the connected Wi-Fi name, and gives four rows their actions: check for an update, quit the
 * process, restart from the home activity, and clear the cache. The update check goes through
 * CommonPresenter, which reports back to onSuccess or onError on this fragment. A positive answer
 * can bind DownloadService through conn. isBindService tracks that binding so the progress
 * listener and onDestroy unbind it at most once. ButterKnife must bind the views in onCreateView
 * before initData or any listener touches them.
 */
package com.evtatro.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.DownloadService;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.presenter.CommonPresenter;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.common.GetCheckVersionView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.evtatro.activiy.PadActivityHome;
import com.evtatro.dialog.IosAlertDialog;
import com.evtatro.utils.CleanDataUtils;

public class FragmentChangGui extends BaseFragment implements GetCheckVersionView {
    private CommonPresenter commonPresenter;
    /*tv2：版本号，tv3：缓存大小，tv4网络信息，tv5分辨率*/
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;

    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.rl_quite)
    RelativeLayout rlQuite;

    @BindView(R.id.rl_restart)
    RelativeLayout rlRestart;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;


    DownloadService.DownloadBinder binder;
    /**
     * True only between a bindService call that returned true and the matching unbind; checking it
     * first keeps unbindService from being called twice, which Android rejects with an
     * IllegalArgumentException.
     */
    public boolean isBindService; //是否bind服务

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_changgui, container, false);
        ButterKnife.bind(this, root);
        // The ll_biaozhi block is shown only when the package name contains the checked text, and
        // hidden in every other case.
        if(mContext.getPackageName().contains("uclink")){
            root.findViewById(R.id.ll_biaozhi).setVisibility(View.VISIBLE);
        }else{
            root.findViewById(R.id.ll_biaozhi).setVisibility(View.GONE);
        }
        commonPresenter = new CommonPresenter(mContext, this);
        // initData throws on its first failure; catching here keeps the page and its listeners
        // working, while any labels after the failing step stay unset.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the installed version code as a string, plus the process name, which for
                // an app without a custom process attribute equals its package name.
                commonPresenter.update("" + APPUtil.getVersionCode(), getActivity().getApplicationInfo().processName);
            }
        });
        rlQuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.prompt)
                        .setMessage(getResources().getString(R.string.are_you_true_to_leave_khb))
                        .setPositiveButton(getResources().getString(R.string.certain_), (dialog, which) -> logout());
                builder.create().show();
            }
        });
        rlRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tracked activity is finished before the home activity is started again, so
                // the new stack begins from that screen.
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(getActivity(), PadActivityHome.class));
            }
        });

        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IosAlertDialog iosAlertDialog = null;
                try {
                    // Reading the cache size for the title can throw; the dialog then stays null
                    // and the check below skips showing it.
                    iosAlertDialog = new IosAlertDialog(getActivity()).builder().setTitle("当前缓存是" + CleanDataUtils.getTotalCacheSize(getActivity()) + "是否清理缓存").setEdit(false).
                            setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).
                            setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clears first and then reads the size again, so tv3 shows the
                                    // size after cleaning; if that read fails, tv3 keeps its old
                                    // text.
                                    CleanDataUtils.clearAllCache(getActivity());
                                    try {
                                        tv3.setText(CleanDataUtils.getTotalCacheSize(getActivity()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (iosAlertDialog != null) {
                    iosAlertDialog.show();
                }
            }
        });

        return root;

    }

    /**
     * Finishes the tracked activities and then exits the VM; System.exit normally does not return,
     * so killProcess runs only if it does.
     */
    public void logout() {
        AppManager.getAppManager().finishAllActivity();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Returns only the SSID reported by WifiManager, which Android wraps in double quotes for a
     * UTF-8 name, so a network named Office comes back as "Office" with the quotes.
     */
    public String getDetailsWifiInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int ipAddress = info.getIpAddress();
        String strIp = "" + (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + ((ipAddress >> 24) & 0xFF);
        sb.append("\n--BSSID : " + info.getBSSID()).append("\n--SSID : " +
                info.getSSID()).append("\n--nIpAddress : " +
                strIp).append("\n--MacAddress : " +
                info.getMacAddress()).append("\n--NetworkId : " +
                info.getNetworkId()).append("\n--LinkSpeed : " +
                info.getLinkSpeed() + "Mbps").append("\n--Rssi : " +
                info.getRssi()).append("\n--SupplicantState : " +
                info.getSupplicantState()).append("\n\n\n\n");
        return info.getSSID();
    }


    /**
     * Fills the labels in a fixed order: version, cache size, resolution, then Wi-Fi. An exception
     * from the cache read stops the later labels, so a 1920 by 1080 screen shows "1920*1080" only
     * if that read succeeded.
     */
    private void initData() throws Exception {
        tv2.setText("当前版本1.0.6");
        tv3.setText(CleanDataUtils.getTotalCacheSize(getActivity()));
        int width = KHBApplication.getApp().width;
        int height = KHBApplication.getApp().height;
        tv5.setText(width + "*" + height);
        tv4.setText(getDetailsWifiInfo(getActivity()));
    }


    @Override
    public void onError(String error) {

    }

    /**
     * Shows the update dialog only when needUpdate is 1; any other value gives the up-to-date
     * toast. When enforce is 0, an ignore button is added; otherwise the dialog offers only the
     * confirm item. Choosing item 0 binds the download service with the returned URL and then
     * removes the old APK.
     */
    @Override
    public void onSuccess(UpdateAppBean bean) {
        UpdateAppBean.DataBean data = bean.getData();
        if (data.getNeedUpdate() == 1) {
            AlertView.Builder builder = new AlertView.Builder();
            builder.setMessage(data.getContent(), "left");
            if (0 == data.getEnforce()) {
                builder.setCancelText("忽略");
            }
            builder.setContext(mContext)
                    .setTitle("检测更新")
                    .setStyle(AlertView.Style.Alert)
                    .setDestructive("确定")
                    .setOnItemClickListener((o, position) -> {
                        switch (position) {
                            case 0:

                                bindService(data.getDownloadurl());
                                APPUtil.removeOldApk(mContext);
                                break;
                        }
                    }).build()
                    .show();

        } else {
            ToastUtils.show(getActivity(), "已经是最新版本了", Toast.LENGTH_LONG);
        }
    }

    /**
     * 绑定服务
     */
    protected void bindService(String url) {
        // BIND_AUTO_CREATE starts the service if it is not running, and the APK URL travels as an
        // extra. The toast appears only when the system accepts the binding, and isBindService
        // keeps that result for the later unbind.
        Intent bindIntent = new Intent(mContext, DownloadService.class);
        bindIntent.putExtra("download_url", url);//将apk下载地址传给服务
        isBindService = getActivity().bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
        if (isBindService) {
            ToastUtils.showLong(mContext, getResources().getString(R.string.download_apk));
        }
    }

    /**
     * On connect, subscribes to download progress; the listener unbinds once when progress equals
     * exactly 2f, and the isBindService check stops a later report or onDestroy from unbinding
     * again.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("service onServiceConnected");
            // The cast succeeds only when the binder is DownloadService's own local
            // DownloadBinder, as it is for a service in the same process; a remote binder proxy
            // would throw ClassCastException.
            binder = (DownloadService.DownloadBinder) service;
            binder.getService().setOnProgressListener(progress -> {

                if (progress == 2f && isBindService) {
                    mContext.unbindService(conn);
                    isBindService = false;
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a download still running when the page closes keeps going; only the connection ends
        if (isBindService) {
            mContext.unbindService(conn);
            isBindService = false;
        }
    }

}
