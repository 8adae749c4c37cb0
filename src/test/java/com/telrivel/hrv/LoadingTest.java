/*
 * Drives the launcher activity Loading under Robolectric and checks its consent flow. Each test
 * launches the activity, reads the dialog it showed, if any, and the next activity it started. It
 * then checks the stored policy_file temp value, which must be "1" after agreeing, still read as
 * "-1" after declining, and when already "1" must skip the dialog altogether.
 */
package com.telrivel.hrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.telrivel.hrv.policy.Util;
import com.telrivel.hrv.ui.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The privacy consent of the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Loading loading;

    private AlertDialog launch() {
        loading = Robolectric.buildActivity(Loading.class).setup().get();
        // Returns null when the launch showed no dialog, which the third test relies on.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private String nextStarted() {
        Intent next = shadowOf((android.app.Application) app).getNextStartedActivity();
        // Reports only the next started activity and removes it from the shadow's queue; null
        // means none was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreeStoresConsentAndOpensMain() {
        AlertDialog dialog = launch();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.upgrade).performClick();
        // Agreeing must store "1" before moving on, which is the value a later launch checks.
        assertEquals("1", Util.readTempFileValue(app, WelcomeFragment.policy_file));
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void declineClosesAndStoresNothing() {
        launch().findViewById(R.id.cancel).performClick();
        assertTrue(loading.isFinishing());
        // "-1" is what readTempFileValue returns when no file exists, so this shows that nothing
        // was written.
        assertEquals("-1", Util.readTempFileValue(app, WelcomeFragment.policy_file));
        assertNull(nextStarted());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        Util.writeTempFileValue(app, "1", WelcomeFragment.policy_file);
        // With consent already stored, Loading must go straight to MainActivity and show no
        // dialog.
        assertNull(launch());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(loading.isFinishing());
    }
}
