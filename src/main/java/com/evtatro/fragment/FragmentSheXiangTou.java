/*
 * Shows one row per device camera in a RecyclerView and lets the user rename a row by long press.
 * onCreateView inflates the layout, binds views with ButterKnife, then builds the rows and the
 * adapter through initCameraList. A long press opens an IosAlertDialog with an edit box. Its
 * confirm button passes the dialog to updateDeviceName, which writes the text into the pressed
 * DeviceBean and refreshes the adapter. Short clicks do nothing.
 */
package com.evtatro.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.evtatro.adapter.SheXiangTouListAdapter;
import com.evtatro.bean.DeviceBean;
import com.evtatro.dialog.IosAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentSheXiangTou extends BaseFragment implements SheXiangTouListAdapter.OnItemClick {
    private SheXiangTouListAdapter adapter;
    @BindView(R.id.recycle_list)
    RecyclerView mListConf2;
    /**
     * Backing rows for the adapter; initCameraList clears and refills it, and updateDeviceName
     * edits its entries in place by position.
     */
    List<DeviceBean> lists = new ArrayList<>();
    IosAlertDialog dialog = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shexiangtou, container, false);
        // Binding has to come before initCameraList, which uses mListConf2 as soon as one camera
        // exists.
        ButterKnife.bind(this, rootView);
        initCameraList();
        return rootView;
    }

    /**
     * Fills the list anew with one DeviceBean per camera index, named "设备" plus the index. Only
     * index 0 gets flag 1; every other index gets 0. With zero cameras the list stays empty and no
     * adapter is set.
     */
    private Camera initCameraList() {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        lists.clear();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
             if (camIdx == 0) {
                lists.add(new DeviceBean("设备" + camIdx, 1, camIdx));
            }else{
                lists.add(new DeviceBean("设备" + camIdx, 0, camIdx));
            }
            // Sits inside the loop, so the adapter and layout manager are rebuilt once per camera:
            // with two cameras the RecyclerView is set up twice, the second time after both rows
            // are in lists.
            adapter = new SheXiangTouListAdapter(getActivity(), lists, this);
            mListConf2.setLayoutManager(new LinearLayoutManager(mContext));
            mListConf2.setAdapter(adapter);
        }
        return cam;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Logs the camera count and the info of cameras 0 and 1 under the tag cameramm.
     */
    private void initCamera() {
        Log.v("cameramm", "num==" + Camera.getNumberOfCameras());
        Camera.CameraInfo camera = new Camera.CameraInfo();
        Camera.getCameraInfo(0, camera);
        Log.v("cameramm", "info==" + camera.toString());
        Camera.CameraInfo camera2 = new Camera.CameraInfo();
        Camera.getCameraInfo(1, camera2);
        Log.v("cameramm", "info1==" + camera2.toString());
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public void onLongClick(final int pos) {
        try {
            // The dialog is kept in a field so the confirm listener can hand it to
            // updateDeviceName, which reads the typed text from its edit box.
            this.dialog = new IosAlertDialog(getActivity())
                    .builder().setEdit(true).setEditHint("请输入新名字").setTitle("设备名").setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateDeviceName(pos, dialog);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.show();
    }

    /**
     * Renames the row at position to the dialog's text, empty text included, then redraws every
     * row; a position outside lists makes get throw IndexOutOfBoundsException.
     */
    private void updateDeviceName(int position, IosAlertDialog mIosAlertDialog) {
        lists.get(position).setName(mIosAlertDialog.getEditText().getText().toString());
        adapter.notifyDataSetChanged();
    }

}
