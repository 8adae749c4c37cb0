/*
 * Holds the camera id, frame size, frame rate and open flag that camera classes share, plus
 * lifecycle methods; Camera_v2 overrides close, release and setFps.
 */
package com.telrivel.hrv.camera;

import android.view.SurfaceHolder;

public class CameraOpen {
    public int camera_id_;
    public int camera_width_;
    public int camera_height_;
    public int fps_ = 30;
    public enum FPS {FPS_30, FPS_25}

    public SurfaceHolder cameraHolder;
    public boolean open_state = false;

    public void init(int camera_id, int width, int height, FPS fps) {
    }

    public void open(SurfaceHolder holder){
    }

    public void release(){
    }

    public void close() throws Exception {

    }

    public void setFps(FPS fps){

    }
}
