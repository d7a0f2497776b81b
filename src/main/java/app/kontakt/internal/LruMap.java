/*
 * Map capped at 50 entries: once a put raises the size to 51, the eldest entry is removed. With
 * access order off, eldest means earliest inserted, not least recently read.
 */
package app.kontakt.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Max size
     */
    public final int maxSize;

    // region constructor

    public LruMap() {
        super( 51, 1.0f, false );
        maxSize = 50;
    }

    // endregion
    // region override

    @Override
    public final boolean removeEldestEntry( Map.Entry<K, V> eldest ) {
        return size() > maxSize;
    }

    // endregion

}
