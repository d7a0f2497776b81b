/*
 * Concrete EventDispatcher2 that passes its configuration, source provider and cache updater
 * straight to the base class.
 */
package app.ble2;

import cache.MessageCacheUpdater;
import config.ResolverConfig;
import source.SourceProvider;

public final class BasicLeScanner extends EventDispatcher2 {

    public BasicLeScanner(
            ResolverConfig config, SourceProvider sourceProvider,
            MessageCacheUpdater listener) {
        super(config, sourceProvider, listener);
    }
}
