/*
 * Speaker test screen with a list of three audio outputs, a seek bar that sets the music stream
 * volume, and a label that starts and stops the asset mp3. onCreateView binds views, reads volume
 * limits through initPlayWork and fits the bar to them, then wires the bar in initLayout and fills
 * the list in initData. Dragging the bar pushes its progress straight into the stream volume, and
 * choosing a row switches audio mode, speakerphone and Bluetooth SCO through audioManager. The
 * label's own text records whether playback runs, and onDestroyView releases both MediaPlayer
 * instances.
 */
package com.evtatro.fragment;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.KHBApplication;
import com.evtatro.adapter.YangShengQIAdapter;
import com.evtatro.bean.DeviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentYangShengQi extends BaseFragment implements YangShengQIAdapter.OnItemClick {
    private YangShengQIAdapter adapter;
    private MediaPlayer player;
    private AudioManager audioManager;
    @BindView(R.id.recycle_list)
    RecyclerView mListConf2;
    @BindView(R.id.seek_bar)
     SeekBar seekBar;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    private Handler handler = new Handler();
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_yangshengqi, container, false);
        ButterKnife.bind(this, rootView);
        player = new MediaPlayer();
        // Must run before the bar is configured: it sets audioMgr and replaces the default
        // maxVolume of 100 with the stream's maximum.
        initPlayWork();
        // The bar covers the music stream's range and starts at its volume.
        seekBar.setMax(maxVolume);
        seekBar.setProgress(audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Also assigns audioManager, which onItemClick relies on; the bar listener it installs
        // comes after setProgress above, so that initial value does not trigger a volume change.
        initLayout();
        // This second pass releases the MediaPlayer made by the first and creates a new one,
        // recomputing the same volume values.
        initPlayWork();
        initData();
        return rootView;
    }

    /**
     * Only the first row starts with flag 1; the adapter gets this fragment as its click target.
     */
    private void initData() {
        List<DeviceBean> list = new ArrayList<>();
        list.add(new DeviceBean("本身扬声器", 1));
        list.add(new DeviceBean("耳机", 0));
        list.add(new DeviceBean("蓝牙", 0));
        adapter = new YangShengQIAdapter(getActivity(), list, this);
        mListConf2.setLayoutManager(new LinearLayoutManager(mContext));
        mListConf2.setAdapter(adapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void initLayout() {
        // Bar width is a quarter of the app's stored width with a fixed height of 50 px; a width
        // of 1920 gives 480.
        int width = KHBApplication.getApp().width;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 4, 50);
        seekBar.setLayoutParams(lp);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // getDevices exists from API 23; each output device's product name, id and type is only
        // logged under mm222.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDeviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < audioDeviceInfos.length; i++) {
                String name = audioDeviceInfos[i].getProductName().toString();
                String deviceattr = audioDeviceInfos[i].getId() + "***" + audioDeviceInfos[i].getType() + "*****";
                Log.v("mm222", name + "***" + deviceattr);
            }
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress runs 0..maxVolume, the stream's own scale, so it becomes the volume
                // unchanged; FLAG_PLAY_SOUND makes each change play a tone.
                curVolume = progress;
                adjustVolume();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }



    // 音量上限,根据设备实际情况设置
    private int maxVolume = 100;
    // 当前音量
    private int curVolume = 20;
    // 音量增大一档步数
    private int stepVolume = 0;

    // 媒体播放器
    private MediaPlayer mediaPlayer = null;
    // 音量管理器
    private AudioManager audioMgr = null;
    // 资源管理器
    private AssetManager assetMgr = null;
    // 音频文件名字
    private final String musicName = "hehe.mp3";

    /**
     * 初始化播放环境
     */
    private void initPlayWork() {
        // 得到音频管理器
        audioMgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // 最大音量数值
        maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 当前音量设为最大音量的一半
        curVolume = maxVolume / 2;
        // 插值设为最大音量的1/6
        stepVolume = maxVolume / 6;
        // Integer division above: a stream maximum of 15 gives curVolume 7 and stepVolume 2. The
        // player from an earlier call is freed before being replaced.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        assetMgr = getActivity().getAssets();
    }

    /**
     * 准备并播放音频
     */
    private void prepareAndPlay() {
        try {
            // 获得音频文件描述器
            AssetFileDescriptor fileDescriptor = assetMgr.openFd(musicName);
            // reset returns the player to idle, the state in which setDataSource is allowed, so
            // playing again works after an earlier stop.
            mediaPlayer.reset();
            // 设置播放数据
            mediaPlayer.setDataSource(
                    fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength()
            );
            // The player has its data source by now, so the asset descriptor is closed before
            // prepare.
            fileDescriptor.close();
            // prepare blocks until the source is ready, and start is only valid after it. If
            // openFd or prepare throws, the trace is printed, nothing plays and the label shows idle.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
            tvCheck.setText(getActivity().getString(R.string.jianceshebei));
        }

    }

    /**
     * 根据当前值调整音量大小
     */
    private void adjustVolume() {
        // 根据当前值调整音量大小
        audioMgr.setStreamVolume(
                AudioManager.STREAM_MUSIC, // 音量类型
                curVolume, // 当前音量值
                AudioManager.FLAG_PLAY_SOUND // 调整音量时播放提示音
        );
    }

    @OnClick({R.id.tv_check})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.tv_check) {
            // The label text is the play state: the idle string means start, anything else means
            // stop; the next start resets the stopped player.
            if(tvCheck.getText().toString().equals(getActivity().getString(R.string.jianceshebei))){
                tvCheck.setText("停止检测");
                prepareAndPlay();
            }else{
                tvCheck.setText(getActivity().getString(R.string.jianceshebei));
                mediaPlayer.stop();
            }
        }
    }
    public void stopMediaplayer(){
        // Only acts while playing, restoring the idle label so the next click starts playback
        // again; after onDestroyView mediaPlayer is null and this does nothing.
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            tvCheck.setText(getActivity().getString(R.string.jianceshebei));
            mediaPlayer.stop();
        }
    }
    @Override
    public void onItemClick(int pos) {
        // Row 0 uses communication mode with the speakerphone, row 1 the same mode without it, row
        // 2 normal mode with Bluetooth SCO started; any other position changes nothing. Row flags
        // are not touched here.
        if (pos == 0) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(true);
        } else if (pos == 1) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(false);
        } else if (pos == 2) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();
        }
    }

    @Override
    public void onLongClick(int pos) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
        // Nulling mediaPlayer after release lets the null check in stopMediaplayer skip a released
        // player.
        mediaPlayer.release();
        mediaPlayer = null;
    }

}
