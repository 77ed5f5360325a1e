package app.cache.manage;

import java.io.File;

/**
 * Clears a cache folder: every file and folder inside it goes, the folder itself stays.
 */
public class CacheManagerImpl implements CacheManager {
    private final File cacheDir;

    public CacheManagerImpl(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    @Override
    public void clear() {
        delete(cacheDir.listFiles());
    }

    private static void delete(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file.listFiles());
            file.delete();
        }
    }
}
