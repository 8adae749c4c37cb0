/*
 * Feeds one WXPayEntryActivity three PayResp codes in turn and checks that the status text follows
 * each one (success, failure, user cancel), with each answer replacing the previous text. The back
 * button must then set BasicInfoFragment.isPayReturn and finish the activity.
 */
package com.telrivel.hrv.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telrivel.hrv.R;
import com.telrivel.hrv.ui.BasicInfoFragment;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay result screen WeChat opens after a payment. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void showsThePayResultAndGoesBack() {
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        int[] codes = {0, -1, -2};
        String[] texts = {"支付成功", "支付失败", "用户取消支付"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            pay.onResp(resp);
            assertEquals(texts[i], ((TextView) pay.findViewById(R.id.statusTextView)).getText().toString());
        }
        // The flag is static and may be left set by another test, so it is cleared first to make
        // the click's effect visible.
        BasicInfoFragment.isPayReturn = false;
        pay.findViewById(R.id.backButton).performClick();
        assertTrue(BasicInfoFragment.isPayReturn);
        assertTrue(pay.isFinishing());
    }
}
