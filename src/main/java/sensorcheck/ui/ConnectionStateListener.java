/*
 * Watches connection state for the sensor check activity and closes it when the connection is
 * lost.
 */
package sensorcheck.ui;

import android.widget.Toast;

import connection.ConnectionInfo;
import connection.ConnectionListener;

import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;
import com.norvivex.flex.novatek.R;

public final class ConnectionStateListener implements ConnectionListener {
    public final SensorCheckActivity activity;

    public ConnectionStateListener(SensorCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(ConnectionInfo connectionInfo) {
        // Leaves the sensor check as soon as the connection is not established.
        if (connectionInfo.getState() != ConnectionInfo.ConnectionState.Connected) {
            // The toast uses the application context, so the message still shows after finish()
            // closes the activity.
            Toast.makeText(activity.getApplicationContext(), R.string.sensor_check_connection_fail, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
