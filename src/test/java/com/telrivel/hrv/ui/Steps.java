/*
 * Static helpers shared by the UI tests. post sends a raw HTTPS POST outside the app and returns
 * the response body as UTF-8 text; dialog and message read the newest AlertDialog and its text
 * through Robolectric's shadow.
 */
package com.telrivel.hrv.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: requests of another device or an earlier session, the dialog on top. */
class Steps {
    static String post(String url, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An error status of 400 or above makes getInputStream throw, which fails the calling
        // test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }
}
