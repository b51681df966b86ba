package com.syvibex.uwascreen;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files for the screen capture: the folder and file of a path, and a bitmap written to it.
 */
public class FileUtil {
    private static final String TAG = "uwa_Screencap";

    /**
     * Makes the folder and an empty file in it, when they are not there yet.
     */
    public static File createFile(String dir, String name) {
        File folder = new File(dir.isEmpty() ? "." : dir);
        File file = new File(folder, name);
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                Log.e(TAG, "cannot make " + folder);
            }
            if (!file.exists() && !file.createNewFile()) {
                Log.e(TAG, "cannot make " + file);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot make " + file + ": " + e);
        }
        return file;
    }

    /**
     * Writes the bitmap to the path as "JPG"/"JPEG", "PNG" or "WEBP", at that quality (0-100).
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, String format, int quality) {
        Bitmap.CompressFormat compressFormat;
        if ("PNG".equalsIgnoreCase(format)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if ("WEBP".equalsIgnoreCase(format)) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path + ": " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
