/*
 * Unpacks a zip archive entry by entry, making directories as it meets them and streaming each
 * file's bytes through ResourceCopier.copy.
 */
package com.evbenia.layout.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /** Unpacks every entry of the archive under destDir, replacing files that are there. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Each entry name is joined under destDir, so an entry "a/b.txt" lands at
                // destDir/a/b.txt.
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made first because an archive may list a file before, or
                // without, its directory entry.
                out.getParentFile().mkdirs();
                // The zip stream reports end of data at the close of the current entry, so copy
                // writes one file and leaves the stream open for the next getNextEntry.
                ResourceCopier.copy(zip, out.getPath());
            }
        }
    }
}
