/*
 * Store with no state that Hub registers as its secondary store.
 */
package app.registry;

import app.logging.LoggerBase;

import java.util.ArrayList;

public final class DefaultStore extends LoggerBase {
    public DefaultStore() {
        new ArrayList<>();
    }
}
