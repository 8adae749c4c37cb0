/*
 * Runs two paths that start from a signed-in MainActivity. The first switches to the advice tab,
 * checks which page the web view loaded, and calls the page's JavaScript bridge to contact
 * customer service. The WeChat class is registered under the SDK's provider authority so that it
 * records the query the SDK makes. The second clicks the HRV description link and builds the
 * started HrvDesc activity to check its text.
 */
package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;
import com.telrivel.hrv.policy.HrvDesc;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The advice page and the HRV explanation, both reached from the subject form. */
@RunWith(RobolectricTestRunner.class)
public class FormLinksTest {
    @Rule
    public final Servers servers = new Servers();

    /** Plays WeChat's provider, through which the SDK sends the customer-service request. */
    public static class WeChat extends ContentProvider {
        /**
         * These are static because Robolectric creates the provider instance itself. They are
         * written on whatever thread the SDK queries from, which is why the test polls them.
         */
        static String uri;
        static String[] args;

        /**
         * Records the URI and selection args, and answers with no cursor.
         */
        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            uri = u.toString();
            args = a;
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void adviceLoadsTheDoctorPageAndContactsService() throws Exception {
        // Cleared so that the poll below waits for this test's query and not one left over from an
        // earlier run.
        WeChat.args = null;
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        MainActivity activity = Servers.signedIn("o-advice");
        ((BottomNavigationView) Servers.screen(activity).requireView().findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_advice);
        Advice advice = (Advice) Servers.screen(activity);
        WebView web = advice.requireView().findViewById(R.id.webView);
        assertEquals("https://wx.vitals-app.example/Hrv/DoctorInfo", shadowOf(web).getLastLoadedUrl());

        // contactService is called off the main thread, as a page's JavaScript call would be. join
        // only waits for that call; the provider query can come later, hence the poll that
        // follows.
        Thread page = new Thread(((MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("Android"))::contactService);
        page.start();
        page.join();
        Servers.until(() -> WeChat.args != null);
        assertEquals("content://com.tencent.mm.sdk.comm.provider/openCustomerServiceChat", WeChat.uri);
        // Index 2 of the selection args must carry WelcomeFragment.kf_url.
        assertEquals(WelcomeFragment.kf_url, WeChat.args[2]);
    }

    @Test
    public void hrvDescLinkOpensTheExplanation() {
        MainActivity activity = Servers.signedIn("o-desc");
        Servers.screen(activity).requireView().findViewById(R.id.hrvDesc).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HrvDesc.class.getName(), next.getComponent().getClassName());
        HrvDesc desc = Robolectric.buildActivity(HrvDesc.class, next).setup().get();
        // This depends on HrvDesc's layout: the content root's first child is a container whose
        // first child is the text view.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) desc.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(desc.getString(R.string.hrv_desc), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
