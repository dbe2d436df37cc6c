/*
 * Shows a camera preview: the layout's CameraSurfaceView is given the position passed in the
 * launching intent, then told to set up its holder.
 */
package com.evtatro.activiy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralnoren.khbnew.R;
import com.evtatro.viewhold.CameraSurfaceView;

public class CameraActivity extends AppCompatActivity {

    private CameraSurfaceView mCameraSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_camera_preview);

        mCameraSurfaceView = findViewById(R.id.textureView);
        // A missing "pos" extra gives position 0.
        mCameraSurfaceView.setmPostion(getIntent().getIntExtra("pos",0));
        mCameraSurfaceView.setHolderView();

    }

}
