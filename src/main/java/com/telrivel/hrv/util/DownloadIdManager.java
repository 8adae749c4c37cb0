/*
 * Stores two separate groups of values in private SharedPreferences and starts installation of
 * downloaded APK files. The user info (openid, nickname, avatar URL) lives in one preferences file
 * and the download id in another, so clear() wipes only the user info while clearDownloadId()
 * removes only the id. Writes use apply(), which queues the disk write while later reads in the
 * same process see the new values at once. The install helpers build installer intents whose data
 * is a content URI from the app's FileProvider authority, or a file URI on older releases.
 */
package com.telrivel.hrv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadIdManager {

    /**
     * Preferences file that holds only the download id, kept apart from PREFS_NAME so each group
     * can be cleared on its own.
     */
    private static final String PREFERENCES_NAME = "DownloadIdPreferences";
    private static final String DOWNLOAD_ID_KEY = "download_id";

    /**
     * Preferences file for the user identity values; this is the file clear() empties.
     */
    private static final String PREFS_NAME = "MyPrefsFile";
    private static final String KEY_OPENID = "openid";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR_URL = "avatar_url";



    /**
     * All three keys are written in one edit, so each call replaces every value; the login flow
     * passes empty strings for nickname and avatar, which overwrites any earlier ones.
     */
    public static void saveUserInfo(Context context, String openid, String nickname, String avatarUrl) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_OPENID, openid);
        editor.putString(KEY_NICKNAME, nickname);
        editor.putString(KEY_AVATAR_URL, avatarUrl);
        editor.apply();
    }
    /**
     * Empties the whole user-info file, after which the three getters return null; the download id
     * survives because it is stored in a different file.
     */
    public static void clear(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }


    /**
     * Returns null when no openid has been saved or after clear().
     */
    public static String getOpenId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_OPENID, null);
    }

    public static String getNickname(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_NICKNAME, null);
    }

    public static String getAvatarUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_AVATAR_URL, null);
    }

    /**
     * A later call overwrites the previous id, since only one id is kept under DOWNLOAD_ID_KEY.
     */
    public static void saveDownloadId(Context context, long downloadId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(DOWNLOAD_ID_KEY, downloadId);
        editor.apply();
    }

    public static long getDownloadId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(DOWNLOAD_ID_KEY, -1); // Return -1 if downloadId is not present
    }

    /**
     * Removes only the id key, so getDownloadId falls back to -1 afterwards.
     */
    public static void clearDownloadId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(DOWNLOAD_ID_KEY);
        editor.apply();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer, and the read grant
     * lets it open the content URI; getUriForFile rejects a path outside the roots configured for
     * that provider authority.
     */
    public static void installNow(String savePath,Context context)
    {
        // 执行安装操作
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // Another app may open only a content URI of the FileProvider.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.telrivel.hrv.fileProvider", new File(savePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);

    }

    /**
     * If the app may not install packages yet, the user is sent to this package's unknown-sources
     * settings page with request code 1 and nothing is installed, so the caller must call again
     * once permission is granted; otherwise fileName is resolved against the external storage root
     * and handed to an ACTION_VIEW intent.
     */
    public static void installApk(String savePath, Context context, Activity activity, String fileName) {
        PackageManager packageManager = context.getPackageManager();
        if (!packageManager.canRequestPackageInstalls()) {
            // No permission to install APK, request permission
            Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            settingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(settingsIntent, 1);
        } else {
            // Permission granted, install APK
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0 and above
                File apkFile = new File(Environment.getExternalStorageDirectory(), fileName);
                apkUri = FileProvider.getUriForFile(activity, "com.telrivel.hrv.fileProvider", apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Below Android 7.0
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apkUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

}
