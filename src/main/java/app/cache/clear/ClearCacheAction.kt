package app.cache.clear

import app.cache.manage.CacheManagerImpl

// Coroutine body that clears the SDK's cache through the controller's container.
class ClearCacheAction(
    private val controller: SdkController
) {
    /**
     * Throws ClassCastException unless the container's cache manager is CacheManagerImpl.
     */
    suspend operator fun invoke() {
        (controller.container.cacheManager() as CacheManagerImpl).clear()
    }
}
