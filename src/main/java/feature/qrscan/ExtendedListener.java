/*
 * Adds no members of its own to NavEntryProvider.
 */
package feature.qrscan;

import app.context.NavEntryProvider;

public interface ExtendedListener extends NavEntryProvider {
}
