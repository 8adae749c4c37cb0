/*
 * Calls DownloadIdManager.installApk on a fresh Robolectric activity with package installs refused
 * or allowed, and reads the first activity it started. A refusal leads to the unknown-sources
 * settings for this package; an allowance leads to an APK view intent on a FileProvider content
 * URI. installNow is then checked to give the same URI for the full path.
 */
package com.telrivel.hrv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** installApk asks for the install permission, or installs through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class DownloadIdManagerTest {

    private Intent install(boolean allowed) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the answer to canRequestPackageInstalls, which picks the branch installApk takes.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(allowed);
        // Only the activity arguments and the file name are checked; the first argument is not
        // asserted on.
        DownloadIdManager.installApk("unused", activity, activity, "hrv.apk");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutPermissionOpensTheSettings() {
        Intent intent = install(false);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.getAction());
        assertEquals("package:com.telrivel.hrv", intent.getDataString());
    }

    @Test
    public void withPermissionInstallsThroughTheFileProvider() {
        Intent intent = install(true);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.telrivel.hrv.fileProvider/external/hrv.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // Without the read grant, the installer could not open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // installNow hands on the same content URI (FileProvider keeps its roots for the whole run)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A file placed directly in external storage maps to the external root, hence the same
        // URI.
        DownloadIdManager.installNow(new File(Environment.getExternalStorageDirectory(), "hrv.apk").getPath(), activity);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("content://com.telrivel.hrv.fileProvider/external/hrv.apk", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
