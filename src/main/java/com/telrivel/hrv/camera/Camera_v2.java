/*
 * Drives a camera through the Camera2 API and passes each frame to an ImageReader, which rotates
 * it to match the display and hands it to a Callback; it can also show a scaled, rotated preview
 * in an AutoFitTextureView. The caller sets the context, calls init, then setTextureView.
 * setTextureView opens the camera at once if the texture is already available; otherwise it
 * registers a listener that sets the preview transform and reports the view size. Opening the
 * device triggers startPreview, which builds the reader, the request builder and the capture
 * session. lockCamera and close reuse that builder, and release tears down session, device and
 * reader.
 */
package com.telrivel.hrv.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.telrivel.hrv.common.JavaOpenCVTool;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class Camera_v2 extends CameraOpen{
    private Context context; //调用open等函数的上下文

    /**
     * Frame rotation in degrees; it is recomputed from device_rotation for every frame, so the
     * initial 270 only shows in the setupImageReader log.
     */
    private int image_rotation = 270;
    /**
     * Display rotation as a Surface.ROTATION_* value (0 to 3), read once in init and never updated
     * afterwards.
     */
    private int device_rotation = 0;
    /**
     * 系统相机设备
     */
    private CameraDevice mCameraDevice;

    /**
     * 系统会话
     */
    private CameraCaptureSession mCameraCaptureSession;

    /**
     * 预览请求构建器
     */
    private CaptureRequest.Builder mCaptureRequestBuilder;

    /**
     * 预览请求
     */
    private CaptureRequest mCaptureRequest;


    /**
     * 外部回调：画面大小与每帧图像
     */
    private Callback callback;

    /**
     * On open it keeps the device and starts the preview at once; on disconnect or error it closes
     * the device and clears the reference, so release skips it.
     */
    private final CameraDevice.StateCallback mStateCallback=new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull @NotNull CameraDevice camera) {
            mCameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull @NotNull CameraDevice camera) {
            camera.close();
            mCameraDevice=null;
        }

        @Override
        public void onError(@NonNull @NotNull CameraDevice camera, int error) {
            camera.close();
            mCameraDevice=null;
        }
    };

    public void open(){
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Without the camera permission the method returns quietly and no device callback ever
            // fires.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return; // 检查相机权限
            }

            XLog.i("get camera_id_ = " + camera_id_);

            // A null handler delivers the state callbacks on the calling thread's looper.
            manager.openCamera(String.valueOf(camera_id_),mStateCallback,null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }




    /**
    configureTextureViewTransform:配置TextureView的适应方式
    @param viewWidth 预览屏幕宽度
    @param viewHeight 预览屏幕高度
    @param rotation 旋转角度
    */
    private void configureTextureViewTransform(int viewWidth, int viewHeight,int rotation) {
        if (null == mTextureView) {
            return;
        }
        Matrix matrix = new Matrix();
        //获得中心点
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped here, so the buffer rectangle treats the camera output as
        // rotated relative to the view.
        RectF bufferRect = new RectF(0, 0, camera_height_, camera_width_);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        //将相机画面映射到预览区域中心
        bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
        // Maps the view onto the centred buffer rectangle, undoing the stretch the TextureView
        // would otherwise apply; the uniform scale below then sizes it.
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
        //计算填充比例
        float scale;
        // Example for ROTATION_0 with a 1080x1920 view and a 640x480 camera: scaleHeight =
        // 1920/640 = 3 and scaleWidth = 1080/480 = 2.25, so scale = 2.25 and the preview fits the
        // width.
        if (Surface.ROTATION_0 != rotation && Surface.ROTATION_180 != rotation) {

            float scaleHeight = (float) viewHeight / camera_height_;
            float scaleWidth = (float) viewWidth / camera_width_;
            scale = Math.min(scaleHeight, scaleWidth);

        } else {
            //前后摄像机竖直
            float scaleHeight = (float) viewHeight / camera_width_;
            float scaleWidth = (float) viewWidth / camera_height_;
            scale = Math.min(scaleHeight, scaleWidth);

        }
        Log.v("FH_camera","TextureView scale "+scale+", view h="+viewHeight+", w="+viewWidth+", camera h="+camera_height_+", w="+camera_width_);
        matrix.postScale(scale, scale, centerX, centerY);
        // Counter-rotates by the display rotation: ROTATION_0 gives 0, ROTATION_90 gives 270,
        // ROTATION_180 gives 180 and ROTATION_270 gives 90.
        int post_rotation =(4 - rotation)*90%360;

        // One device brand overrides the computed angle with a fixed 180 degrees.
        if (Build.BRAND.equals("alps")){
            post_rotation = 180;
        }
        matrix.postRotate(post_rotation, centerX, centerY);
        Log.v("FH","TextureView scale="+scale+", post rotate="+post_rotation);
        mTextureView.setTransform(matrix);
    }

    /**
     * Only the available event does work: it applies the preview transform and reports the view
     * size. Size changes and updates are ignored, and returning false from
     * onSurfaceTextureDestroyed leaves releasing the SurfaceTexture to the caller.
     */
    private final TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            configureTextureViewTransform(width,height,device_rotation);
            if (callback != null){
                XLog.tag("FH_cam").i("call back texture size w="+width+", h="+height);
                callback.TextureSize(width, height);
            }
        }


        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };


    /**
     * 图像流
     */
    private ImageReader mImageReader;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private void setupImageReader() {
        XLog.i("setupImageReader image_rotation="+image_rotation);
        // The reader uses the configured camera size in YUV_420_888 and holds up to 30 images;
        // each must be closed before its slot can be reused.
        mImageReader = ImageReader.newInstance(camera_width_,camera_height_, ImageFormat.YUV_420_888, 30);

        mImageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireNextImage();
            if (image!=null) {
                Mat bgr_frame = JavaOpenCVTool.YUV2BGR(image);
                // Maps display rotation to frame rotation: ROTATION_0 gives 270, ROTATION_90 gives
                // 0, ROTATION_180 gives 90 and ROTATION_270 gives 180; at 0 the frame is left
                // unchanged.
                image_rotation = (device_rotation +3)*90 % 360;

                // Transposing and then flipping around the vertical axis turns the frame 90
                // degrees clockwise. For 270 the horizontal-axis flip turns it counter-clockwise,
                // and 180 flips both axes.
                if(image_rotation==90) {
                    Core.transpose(bgr_frame,bgr_frame);
                    Core.flip(bgr_frame,bgr_frame,1);
                }
                if(image_rotation==180){
                    Core.flip(bgr_frame,bgr_frame,-1);
                }
                if(image_rotation==270){
                    Core.transpose(bgr_frame,bgr_frame);
                    Core.flip(bgr_frame,bgr_frame,0);
                }
                //call back
                if (callback != null){
                    // The Image timestamp in nanoseconds is divided by 1000 to give microseconds;
                    // the callback runs before image.close, so the Image is still open while it
                    // works.
                    callback.PreviewCallbackWithFace(new CameraData(bgr_frame,image.getTimestamp() / 1000)); // ns to us
                }

                image.close();
            }

            // Counts every listener call, including one where no image was acquired. Every 30
            // calls it logs fps = count*1000/elapsed ms against fps_; for example, 30 frames in
            // 1000 ms gives 30.00.
            frame_count++;
            if (frame_count >= 30){
                long time_e =   System.currentTimeMillis();
                long delta_ms = time_e - time_s;
                double fps_read = (frame_count * 1000.0) / (delta_ms);
                time_s = time_e;
                XLog.i("FPS:"+String.format("%.2f",fps_read)+"/"+fps_);
                frame_count = 0;
            }

        },null);

    }

    @Override
    public void close() throws Exception {
        // Clears the flag on the builder, then releases the camera. It throws if startPreview has
        // not run.
        mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        release();

    }

    /**
     * A null argument leaves the current callback in place rather than clearing it.
     */
    public void setCallback(Callback callback){
        if (callback != null){
            this.callback = callback;
        }
    }

    /**
     * 打开相机时需要用到这个上下文
     * @param context
     */
    public void setContext(Context context) {
        // Must be set before open, which gets the camera service and checks the permission through
        // this context.
        this.context = context;
    }

    /**
     * Turns on the auto-exposure lock by rebuilding the request from the stored builder and, if a
     * session exists, replacing the repeating request. It needs startPreview to have created the
     * builder. Without a session, the lock takes effect only when onConfigured builds the request.
     */
    public void lockCamera() {
        mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK,true);
        mCaptureRequest = mCaptureRequestBuilder.build();                           //创建一个预览请求
        if(null != mCameraCaptureSession){                                          //判断当前设备是否有预览请求的会话
            try {

                mCameraCaptureSession.setRepeatingRequest(mCaptureRequest,null, null);                    //设置重复请求
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * FPS window state; time_s starts when the object is constructed, so the first window also
     * counts the time before the camera opened.
     */
    private int frame_count = 0;
    private long time_s = System.currentTimeMillis();

    private void startPreview() {
        XLog.i("startPreview");
        // The reader must exist before its surface is added as a request target and passed to the
        // session.
        setupImageReader();

        Surface surface;
        if (null!= mTextureView){
            SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
            // The buffer size is set before the Surface is created so preview buffers arrive at
            // the camera size.
            surfaceTexture.setDefaultBufferSize(camera_width_, camera_height_);
            surface  = new Surface(surfaceTexture);
        }else{
            surface = null;
        }
        try {
            mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mCaptureRequestBuilder.addTarget(mImageReader.getSurface());                             //设置图像流目标
            mCaptureRequestBuilder.addTarget(surface);                             //设置目标预览界面
            // A single-value range pins auto-exposure to exactly fps_ frames per second.
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(fps_, fps_));
            mCaptureRequestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE,CaptureRequest.NOISE_REDUCTION_MODE_FAST);
            mCaptureRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE,CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);

            // The session outputs list both surfaces the request targets; the repeating request
            // starts only once onConfigured fires.
            mCameraDevice.createCaptureSession(Arrays.asList(mImageReader.getSurface(),surface), new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    try {
                        Log.v("FH", "CameraCaptureSession.StateCallback" );
                        // Building here picks up any setting put on the builder before
                        // configuration finished, such as the auto-exposure lock.
                        mCaptureRequest = mCaptureRequestBuilder.build();                           //创建一个预览请求
                        mCameraCaptureSession = cameraCaptureSession;                               //获取当前会话
                        mCameraCaptureSession.setRepeatingRequest(mCaptureRequest,null, null);                    //设置重复请求
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {

                }
            },null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    // ==== 外部接口 ====
    public void init(int camera_id, int camera_width, int camera_height, int fps, Activity activity){
        // Must run before open, since open, startPreview and the transform read the stored id,
        // size and fps; the display rotation is sampled only here.
        camera_id_ = camera_id;
        camera_width_ = camera_width;
        camera_height_ = camera_height;
        fps_ = fps;

        // 获得设备方向
        device_rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        XLog.i("get R "+device_rotation);
        XLog.i("get R "+camera_width+"camera_height="+camera_height);
    }
    public void setTextureView(AutoFitTextureView view){
        // The camera opens here only when the texture is already available; otherwise the listener
        // handles the available event.
        mTextureView = view;
        //判断TextureView是否可用
        if (!mTextureView.isAvailable()){
            mTextureView.setSurfaceTextureListener(mTextureListener);
            XLog.w("!mTextureView.isAvailable");
        }else {
            XLog.i("mTextureView.isAvailable");
            open();
        }
    }

    @Override
    public void setFps(FPS fps) {
        super.setFps(fps);
    }

    @Override
    public void release(){
        // Closes the session, then the device, then the reader, and clears all three, so a second
        // call does nothing.
        if (mCameraCaptureSession != null) mCameraCaptureSession.close();
        if (mCameraDevice != null) mCameraDevice.close();
        if (mImageReader != null) mImageReader.close();
        mCameraCaptureSession = null;
        mCameraDevice = null;
        mImageReader = null;
    }

    // callback 接口
    public interface Callback {
        /**
         * Receives the preview view size from the texture listener.
         */
        void TextureSize(int width, int height); // 画面大小获取
        /**
         * Receives each rotated frame with its timestamp in microseconds, on the image listener's
         * thread.
         */
        void PreviewCallbackWithFace(CameraData camera_data);
    }
    // ==== end ====


    private AutoFitTextureView mTextureView;
}
