/*
 * Checks that the contact-support button on the results, profile and report screens, visited in
 * that order in one signed-in activity, opens a dialog whose QR code decodes to the group that the
 * service-center endpoint returns. qrAfterClick does the click, waits for a new dialog holding an
 * image, and decodes its bitmap with ZXing.
 */
package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contact support from the results, the profile and the report shows the group's QR code. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @Rule
    public final Servers servers = new Servers();
    private MainActivity a;

    private String qrAfterClick(int button) throws Exception {
        // Remembers the current top dialog so that the wait below passes only on a newly opened
        // one that carries an ImageView.
        AlertDialog before = Steps.dialog();
        Servers.screen(a).requireView().findViewById(button).performClick();
        // On the results screen the button first opens a dialog; its positive button leads on to
        // the QR dialog.
        if (Servers.screen(a) instanceof FinishFragment) {
            Steps.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        Servers.until(() -> Steps.dialog() != before && shadowOf(Steps.dialog()).getView() instanceof ImageView);
        Bitmap qr = ((BitmapDrawable) ((ImageView) shadowOf(Steps.dialog()).getView()).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        // Pixels are packed ARGB ints. The hybrid binarizer reduces them to black and white, and
        // decode throws if it finds no QR code.
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void supportQrCodesDecodeToTheGroup() throws Exception {
        a = Servers.signedIn("o-sup");
        // The expected group comes from the same endpoint, so the test follows whatever the
        // backend returns.
        String group = new JSONObject(Steps.post("https://service.example/healthManager/ServiceCenter", "{\"openId\":\"o-sup\"}"))
                .getString("wxGroup");
        a.navController.navigate(BasicInfoFragmentDirections.actionNavigationBasicInfoToNavigationFinish());
        Servers.until(() -> Servers.screen(a) instanceof FinishFragment);
        assertEquals(group, qrAfterClick(R.id.contact_support_button));

        ((BottomNavigationView) Servers.screen(a).requireView().findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_profile);
        Servers.until(() -> Servers.screen(a) instanceof ProfileFragment);
        assertEquals(group, qrAfterClick(R.id.contact_support_button));

        Servers.screen(a).requireView().findViewById(R.id.report).performClick();
        Servers.until(() -> Servers.screen(a) instanceof Report);
        assertEquals(group, qrAfterClick(R.id.contact_support_button));
    }
}
