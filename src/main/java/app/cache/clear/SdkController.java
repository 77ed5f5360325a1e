package app.cache.clear;

import android.content.Context;

import app.cache.manage.CacheManager;
import app.cache.manage.CacheManagerImpl;

/**
 * Holds the SDK's parts in its container; the cache manager works on the app's cache folder.
 */
public class SdkController {
    public final Container container;

    public SdkController(Context context) {
        container = new Container(new CacheManagerImpl(context.getCacheDir()));
    }

    public static class Container {
        private final CacheManager cacheManager;

        Container(CacheManager cacheManager) {
            this.cacheManager = cacheManager;
        }

        public CacheManager cacheManager() {
            return cacheManager;
        }
    }
}
