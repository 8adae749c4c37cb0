/*
 * Calls WXEntryActivity.onResp directly with hand-built WeChat SDK responses, with no WeChat app
 * involved. A successful sign-in must reach the backend's GetOpenId, store the openId in
 * WelcomeFragment's static field and through DownloadIdManager, and move MainActivity to the form
 * once it returns to the foreground. A refused sign-in stores nothing and sends no request. The
 * share test counts shares at the backend across two answers on one day.
 */
package com.telrivel.hrv.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;
import com.telrivel.hrv.ui.BasicInfoFragment;
import com.telrivel.hrv.ui.WelcomeFragment;
import com.telrivel.hrv.util.DownloadIdManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign-in and the share result: WeChat's answers handed to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public final Servers servers = new Servers();

    /**
     * Each answer gets a fresh activity, so anything shared between answers lives in statics, in
     * storage or at the backend.
     */
    private static WXEntryActivity answer(BaseResp resp) {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(resp);
        return wx;
    }

    private static SendAuth.Resp auth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // Only a success carries a code, and every answer has the same state.
        resp.code = errCode == 0 ? "code-1" : null;
        resp.state = "hrv_login";
        return resp;
    }

    /** MainActivity goes to the background while WeChat shows, then comes back. */
    private static MainActivity back(ActivityController<MainActivity> main) {
        // The full background-to-foreground cycle runs MainActivity's return handling before its
        // screen is read.
        main.pause().stop().restart().start().resume();
        return main.get();
    }

    @Test
    public void signInKeepsTheOpenIdAndOpensTheForm() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Servers.screen(main.get()) instanceof WelcomeFragment);
        main.get().findViewById(R.id.wx_login).performClick();

        WXEntryActivity wx = answer(auth(0));
        // Waits for the activity to finish before reading what sign-in stored.
        Servers.until(wx::isFinishing);
        assertTrue(servers.backend.requests().contains("/healthManager/GetOpenId"));
        assertNotNull(WelcomeFragment.wxOpenId);
        assertEquals(WelcomeFragment.wxOpenId, DownloadIdManager.getOpenId(RuntimeEnvironment.getApplication()));
        assertTrue(WelcomeFragment.isLoginReturn);
        assertTrue(Servers.screen(back(main)) instanceof BasicInfoFragment);
    }

    @Test
    public void refusedSignInKeepsNothing() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // -4 is the SDK's ERR_AUTH_DENIED.
        WXEntryActivity wx = answer(auth(-4));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertTrue(Servers.screen(back(main)) instanceof WelcomeFragment);
        assertNull(WelcomeFragment.wxOpenId);
        assertNull(DownloadIdManager.getOpenId(RuntimeEnvironment.getApplication()));
        assertFalse(WelcomeFragment.isLoginReturn);
        assertTrue(servers.backend.requests().isEmpty());
    }

    @Test
    public void shareIsLoggedOncePerDay() {
        Servers.signedIn("o-share");
        for (int n = 1; n <= 2; n++) {
            WXEntryActivity wx = answer(new SendMessageToWX.Resp());
            Button rt = wx.findViewById(R.id.backButton);
            // The count and texts are read only after the back button shows.
            Servers.until(() -> rt.getVisibility() == View.VISIBLE);
            assertEquals(n, servers.backend.shares("o-share"));
            assertTrue(((TextView) wx.findViewById(R.id.statusTextView)).getText().toString().contains("非常感谢您的分享"));
            // The first share of the day offers the next step and hides the hint; the second says
            // today's share has already been claimed, offers to go back, and shows the hint.
            assertEquals(n == 1 ? "下一步" : "今天已领,返回", rt.getText().toString());
            assertEquals(n == 1 ? View.GONE : View.VISIBLE, wx.findViewById(R.id.hint).getVisibility());
        }
    }
}
