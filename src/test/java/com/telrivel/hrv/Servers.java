/*
 * Serves as a JUnit rule that brings up the test Backend and LicenceServer around each test.
 * Before each test it resets the static fields of WelcomeFragment, BasicInfoFragment and
 * InfoStatic, because those statics would otherwise carry values from one test to the next in the
 * same JVM. The static helpers start a signed-in MainActivity, poll for conditions that depend on
 * background requests, and find the screen shown in the navigation host.
 */
package com.telrivel.hrv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.telrivel.hrv.component.InfoStatic;
import com.telrivel.hrv.stubs.Backend;
import com.telrivel.hrv.stubs.LicenceServer;
import com.telrivel.hrv.ui.BasicInfoFragment;
import com.telrivel.hrv.ui.WelcomeFragment;
import com.telrivel.hrv.util.DownloadIdManager;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: runs the stand-in backend and licence server for one test, puts the app's static
 * state back to a fresh start, and waits on the app's requests.
 */
public class Servers extends ExternalResource {
    public final Backend backend = new Backend();
    private final LicenceServer licence = new LicenceServer();

    @Override
    protected void before() throws Exception {
        WelcomeFragment.wxOpenId = null;
        WelcomeFragment.isLoginReturn = false;
        BasicInfoFragment.isHavePhoneNumber = true;
        BasicInfoFragment.isPayReturn = false;
        // A fixed profile with calibration blood pressures set to -1 and a 60 s scantime, so every
        // test starts from the same InfoStatic.
        InfoStatic.setFromJSON("{sex:0,height:0,weight:0,birthyear:0,ht:0,CalibrationSbp:-1,CalibrationDbp:-1,"
                + "username:'',CalibrationEnable:true,metric:true,freq:1,scantime:60}");
        backend.start();
        licence.start();
    }

    @Override
    protected void after() {
        backend.stop();
        licence.stop();
    }

    /** Runs the main looper until the condition holds: the app's requests run on real threads. */
    public static void until(BooleanSupplier condition) {
        // Gives up after 15 s, checking about every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs main-thread work that is already posted, such as an AsyncTask's onPostExecute,
            // before testing the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app with the openId kept where WXEntryActivity keeps it, as a signed-in user. */
    public static MainActivity signedIn(String openId) {
        // With an openId stored, WelcomeFragment.onResume navigates straight past the sign-in
        // screen.
        DownloadIdManager.saveUserInfo(RuntimeEnvironment.getApplication(), openId, "", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen shown in the navigation host. */
    public static Fragment screen(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The first lookup returns the navigation host fragment, and its child manager holds the
        // screen actually shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
