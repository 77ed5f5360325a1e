/*
 * One operation, clear; CacheManagerImpl implements it by emptying a folder.
 */
package app.cache.manage;

public interface CacheManager {
    void clear();
}
