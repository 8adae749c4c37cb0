/*
 * Pins three rules of Util. A temp value reads back as "-1" when it is absent or has been deleted.
 * An expiry string is compared with the current time in Asia/Shanghai. A generated QR bitmap
 * decodes back to its own text with ZXing.
 */
package com.telrivel.hrv.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telrivel.hrv.ui.WelcomeFragment;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of Util: temp values, expiry dates (server time, UTC+8) and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void tempValueIsMinusOneUntilWrittenAndAfterDelete() {
        Context app = RuntimeEnvironment.getApplication();
        // "-1" is what an unset key reads as. The delete is on WelcomeFragment, yet it must clear
        // what Util wrote under the same key.
        assertEquals("-1", Util.readTempFileValue(app, WelcomeFragment.permit_flat));
        Util.writeTempFileValue(app, "7", WelcomeFragment.permit_flat);
        assertEquals("7", Util.readTempFileValue(app, WelcomeFragment.permit_flat));
        WelcomeFragment.deleteTempFileValue(app, WelcomeFragment.permit_flat);
        assertEquals("-1", Util.readTempFileValue(app, WelcomeFragment.permit_flat));
    }

    @Test
    public void expiryIsReadAsServerTime() {
        // Times one hour either side of now in UTC+8. If isExpired read the string in a zone more
        // than an hour away from UTC+8, one of these two assertions would flip.
        LocalDateTime beijing = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        assertTrue(Util.isExpired(beijing.minusHours(1).format(f)));
        assertFalse(Util.isExpired(beijing.plusHours(1).format(f)));
        // These fixed dates lie far enough in the past and future to hold in any zone.
        assertTrue(Util.isExpired("2020-01-01 00:00:00"));
        assertFalse(Util.isExpired("2099-12-31 23:59:59"));
    }

    @Test
    public void qrCodeDecodesToItsText() throws Exception {
        String text = "https://wx.vitals-app.example/wish/o-qr.png";
        Bitmap bitmap = Util.generateAndDisplayQRCode(text);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels yields ARGB ints row by row, which RGBLuminanceSource turns into luminance.
        // HybridBinarizer thresholds that for QRCodeReader, and an unreadable code throws from
        // decode.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new QRCodeReader().decode(binary).getText());
    }
}
