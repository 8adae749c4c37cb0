/*
 * Runs the measurement screen on synthetic video. openScan signs in a user with one granted use,
 * confirms the form and opens the preview surface, and play then feeds OpenCV frames straight to
 * ScanFragment's frame callback. The frame counter is shared across play calls, so frames and
 * timestamps continue from where the last call stopped.
 */
package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.FHVitals;
import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;
import com.telrivel.hrv.camera.CameraData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Scan and results: the test plays the front camera with a face whose green pulses at RR 760/840 ms. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static final String ID = "o-scan";
    private static final int[] PANELS = {R.id.bio_result_hr, R.id.bio_result_hrv, R.id.bio_result_bp,
            R.id.bio_result_spo2, R.id.bio_result_rr, R.id.bio_result_si};
    @Rule
    public final Servers servers = new Servers();
    private MainActivity activity;
    private ScanFragment scan;
    private int frame;

    /** A paying user with a phone confirms the form; the camera surface becomes available. */
    private void openScan() throws Exception {
        System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
        // Gives the openId a phone number through the app's own phone-update URL before signing
        // in.
        Steps.post(RuntimeEnvironment.getApplication().getString(R.string.phoneUpdate), "openId=" + ID + "&p=13800138000");
        servers.backend.giveUses(ID, 1);
        activity = Servers.signedIn(ID);
        Button next = activity.findViewById(R.id.button_userinfo_next);
        // Clicked only once its label has become R.string.cl; the click opens a dialog whose
        // positive button starts the scan.
        Servers.until(() -> next.getText().toString().equals(activity.getString(R.string.cl)));
        next.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        scan = (ScanFragment) Servers.screen(activity);
        TextureView preview = scan.requireView().findViewById(R.id.camera_preview);
        // Fired by hand so the fragment proceeds as if the camera surface had become ready, at
        // 480x640.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 480, 640);
    }

    /** Beats at RR 760, 840, 760, ... ms: cos of the phase within the beat, peaking on each beat. */
    private static double pulse(double t) {
        // One 1.6 s cycle holds a 760 ms beat, then an 840 ms beat. For t = 0.38, cos(pi) = -1
        // gives a trough; for t = 0.76, the second branch gives cos(0) = 1, the next peak. The
        // mean RR is 800 ms, so 75 bpm.
        double u = t % 1.6;
        return u < 0.76 ? Math.cos(2 * Math.PI * u / 0.76) : Math.cos(2 * Math.PI * (u - 0.76) / 0.84);
    }

    /** Hands n more 64x48 frames at 30 fps to the camera callback, green = 128 + amp * pulse. */
    private void play(int n, double amp) {
        Mat m = new Mat(48, 64, CvType.CV_8UC3);
        for (int end = frame + n; frame < end; frame++) {
            // Only the second channel varies: with amp 10 it runs from 118 to 138, while the other
            // two stay fixed.
            m.setTo(new Scalar(90, 128 + amp * pulse(frame / 30.0), 160));
            // Timestamps are in microseconds: frame 30 is stamped 7,000,000 + 1,000,000.
            scan.PreviewCallbackWithFace(new CameraData(m, 7_000_000L + Math.round(frame * 1e6 / 30)));
        }
    }

    private static String value(View root, int panel) {
        return ((TextView) root.findViewById(panel).findViewById(R.id.bio_result_value)).getText().toString();
    }

    /** 60 s of frames fill the ring and open the results with the pulse's rate and variation. */
    @Test
    public void minuteOfPulseGivesRateAndVariation() throws Exception {
        openScan();
        View ring = scan.requireView().findViewById(R.id.circularProgress);
        // The last frame played is 1799, at t = 59.967 s, just short of a minute, so the scan must
        // still be showing.
        play(1800, 10);
        assertTrue(Servers.screen(activity) instanceof ScanFragment);
        assertEquals(String.format("%.2f", FHVitals.getSmoothedHR()), value(scan.requireView(), R.id.bio_result_hr));
        // Frame 1800, at t = 60.000 s, completes the minute.
        play(1, 10);
        assertTrue(Servers.screen(activity) instanceof FinishFragment);
        assertEquals(75, FHVitals.getSmoothedHR(), 3);
        // SDNN is index 4. The RRs alternate 760 and 840 around a mean of 800, so each deviates by
        // 40 ms. RMSSD, index 7, sees successive differences of 80 ms.
        assertEquals(40, FHVitals.getHRV(4), 10);
        assertEquals(80, FHVitals.getHRV(7), 20);
        // Lets posted updates to the ring settle. The ring was looked up before the results
        // opened, so it can still be drawn after the scan screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Canvas canvas = new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        assertEquals("100", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    /** Frames without a pulse give no HR and the panels keep "--"; cancel goes back to the form for good. */
    @Test
    public void flatFramesShowNothingAndCancelReturnsForGood() throws Exception {
        openScan();
        // 300 frames are ten seconds at 30 fps with no variation at all.
        play(300, 0);
        assertEquals(0, FHVitals.getSmoothedHR(), 0);
        for (int panel : PANELS) {
            assertEquals("--", value(scan.requireView(), panel));
        }
        scan.requireView().findViewById(R.id.cancel).performClick();
        assertTrue(Servers.screen(activity) instanceof BasicInfoFragment);
        // Brings the counter to frame 1800 at t = 60 s, the frame that finished the first test,
        // yet the form must stay: a cancelled scan does not complete.
        play(1501, 0);
        assertTrue(Servers.screen(activity) instanceof BasicInfoFragment);
    }

    /** The results show and upload the SDK's values, save a PNG, and tell that the SDK is not activated. */
    @Test
    public void resultsShowUploadAndSave() throws Exception {
        openScan();
        play(1801, 10);
        View root = Servers.screen(activity).requireView();
        assertEquals("SDK act=false", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        float[] h = new float[9];
        for (int i = 0; i < 9; i++) {
            h[i] = FHVitals.getHRV(i);
        }
        // The HR panel shows the truncated integer HR, so 75.6 is shown as 75.00.
        int hr = (int) FHVitals.getSmoothedHR();
        String[] shown = {String.format("%.2f", (float) hr), String.format("%.2f/%.2f", h[0], h[1]),
                String.format("%.2f/%.2f", h[2], h[6]), String.format("%.2f/%.2f", h[3], h[8]),
                String.format("%.2f/%.2f", h[5], h[7]), String.format("%.2f", h[4])};
        for (int i = 0; i < 6; i++) {
            assertEquals(shown[i], value(root, PANELS[i]));
        }
        // The upload is sent in the background, so the test polls for it.
        Servers.until(() -> !servers.backend.uploads(ID).isEmpty());
        Map<String, String> up = servers.backend.uploads(ID).get(0);
        assertEquals(String.valueOf(hr), up.get("hr"));
        // Keys are in getHRV index order, so keys[i] must carry the float text of h[i].
        String[] keys = {"lf", "hf", "lf_hf_ratio", "plf", "sdnn", "rriv", "mean_rr", "rmssd", "phf"};
        for (int i = 0; i < 9; i++) {
            assertEquals(keys[i], String.valueOf(h[i]), up.get(keys[i]));
        }
        root.findViewById(R.id.btn_download).performClick();
        assertEquals("测量结果已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        // A PNG file begins with one non-ASCII byte followed by the letters PNG.
        assertEquals("PNG", new String(png, 1, 3));
    }
}
