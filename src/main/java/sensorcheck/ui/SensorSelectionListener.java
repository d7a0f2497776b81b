/*
 * Ends the sensor check activity when a SensorCheckFeature screen is removed. It stores that
 * feature's presenter as the activity's sensorMonitor, detaches the activity from it if present,
 * then finishes. Other screens, and any screen being added, are ignored.
 */
package sensorcheck.ui;

import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;

import app.features.UserStateListener;
import app.service.ActionHolder;
import app.context.NavScreen;
import app.sensorcheck2.SensorCheckPresenter;
import ui.sensorcheck.SensorCheckFeature;

public final class SensorSelectionListener implements UserStateListener, ActionHolder {
    public final SensorCheckActivity activity;

    public SensorSelectionListener(SensorCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserStateChanged(NavScreen screen, boolean added) {
        if (screen instanceof SensorCheckFeature && !added) {
            SensorCheckPresenter presenter = ((SensorCheckFeature) screen).getPresenter();
            // Stored even when null, which clears any earlier presenter before finish().
            activity.sensorMonitor = presenter;
            if (presenter != null) {
                presenter.detachView(activity);
            }
            activity.finish();
        }
    }
}
