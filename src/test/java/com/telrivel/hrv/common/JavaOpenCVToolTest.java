/*
 * Builds a 4x4 YUV_420_888 Image by hand and checks that JavaOpenCVTool.YUV2BGR turns it into the
 * right colours. Every plane has row stride 8, so each row carries 4 bytes past the width. U and V
 * share one array, read at offsets 0 and 1 with pixel stride 2. Each output pixel must match the
 * BGR of its 2x2 block within 3 per channel.
 */
package com.telrivel.hrv.common;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;

/** YUV2BGR on a camera frame whose planes are padded (row stride > width) and chroma interleaved. */
@RunWith(RobolectricTestRunner.class)
public class JavaOpenCVToolTest {
    // BT.601 video range {Y, U, V} and the BGR each gives
    private static final int[][] YUV = {{81, 90, 240}, {41, 240, 110}, {145, 54, 34}};
    /**
     * Row i is the expected B, G, R for row i of YUV, so index 0 is red (0, 0, 255).
     */
    private static final double[][] BGR = {{0, 0, 255}, {255, 0, 0}, {0, 255, 0}};
    // colour of each 2x2 block of the 4x4 frame: red blue / green red
    private static final int[][] BLOCKS = {{0, 1}, {2, 0}};

    /**
     * Answers only the stride and buffer getters, returning the given values unchanged.
     */
    private static Image.Plane plane(ByteBuffer buffer, int rowStride, int pixelStride) {
        return new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }

    @Test
    public void paddedSemiPlanarFrameGivesItsColours() {
        int stride = 8;
        byte[] y = new byte[stride * 4];
        byte[] uv = new byte[stride * 2];
        // The whole luma array starts at 255, and only columns 0 to 3 of each row are overwritten
        // below. A conversion that read the padding columns 4 to 7 as pixels would therefore see a
        // wrong Y.
        Arrays.fill(y, (byte) 255);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                // Each luma sample takes the Y of its block. For example, r=2, c=1 gives
                // BLOCKS[1][0]=2, which is green, so Y=145.
                y[r * stride + c] = (byte) YUV[BLOCKS[r / 2][c / 2]][0];
            }
        }
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 2; c++) {
                // There is one chroma pair per 2x2 block, with U at the even byte and V at the odd
                // byte of row r. Block (0,1) is blue, so it writes U=240 at uv[2] and V=110 at
                // uv[3].
                uv[r * stride + c * 2] = (byte) YUV[BLOCKS[r][c]][1];
                uv[r * stride + c * 2 + 1] = (byte) YUV[BLOCKS[r][c]][2];
            }
        }
        // The V plane is a slice starting at byte 1 of the same array, so its index 0 is the first
        // V and stride 2 skips each U. It holds 15 bytes, one fewer than the U plane.
        Image.Plane[] planes = {plane(ByteBuffer.wrap(y), stride, 1), plane(ByteBuffer.wrap(uv), stride, 2),
                plane(ByteBuffer.wrap(uv, 1, uv.length - 1).slice(), stride, 2)};
        Image image = new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return 4; }
            @Override public int getHeight() { return 4; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Image.Plane[] getPlanes() { return planes; }
            @Override public void close() { }
        };

        Mat bgr = JavaOpenCVTool.YUV2BGR(image);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                // bgr.get returns the three channels as doubles in B, G, R order, and the delta of
                // 3 allows for rounding in the colour conversion.
                assertArrayEquals("pixel " + r + "," + c, BGR[BLOCKS[r / 2][c / 2]], bgr.get(r, c), 3);
            }
        }
    }
}
