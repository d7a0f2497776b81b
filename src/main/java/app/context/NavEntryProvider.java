/*
 * Returns the menu items to offer for the given host object.
 */
package app.context;

import java.util.List;

public interface NavEntryProvider {
    List<FeatureMenuItem> getNavEntries(Object host);
}
