/*
 * Runs one measurement. The front camera is set up at 640x480 and 30 fps on the preview
 * TextureView. TextureSize opens it once the surface exists, and onRequestPermissionsResult does
 * so again once permission is granted. Each frame goes to FHVitals with its timestamp. Progress is
 * measured from the first frame's timestamp, not the wall clock, and the live panels are refreshed
 * from FHVitals' current values. When progress reaches 100 the screen moves to the results once;
 * finished shuts out later frames and frames that arrive after the view is gone.
 */
package com.telrivel.hrv.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.FHVitals;
import com.telrivel.hrv.R;
import com.telrivel.hrv.camera.CameraData;
import com.telrivel.hrv.camera.Camera_v2;
import com.telrivel.hrv.component.BioDataType;
import com.telrivel.hrv.component.InfoStatic;
import com.telrivel.hrv.databinding.FragmentScanBinding;

/**
 * The measurement: the front camera's frames go to FHVitals for InfoStatic.scan_time seconds of
 * frame time while the progress ring and the live panels follow, then the results open.
 */
public class ScanFragment extends Fragment implements Camera_v2.Callback {

    private static final int CAMERA_FRONT = 1;

    private FragmentScanBinding binding;
    private final Camera_v2 camera = new Camera_v2();
    /**
     * -1 means no frame has arrived yet. The first frame's timestamp becomes the start of the
     * scan.
     */
    private long startUs = -1;
    private boolean finished = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScanBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears what FHVitals kept from any earlier scan, so the values below come from this scan
        // alone.
        FHVitals.reset();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera is set up either way. Opening it waits for TextureSize, or for the grant
            // below if permission was missing.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
        camera.setContext(requireContext());
        camera.init(CAMERA_FRONT, 640, 480, 30, requireActivity());
        camera.setCallback(this);
        camera.setTextureView(binding.cameraPreview);
        binding.cancel.setOnClickListener(v ->
                Navigation.findNavController(requireActivity(), R.id.fragment_container).popBackStack());
    }

    // Leaving the scan closes the camera; frames already on their way are ignored.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        camera.release();
        finished = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Opens only if the surface is already there. If not, TextureSize will open the camera
        // when the surface appears.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && binding.cameraPreview.isAvailable()) {
            camera.open();
        }
    }

    // The surface exists now: draw the face mask and open the camera on it.
    @Override
    public void TextureSize(int width, int height) {
        binding.scanMask.DrawBackGround(width, height);
        camera.open();
    }

    @Override
    public void PreviewCallbackWithFace(CameraData camera_data) {
        if (finished) {
            return;
        }
        if (startUs < 0) {
            startUs = camera_data.time_stamp_us_;
        }
        FHVitals.processFrame(camera_data.frame_, camera_data.time_stamp_us_);
        // Timestamps are in microseconds, and 1% lasts scan_time * 10000 µs. With a scan_time of
        // 60, each percent is 600000 µs, so 30 s in gives 50; the result is capped at 100.
        int progress = (int) Math.min(100, (camera_data.time_stamp_us_ - startUs) / (InfoStatic.scan_time * 10000L));
        binding.circularProgress.setProgress(progress);

        float hr = FHVitals.getSmoothedHR();
        float sdnn = FHVitals.getHRV(4);
        // The panels stay untouched until FHVitals reports a positive heart rate. After that each
        // panel gets the getHRV values paired with it here.
        if (hr > 0) {
            binding.bioResultHr.setData(BioDataType.HR, new float[]{hr, sdnn});
            binding.bioResultSi.setData(BioDataType.SDNN, new float[]{sdnn});
            binding.bioResultHrv.setData(BioDataType.LF, new float[]{FHVitals.getHRV(0), FHVitals.getHRV(1)});
            binding.bioResultBp.setData(BioDataType.LFHFRATIO, new float[]{FHVitals.getHRV(2), FHVitals.getHRV(6)});
            binding.bioResultSpo2.setData(BioDataType.PLF, new float[]{FHVitals.getHRV(3), FHVitals.getHRV(8)});
            binding.bioResultRr.setData(BioDataType.RRIV, new float[]{FHVitals.getHRV(5), FHVitals.getHRV(7)});
        }
        if (progress >= 100) {
            // Set before navigating so a frame that arrives during the transition cannot navigate
            // a second time.
            finished = true;
            Navigation.findNavController(requireActivity(), R.id.fragment_container)
                    .navigate(ScanFragmentDirections.actionScan2Finish());
        }
    }
}
