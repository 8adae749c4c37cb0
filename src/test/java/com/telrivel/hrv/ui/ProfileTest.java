/*
 * Seeds the backend through Steps.post, signs in and moves between tabs with the bottom
 * navigation. view and text search whatever screen Servers.screen returns, so they follow each
 * navigation. The first test checks profile fields built from seeded data, copying the id, opening
 * the policy and agreement pages, and deleting the account. The second uploads four measurements
 * and checks the report's statistics, trends, hidden text and saved image.
 */
package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;
import com.telrivel.hrv.policy.PrivacyPolicy;
import com.telrivel.hrv.util.DownloadIdManager;

import java.io.File;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile and the report, both reached from the form's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final Servers servers = new Servers();
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity a;

    /**
     * The lookup starts from the current screen's view, not the activity, so after navigation it
     * reads the new fragment.
     */
    private View view(int id) {
        return Servers.screen(a).requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void openProfile(String openId) {
        a = Servers.signedIn(openId);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_profile);
        Servers.until(() -> Servers.screen(a) instanceof ProfileFragment);
    }

    /**
     * Each call pops one started intent, so calls must follow clicks one for one and in order.
     */
    private String startedUrl() {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("url");
    }

    @Test
    public void profileShowsTheAccountCopiesIdOpensPagesAndDeletes() throws Exception {
        servers.backend.giveUses("o-prof", 3);
        // Seeds sex 1, age 40, height 180, weight 75 and ill 2, which the profile must show with
        // the hypertension label for 140 mmHg and above. The expiry is read back from the backend
        // because the server chooses it.
        Steps.post("https://wx.example/healthManager/UpdateUserInfo?openId=o-prof&height=180&weight=75&age=40&ill=2&sex=1&birthday=0", "");
        String expiry = new JSONObject(Steps.post("https://wx.vitalsapp.example/healthManager/QueryUserInfo", "openId=o-prof"))
                .getString("expireDate");
        openProfile("o-prof");
        // The profile loads asynchronously, so the test polls until the 3 uses given above appear.
        Servers.until(() -> text(R.id.usage_count).equals("3次"));
        assertEquals("男 40岁 180厘米 75公斤 高血压(>= 140 mmHg) " + expiry, text(R.id.gender) + " " + text(R.id.age) + " "
                + text(R.id.height) + " " + text(R.id.weight) + " " + text(R.id.hypertension_history) + " " + text(R.id.expiry_date));

        // Clicking the membership id must put the open id on the clipboard.
        view(R.id.membership_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("o-prof", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        view(R.id.policy).performClick();
        assertEquals("https://wx.vitalsapp.example/policy.html", startedUrl());
        view(R.id.profile_agremment).performClick();
        assertEquals("https://wx.vitalsapp.example/agreement.html", startedUrl());

        // Confirming with the dialog's upgrade button deletes the account. The app must then
        // return to WelcomeFragment, send AccountDelete, and clear the open id in both
        // DownloadIdManager and WelcomeFragment.wxOpenId.
        view(R.id.accountDelete).performClick();
        Steps.dialog().findViewById(R.id.upgrade).performClick();
        Servers.until(() -> Servers.screen(a) instanceof WelcomeFragment);
        assertTrue(servers.backend.requests().contains("/Hrv/AccountDelete"));
        assertNull(DownloadIdManager.getOpenId(app));
        assertNull(WelcomeFragment.wxOpenId);
        // The navigation action to welcome must default to error code 100.
        assertEquals(100, ProfileFragmentDirections.navigationWelcome().getErrorCode());
    }

    @Test
    public void reportShowsStatisticsAndTrendsAndSavesAnImage() throws Exception {
        // Uploads hr 60, 70, 80 and 90 with lf 900, 800, 700 and 600, keeping hf at 500.5.
        for (int i = 0; i < 4; i++) {
            Steps.post("https://wx.vitals-app.example/healthManager/UploadHRVData?openId=o-rep&hr=" + (60 + 10 * i) + "&lf="
                    + (900 - 100 * i) + "&hf=500.5&lf_hf_ratio=1.8&plf=0.6&rriv=30&mean_rr=800&rmssd=40&phf=0.4&sdnn=50&device=t", "");
        }
        openProfile("o-rep");
        view(R.id.report).performClick();
        Servers.until(() -> Servers.screen(a) instanceof Report && text(R.id.hrTrend).length() > 0);
        // hr must give min 60, max 90, mean 75, range 30 and the rising trend. lf must give 600.0
        // to 900.0, mean 750.0, range 300.0 and the falling trend, with one decimal. The constant
        // hf gives the steady label.
        assertEquals("最小值：60 最大值：90 平均值：75 波动范围：30 趋势：上升↑", text(R.id.hrMin) + " " + text(R.id.hrMax) + " "
                + text(R.id.hrAverage) + " " + text(R.id.hrRang) + " " + text(R.id.hrTrend));
        assertEquals("最小值：600.0 最大值：900.0 平均值：750.0 波动范围：300.0 趋势：下降↓", text(R.id.lfMin) + " "
                + text(R.id.lfMax) + " " + text(R.id.lfAverage) + " " + text(R.id.lfRang) + " " + text(R.id.lfTrend));
        assertEquals("平均值：500.5 趋势：平稳", text(R.id.hfAverage) + " " + text(R.id.hfTrend));
        assertTrue(text(R.id.peroid).endsWith("测量:4次"));
        // The report text view is invisible yet still holds the full text, including the count of
        // 4 and both trends with their exact indentation and line breaks.
        assertEquals(View.INVISIBLE, view(R.id.healthReportView).getVisibility());
        String report = text(R.id.healthReportView);
        assertTrue(report, report.contains(" 测量次数：4次") && report.contains("    平均值：75 次/分钟\n")
                && report.contains("    趋势：上升↑ \n") && report.contains("    趋势：下降↓ \n"));

        // Saving must write exactly one non-empty PNG to the public Pictures directory, so that
        // directory must start empty.
        view(R.id.btn_download).performClick();
        assertEquals("健康报告已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }
}
