/*
 * Shows the current connection and the Wi-Fi networks from the last system scan in a list. A tap
 * stores the chosen name and opens PasswordActivity; its result brings back the password, and
 * connect joins the network. The status lines are read again by refresh on creation, when the
 * fragment is shown again and after a join attempt.
 */
package com.evtatro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatro.activiy.PasswordActivity;
import com.evtatro.adapter.YangShengQIAdapter;
import com.evtatro.bean.DeviceBean;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.APPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Network settings: the connection state, the tablet's IP and Wi-Fi name, and the Wi-Fi networks
 * around; a tapped network asks for its password (PasswordActivity) and is then joined.
 */
public class FragmentNetWork extends BaseFragment implements YangShengQIAdapter.OnItemClick {
    /**
     * Matched in onActivityResult to recognise the password screen's reply.
     */
    static final int REQUEST_PASSWORD = 1;

    private TextView tvState;
    private TextView tvIp;
    private TextView tvWifi;
    private final List<DeviceBean> networks = new ArrayList<>();
    /**
     * Kept across the password screen, so the result can be paired with the tapped network.
     */
    private String chosenSsid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_network, container, false);
        tvState = root.findViewById(R.id.tv_net_state);
        tvIp = root.findViewById(R.id.tv_net_ip);
        tvWifi = root.findViewById(R.id.tv_net_wifi);
        RecyclerView list = root.findViewById(R.id.recycle_list);
        WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Uses results of whatever scan the system last ran; this fragment starts none, so the
        // list can be empty or old.
        List<ScanResult> results = wifi.getScanResults();
        // A null result list is treated as no networks.
        for (ScanResult result : results == null ? Collections.<ScanResult>emptyList() : results) {
            // Hidden networks with no name are left out; a name seen from several access points
            // gets a row for each.
            if (result.SSID != null && !result.SSID.isEmpty()) {
                networks.add(new DeviceBean(result.SSID, 0));
            }
        }
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(new YangShengQIAdapter(mContext, networks, this));
        // Runs after the text views are found, since refresh writes into them.
        refresh();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // For example "Connected WIFI" on Wi-Fi, or the no-network text when nothing is active.
        tvState.setText(info != null && info.isConnected()
                ? getString(R.string.pad_net_connected) + " " + info.getTypeName() : getString(R.string.pad_net_none));
        tvIp.setText(APPUtil.getClientIP());
        WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The name comes as the system reports it, which for a named network includes surrounding
        // double quotes.
        tvWifi.setText(wifi.getConnectionInfo().getSSID());
    }

    @Override
    public void onItemClick(int position) {
        // The row's name is the SSID itself.
        chosenSsid = networks.get(position).getName();
        startActivityForResult(new Intent(mContext, PasswordActivity.class), REQUEST_PASSWORD);
    }

    @Override
    public void onLongClick(int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled password screen or any other request code does nothing.
        if (requestCode == REQUEST_PASSWORD && resultCode == Activity.RESULT_OK && chosenSsid != null) {
            connect(chosenSsid, data.getStringExtra(PasswordActivity.EXTRA_PASSWORD));
        }
    }

    /** Joins the WPA network: a network suggestion from Android 10 on, a saved configuration before. */
    private void connect(String ssid, String password) {
        WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the system decides when to use a suggestion; joining is not
            // immediate.
            wifi.addNetworkSuggestions(Collections.singletonList(new WifiNetworkSuggestion.Builder()
                    .setSsid(ssid).setWpa2Passphrase(password).build()));
        } else {
            WifiConfiguration config = new WifiConfiguration();
            // The older API expects the SSID and passphrase wrapped in double quotes.
            config.SSID = "\"" + ssid + "\"";
            config.preSharedKey = "\"" + password + "\"";
            // The id from addNetwork goes straight to enableNetwork; true makes it the only
            // enabled network.
            wifi.enableNetwork(wifi.addNetwork(config), true);
        }
        // Run right after the request, so the status may still show the previous network until the
        // join completes.
        refresh();
    }
}
