/*
 * Turns a camera frame from the Android YUV_420_888 format into an OpenCV BGR Mat, and loads the
 * OpenCV native library when the class is first used so that the Mat and cvtColor calls that
 * follow can work. The conversion packs the three planes into one I420 byte array, wraps it in a
 * single-channel Mat, and lets OpenCV convert the colours.
 */
package com.telrivel.hrv.common;

import android.media.Image;

import java.nio.ByteBuffer;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * OpenCV helpers for camera frames. Loading the class loads the OpenCV native library.
 */
public class JavaOpenCVTool {

    static {
        System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
    }

    /**
     * Converts a YUV_420_888 Image to a BGR Mat. The planes are copied into one I420 buffer
     * (Y, then U, then V), honouring each plane's row and pixel stride.
     */
    public static Mat YUV2BGR(Image image) {
        int w = image.getWidth();
        int h = image.getHeight();
        // Holds a full-resolution Y plane plus quarter-size U and V planes. For example, 640x480
        // gives 307200 + 76800 + 76800 = 460800 bytes.
        byte[] i420 = new byte[w * h * 3 / 2];
        int pos = 0;
        Image.Plane[] planes = image.getPlanes();
        for (int p = 0; p < 3; p++) {
            // Plane 0 is luma at full size; planes 1 and 2 are chroma at half width and half
            // height.
            int pw = p == 0 ? w : w / 2;
            int ph = p == 0 ? h : h / 2;
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride();
            int pixelStride = planes[p].getPixelStride();
            for (int y = 0; y < ph; y++) {
                for (int x = 0; x < pw; x++) {
                    // Absolute get does not move the buffer position. With a pixel stride of 2
                    // (interleaved chroma) it takes every other byte, and the row stride skips any
                    // padding at the end of a row.
                    i420[pos++] = buffer.get(y * rowStride + x * pixelStride);
                }
            }
        }
        // I420 is laid out as h*3/2 rows of w bytes (720 x 640 for a 640x480 frame), which is the
        // shape COLOR_YUV2BGR_I420 expects.
        Mat yuv = new Mat(h * 3 / 2, w, CvType.CV_8UC1);
        yuv.put(0, 0, i420);
        Mat bgr = new Mat();
        Imgproc.cvtColor(yuv, bgr, Imgproc.COLOR_YUV2BGR_I420);
        return bgr;
    }
}
