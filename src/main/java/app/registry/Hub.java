/*
 * On class initialization, creates the primary ListenerRegistry and the secondary DefaultStore,
 * then passes both, in that order, to a ListLogger.
 */
package app.registry;

import app.logging.ListLogger;

import java.util.ArrayList;

public final class Hub {
    public static final ListenerRegistry primary;
    public static final DefaultStore      secondary;

    static {
        ArrayList<Object> stores = new ArrayList<>();
        primary = new ListenerRegistry();
        secondary = new DefaultStore();
        stores.add(primary);
        stores.add(secondary);
        new ListLogger(stores);
    }
}
