/*
 * Pairs one OpenCV frame with its capture timestamp in microseconds.
 */
package com.telrivel.hrv.camera;

import org.opencv.core.Mat;

public class CameraData {
    public Mat frame_;
    public long time_stamp_us_;

    public CameraData(Mat frame, long time_stamp_us) {
        this.frame_ = frame;
        this.time_stamp_us_ = time_stamp_us;
    }
}
