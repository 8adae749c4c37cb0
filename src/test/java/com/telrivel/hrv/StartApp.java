/*
 * Drives the app's first launch under Robolectric and leaves screenshots rather than assertions.
 * The launcher activity Loading is set up, and the latest alert dialog is taken as the consent
 * dialog. The test clicks that dialog's agree button, then builds MainActivity from the intent
 * that click started. Each screen is drawn into a bitmap and written as a PNG under target, with
 * the Servers rule active for the whole run.
 */
package com.telrivel.hrv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start: launches the launcher activity with the stand-ins running, agrees to the
 * privacy dialog and opens MainActivity, saving each screen as target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final Servers servers = new Servers();

    /**
     * Polls until the view has been laid out, because Bitmap.createBitmap throws on a zero width.
     * It then draws the whole hierarchy into an ARGB bitmap and writes it as PNG. The path is
     * relative, so the target directory must already exist under the working directory.
     */
    private static void save(View root, String name) throws Exception {
        Servers.until(() -> root.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen-" + name + ".png");
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(Loading.class).setup();
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        save(consent.getWindow().getDecorView(), "1-consent");
        // Clicking R.id.upgrade is the agree action; it queues the start of the next activity
        // instead of running it.
        consent.findViewById(R.id.upgrade).performClick();

        // getNextStartedActivity pops that queued intent, so MainActivity is built with the same
        // extras the real flow would hand it.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        save(activity.getWindow().getDecorView(), "2-welcome");
    }
}
