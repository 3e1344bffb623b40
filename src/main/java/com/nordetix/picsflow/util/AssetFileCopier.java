/*
 * Copies one file from the app's bundled assets into a directory on the device. It creates the
 * directory first when it is missing, then streams the asset through a 1 KB buffer into the
 * destination file.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFileCopier {
    public static void copyAssetFile(Context ctx, String assetsDirString, String fileName, String distPath) throws IOException {
        File distDirFile = new File(distPath);
        if (!distDirFile.exists()) {
            distDirFile.mkdirs();
        }
        // distPath is joined to fileName with no separator added, so distPath must end in one:
        // "/data/x/" and "a.png" give "/data/x/a.png".
        try (OutputStream destFileStream = new FileOutputStream(distPath + fileName);
                InputStream srcFileStream = ctx.getAssets().open(assetsDirString + File.separator + fileName)) {
            byte[] buffer = new byte[1024];
            int readLength = srcFileStream.read(buffer);
            // read returns -1 at end of stream, which ends the loop.
            while (readLength > 0) {
                destFileStream.write(buffer, 0, readLength);
                readLength = srcFileStream.read(buffer);
            }
            destFileStream.flush();
        }
    }
}
