/*
 * Signs in a user with no uses and drives the next-button dialog three times. The payment image
 * places an order and hands a pay request to the SDK. The blessing image downloads the user's wish
 * image and shares it. With the backend stopped, the share closes the dialog and toasts. Results
 * are read from the backend's request log and from log lines captured by ShadowLog.
 */
package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;

import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** An unpaid user orders a payment or shares the blessing image to WeChat Moments. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public final Servers servers = new Servers();

    /**
     * Matches on a message prefix, because the SDK writes details after the fixed start.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(msg));
    }

    @Test
    public void unpaidUserOrdersOrSharesTheBlessing() {
        MainActivity a = Servers.signedIn("o-pay");
        Button next = a.findViewById(R.id.button_userinfo_next);
        Servers.until(() -> next.getText().toString().equals(a.getString(R.string.dq)));

        // Waiting for the dq text first ensures the click opens the payment-or-share dialog.
        next.performClick();
        AlertDialog pay = Steps.dialog();
        pay.findViewById(R.id.paymentImageView).performClick();
        // The dialog must close on the click itself, before the order reply arrives.
        assertFalse(pay.isShowing());
        // the SDK got the PayReq built from the order (type 5 = pay); it stops there without WeChat installed
        Servers.until(() -> logged("MicroMsg.SDK.WXApiImplV10", "sendReq, req type = 5"));
        // Exactly one Order request must be sent, and no toast must appear.
        assertEquals(1, servers.backend.requests().stream().filter("/healthManager/Order"::equals).count());
        assertNull(ShadowToast.getTextOfLatestToast());

        next.performClick();
        AlertDialog share = Steps.dialog();
        share.findViewById(R.id.blessingsImageView).performClick();
        // Waits for both the dismissal and the app's success line. The failure line is then
        // matched as the app spells it.
        Servers.until(() -> !share.isShowing() && logged("info", "send succeed"));
        assertFalse(logged("info", "send faild"));
        // type 2 = SendMessageToWX
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq, req type = 2"));
        // The image is fetched from a path built from the open id.
        assertTrue(servers.backend.requests().contains("/wish/o-pay.png"));

        // the blessing image can't be downloaded: the dialog closes and says the network is busy
        next.performClick();
        AlertDialog failed = Steps.dialog();
        // The backend stops after the dialog is open, so only the image download fails.
        servers.backend.stop();
        failed.findViewById(R.id.blessingsImageView).performClick();
        Servers.until(() -> !failed.isShowing());
        assertEquals("网络忙", ShadowToast.getTextOfLatestToast());
    }
}
