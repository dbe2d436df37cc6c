/*
 * Builds two parallel lists, one of rows for the adapter and one of the matching input devices,
 * and wires a seek bar to the microphone mute. A tap calls onItemClick with the row index, which
 * looks up the same index in inputs to decide whether Bluetooth SCO is started or stopped. The
 * adapter changes the marked row by itself.
 */
package com.evtatro.fragment;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evtatro.adapter.YangShengQIAdapter;
import com.evtatro.bean.DeviceBean;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Microphone settings: the input devices (the built-in microphone first) with the selected one
 * marked, and the input level: the bar at 0 mutes the microphone, any other level turns it on.
 */
public class FragmentMaiKeFeng extends BaseFragment implements YangShengQIAdapter.OnItemClick {
    /**
     * Obtained in onCreateView and used by both the seek bar and the tap handler.
     */
    private AudioManager audioManager;
    /**
     * Row i here and device i in inputs describe the same entry; both lists must grow together.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    private final List<AudioDeviceInfo> inputs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_maikefeng, container, false);
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Row 0 is the built-in microphone and starts marked as selected.
        devices.add(new DeviceBean(getString(R.string.pad_set_mic), 1));
        // A null stands for the built-in microphone so indexes stay aligned with devices.
        inputs.add(null);
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
            // Built-in entries are skipped because row 0 already covers them.
            if (info.getType() != AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                devices.add(new DeviceBean(info.getProductName().toString(), 0));
                inputs.add(info);
            }
        }
        RecyclerView list = root.findViewById(R.id.recycle_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(new YangShengQIAdapter(mContext, devices, this));
        SeekBar level = root.findViewById(R.id.seek_bar);
        // The bar shows only two states, 0 when muted, otherwise full; it does not read any actual
        // input gain.
        level.setProgress(audioManager.isMicrophoneMute() ? 0 : level.getMax());
        level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any nonzero value unmutes, so dragging from 0 to 1 already turns the microphone
                // on.
                audioManager.setMicrophoneMute(progress == 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return root;
    }

    /** The built-in microphone, a headset or a Bluetooth one (over SCO). */
    @Override
    public void onItemClick(int position) {
        AudioDeviceInfo info = inputs.get(position);
        // Row 0 has a null device and so counts as not Bluetooth, which turns SCO off.
        boolean bluetooth = info != null && info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
        audioManager.setBluetoothScoOn(bluetooth);
        if (bluetooth) {
            audioManager.startBluetoothSco();
        } else {
            audioManager.stopBluetoothSco();
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onLongClick(int position) {
    }
}
