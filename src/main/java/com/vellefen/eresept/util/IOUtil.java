package com.vellefen.eresept.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class IOUtil {

    private IOUtil() {
    }

    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; runtime exceptions from close still propagate.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Deletes every file and folder inside the directory, leaving the directory itself.
     */
    public static void deleteContents(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children first, as File.delete fails on a non-empty folder. A failed delete is
                // ignored and leaves the entry in place.
                deleteContents(file);
                file.delete();
            }
        }
    }
}
