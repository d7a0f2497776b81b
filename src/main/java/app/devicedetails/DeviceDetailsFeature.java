/*
 * Wires the device-details feature into the NavScreen set without UI of its own. onInit builds a
 * DeviceDetailsCollector, wraps it in a DeviceDetailsSender, registers that sender with
 * AppComponentHolder and then starts it. onCleared undoes these steps in reverse. The menu, view,
 * host and event methods all return null, and canNavigate always returns true.
 */
package app.devicedetails;

import android.content.Context;

import androidx.annotation.NonNull;

import app.context.FeatureId;
import app.context.FeatureMenuItem;
import app.context.FeatureViewFactory;
import app.context.NavScreen;
import app.di.AppComponentHolder;
import app.di.MessageChannel;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;

import java.util.Collection;
import java.util.List;

public final class DeviceDetailsFeature implements NavScreen {

    public DeviceDetailsSender model;

    @Override
    public void onInit(@NonNull Context context) {
        DeviceDetailsCollector dataManager = new DeviceDetailsCollector(context);
        model = new DeviceDetailsSender(dataManager);
        AppComponentHolder.registerObserver(model);
        model.init();
    }

    @Override
    public void onCleared() {
        // onCleared needs an earlier onInit, since model is null until then.
        AppComponentHolder.unregisterObserver(model);
        model.destroy();
        this.model = null;
    }

    @Override
    public FeatureMenuItem getNavEntry() {
        return null;
    }

    @Override
    public boolean canNavigate(Context context) {
        return true;
    }

    @Override
    public <T> List<FeatureViewFactory<T>> createItems(T host) {
        return null;
    }

    @Override
    public MessageChannel getHost() {
        return null;
    }

    @Override
    @NonNull
    public FeatureId getId() {
        return FeatureId.DeviceDetails;
    }

    @Override
    public List<FeatureMenuItem> getNavEntries(Object o) {
        return null;
    }

    @Override
    public Collection<Event> getEvents() {
        return null;
    }
}
