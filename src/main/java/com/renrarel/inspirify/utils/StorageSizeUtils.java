/*
 * Reports free bytes on the device's data partition and, when it is mounted, on external storage,
 * each by asking StatFs for the free block count and the block size.
 */
package com.renrarel.inspirify.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageSizeUtils {

    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
        // 4096000.
        return availableBlocks * blockSize;
    }

    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        // Unmounted or absent external storage reads as zero free bytes.
        return 0;
    }

}
