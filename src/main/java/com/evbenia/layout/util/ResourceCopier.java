/*
 * Copies bytes to a file path from either an app asset or another file path. Both public methods
 * open their source, hand it to copy and close it when copy returns, while copy owns only the
 * output stream.
 */
package com.evbenia.layout.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceCopier {
    public static void copyFromAssets(Context context, String assetName, String destPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetName)) {
            copy(in, destPath);
        }
    }

    public static void copyFile(Context context, String srcPath, String destPath) throws IOException {
        try (InputStream in = new FileInputStream(srcPath)) {
            copy(in, destPath);
        }
    }

    /** Writes what is left of in to destPath; in stays open. */
    static void copy(InputStream in, String destPath) throws IOException {
        // Opening the output creates the file or truncates an existing one, and the parent
        // directory must already exist; a failure part way leaves a partly written file.
        try (OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int read;
            // Reads until the stream reports -1 and writes only the count actually read, since the
            // last chunk is usually shorter than 8192 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
