/*
 * Runs a user with one use and no phone through phone verification. Clicking next and confirming
 * opens a verification dialog. A malformed number is refused with a toast. A valid one sends one
 * PhoneVerify request and turns the send button into a disabled countdown. A wrong code raises an
 * error dialog that leads back to verification, and the code the backend issued finishes
 * verification, stores the phone and moves on to the scan.
 */
package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A user with uses but no phone verifies one by SMS code before the first scan. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    @Rule
    public final Servers servers = new Servers();

    @Test
    public void phoneIsVerifiedByCodeBeforeTheScan() {
        String phone = "13800138000";
        servers.backend.giveUses("o-phone", 1);
        MainActivity a = Servers.signedIn("o-phone");
        Button next = a.findViewById(R.id.button_userinfo_next);
        Servers.until(() -> next.getText().toString().equals(a.getString(R.string.cl)));
        // isHavePhoneNumber is a static flag on BasicInfoFragment; it is read here after the form
        // has loaded.
        assertFalse(BasicInfoFragment.isHavePhoneNumber);
        next.performClick();
        Steps.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The verification dialog may appear only after a reply, so the test polls until the
        // latest dialog holds the phone field.
        Servers.until(() -> Steps.dialog().findViewById(R.id.edtPhoneNumber) != null);
        AlertDialog verify = Steps.dialog();
        EditText number = verify.findViewById(R.id.edtPhoneNumber);
        EditText code = verify.findViewById(R.id.edtVerificationCode);
        Button send = verify.findViewById(R.id.btnGetVerificationCode);

        // This number has 11 digits yet is refused, so the check covers more than length.
        number.setText("12345678901");
        send.performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        number.setText(phone);
        send.performClick();
        // lastCodeFor becomes non-null once the backend has issued a code for this number.
        Servers.until(() -> servers.backend.lastCodeFor(phone) != null);
        assertEquals(1, servers.backend.requests().stream().filter("/healthManager/PhoneVerify"::equals).count());
        assertFalse(send.isEnabled());
        // The button text must read a space, digits, a space and a fixed suffix.
        assertTrue(send.getText().toString(), send.getText().toString().matches(" \\d+ 秒"));

        code.setText("x");
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong code leads to a separate error dialog. Confirming it brings back the same
        // verification dialog, so the views found earlier stay valid.
        Servers.until(() -> Steps.dialog() != verify);
        assertEquals("验证失败，验证码错误！", Steps.message(Steps.dialog()));
        Steps.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Servers.until(verify::isShowing);
        // The code the backend issued must complete verification; the poll waits for the backend
        // to store the phone.
        code.setText(servers.backend.lastCodeFor(phone));
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Servers.until(() -> phone.equals(servers.backend.phoneOf("o-phone")));
        assertTrue(Servers.screen(a) instanceof ScanFragment);
    }
}
