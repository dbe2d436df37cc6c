/*
 * Opens the camera at the given index when its surface appears and shows its preview there,
 * releasing it when the surface goes. The index must be set and setHolderView called before the
 * surface is created.
 */
package com.evtatro.viewhold;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The preview of one camera (by its index), shown while the surface exists. */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The camera index handed to Camera.open.
     */
    private int mPostion;
    private Camera camera;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmPostion(int position) {
        mPostion = position;
    }

    /**
     * Until this is called no surface callbacks arrive, so no camera is ever opened.
     */
    public void setHolderView() {
        getHolder().addCallback(this);
    }

    /** The camera being previewed, null before the surface exists. */
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If opening fails, for example because the camera is in use, the error is only
            // printed and no preview appears.
            camera = Camera.open(mPostion);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing lets other code open the same camera again; camera is null again afterwards.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
