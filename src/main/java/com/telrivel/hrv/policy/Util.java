/*
 * Gathers static helpers with no shared state apart from the app's private files folder. Temp
 * values are built on readFileSdcardFile and writeFileSdcardFile, and SendJsonTask and
 * readFileSdcardFile share the private read helper. parseJsonData and isExpired both depend on
 * Common.getTimestampfromString for turning time text into milliseconds. Callers override
 * SendJsonTask.onPostExecute to use the reply, and call super to keep the failure toast.
 */
package com.telrivel.hrv.policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telrivel.hrv.common.Common;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: app files and temp values, requests whose reply nobody waits
 * for, dates, bitmaps, the gallery, QR codes and the trend-chart series.
 */
public class Util {

    public static final String content_type_json = "application/json";
    public static final String content_type_post = "application/x-www-form-urlencoded";

    /**
     * POSTs params[1] to params[0] as a form. A failed request shows the busy toast.
     */
    public static class SendJsonTask extends AsyncTask<String, Void, String> {
        private final Context context;

        public SendJsonTask(Context context) {
            this.context = context;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // params[0] is the address and params[1] is the already-encoded form body; fewer
                // than two params throws before any request is made.
                HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", content_type_post);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params[1].getBytes(StandardCharsets.UTF_8));
                }
                // Any status other than 200 becomes null, which is the same signal as a network
                // error, so both end in the toast.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return read(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            if (result == null) {
                Toast.makeText(context, "网络忙", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads a file of the app's files folder; "" when it is absent.
     */
    public static String readFileSdcardFile(Context context, String fileName) {
        // getFilesDir is the app's private internal folder, so fileName is a bare name inside it.
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeFileSdcardFile(Context context, String fileName, String content) {
        // FileOutputStream truncates an existing file, so each write replaces the whole content.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream. A 4096-byte buffer never yields 0, so the > 0 test
        // stops only at the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * A temp value is a small file of its own name; "-1" when nothing is stored.
     * WelcomeFragment.deleteTempFileValue removes it.
     */
    public static String readTempFileValue(Context context, String name) {
        String value = readFileSdcardFile(context, name);
        // An absent file, an unreadable one and one holding an empty string all come back as "-1".
        return value.equals("") ? "-1" : value;
    }

    /**
     * The value comes before the name here, which is the reverse of the order most callers would
     * expect from readTempFileValue.
     */
    public static void writeTempFileValue(Context context, String value, String name) {
        writeFileSdcardFile(context, name, value);
    }

    /**
     * expireDate is "yyyy-MM-dd HH:mm:ss" (UTC+8, like every server time); a date that does not
     * parse counts as expired.
     */
    public static boolean isExpired(String expireDate) {
        return Common.getTimestampfromString(expireDate) < System.currentTimeMillis();
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap getBitmapFromImageView(ImageView imageView) {
        // Works only when the ImageView holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * Writes the bitmap as a PNG into the shared Pictures folder, has the media scanner add it to
     * the gallery, then shows message.
     */
    public static void saveBitmapToStorage(Context context, Activity activity, Bitmap bitmap, String message) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored: if the folder cannot be made, the stream below fails and the
        // failure toast is shown.
        dir.mkdirs();
        // The millisecond time keeps names distinct between saves, for example
        // hrv_1700000000000.png.
        File file = new File(dir, "hrv_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without the scan, the new file would not appear in the gallery until the system next
        // indexed storage. A null callback means no one waits for the scan to finish.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static Bitmap generateAndDisplayQRCode(String text) throws WriterException {
        // The 400x400 matrix already includes the quiet margin, so the loop below copies it pixel
        // for pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // Set cells become black and empty cells white, giving 160000 setPixel calls for
                // one code.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * Shows the support group's QR code with the chat icon; the button opens WeChat to scan it.
     */
    public static void showQRCodeAndPhoneNumberDialog(Context context, Bitmap qrBitmap, Drawable chatIcon, IWXAPI api) {
        ImageView qrView = new ImageView(context);
        qrView.setImageBitmap(qrBitmap);
        new AlertDialog.Builder(context)
                .setIcon(chatIcon)
                .setTitle("微信扫码加入客服群")
                .setView(qrView)
                .setPositiveButton("打开微信", (dialog, which) -> api.openWXApp())
                .setNegativeButton("关闭", null)
                .show();
    }

    /**
     * One trend series, [{"time":"yyyy-MM-dd HH:mm:ss","value":72.5}, ...], as chart entries:
     * x is the time in ms, y the value, and the entry's data the time text.
     */
    public static List<Entry> parseJsonData(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject point = array.getJSONObject(i);
            String time = point.getString("time");
            // Keeping the original time text as the entry's data lets a chart label a point
            // without turning the millisecond value back into text.
            entries.add(new Entry(Common.getTimestampfromString(time), (float) point.getDouble("value"), time));
        }
        return entries;
    }
}
