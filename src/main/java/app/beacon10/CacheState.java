package app.beacon10;

/**
 * Load state of the beacon cache: INITIALIZING until its loader thread has read the cache, then
 * INITIALIZED.
 */
public enum CacheState {
    INITIALIZING,
    INITIALIZED
}
