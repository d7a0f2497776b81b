/*
 * Contract for a navigable feature: it supplies status view factories, its menu entry and message
 * host, and has init, clear and can-navigate hooks.
 */
package app.context;

import android.content.Context;

import app.di.MessageChannel;

import java.util.List;

public interface NavScreen extends ConfigListener, NavEntryProvider {
    <T> List<FeatureViewFactory<T>> createItems(T host);

    FeatureMenuItem getNavEntry();

    MessageChannel getHost();

    void onInit(Context context);

    void onCleared();

    boolean canNavigate(Context context);
}
