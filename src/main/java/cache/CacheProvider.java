/*
 * Hands out the Cache kept for an int key.
 */
package cache;

public interface CacheProvider {
    Cache obtainCache(int key);
}
