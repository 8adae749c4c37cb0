/*
 * Copies an asset directory tree into the app's private files directory, keeping the same relative
 * paths. copyAssets lists one asset folder and handles each entry in turn. Entries whose path
 * contains a dot are streamed into a same-named file. Other entries go through a recursive call on
 * that subfolder, which creates its own target directory.
 */
package com;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FHFile {

    public static void copyAssets(Context context, String assetDir) throws IOException {
        String dataDir = context.getFilesDir().getAbsolutePath() + File.separator + assetDir;

        AssetManager manager = context.getAssets();
        String[] files = manager.list(assetDir);

        File dataFile = new File(dataDir);
        // mkdir creates only the last directory level, so the parent must already exist; in a
        // recursive call the caller has just created it.
        if (!dataFile.exists()) {
            dataFile.mkdir();
        }
        for (String file : files) {
            String origin = assetDir + File.separator + file;
            String target = dataDir + File.separator + file;

            File targetFile = new File(target);

            // The dot test runs on the whole asset path, so any dot in assetDir also sends every
            // entry down the file branch.
            if (origin.contains(".")) {  // for file .
                // A file that already exists is left untouched, so later runs copy only missing
                // files and never refresh changed ones.
                if (!targetFile.exists()) {
                    byte[] bs = new byte[1024];

                    InputStream iStream = manager.open(origin);
                    OutputStream oStream = new FileOutputStream(target);

                    int length;
                    while ((length = iStream.read(bs)) > 0) {
                        oStream.write(bs, 0, length);
                    }
                    oStream.flush();

                    iStream.close();
                    oStream.close();

                }
            } else {
                copyAssets(context, origin);  // recursive call for folder
            } // end if
        } // end for
    } // end copy
}
