/*
 * Reports and clears the app's internal cache directory through one lazily created shared
 * instance. getCacheSize walks the tree with getFolderSize and formats the byte total with
 * getFormatSize. cleanInternalCache empties the same directory with deleteContents, so the size
 * shown is what a clean removes.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Description: 缓存大小与清除
 */

public class DataCleanManager {
    private static DataCleanManager mManager;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized DataCleanManager getHelper() {
        if (mManager == null) {
            mManager = new DataCleanManager();
        }
        return mManager;
    }

    /**
     * 内部缓存的大小，即 cleanInternalCache 清除的内容
     */
    public String getCacheSize(Context context) throws Exception {
        return getFormatSize(getFolderSize(context.getCacheDir()));
    }

    /**
     * 清除 /data/data/包名/cache 下的内容
     */
    public void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * Sums file lengths recursively; a missing file counts as 0 and a plain file as its own
     * length.
     */
    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as 0 bytes.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Deletes everything under dir depth first but keeps dir itself, so the cache directory still
     * exists afterward.
     */
    private void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            // A directory is deleted only after its contents; delete results are ignored, so files
            // that cannot be removed simply stay.
            f.delete();
        }
    }

    /**
     * Example: 1536 bytes gives kb = 1.5, which is under 1024, so "1.5KB"; any size under 1024
     * bytes gives "0K".
     */
    private String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", gb);
    }
}
