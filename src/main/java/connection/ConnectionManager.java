package connection;

import android.content.Context;

import app.connection2.ConnectionConfig;

/**
 * Owner of the server connection inside the service: starts and stops it with the given
 * credentials and turns the state machine's events into ConnectionInfo.
 */
public interface ConnectionManager extends ConnectionApi {
    void attach(Context context);

    void stop();

    void setCredentials(ConnectionConfig config);

    /** Connects with the given credentials. */
    void updateCredentials(ConnectionConfig config);

    /** Logs the current state machine out and replaces it with a fresh one. */
    void reconnect();

    void disconnect();

    /** The media connection changed: republishes the active session. */
    void release();

    void setSyncState(int notificationId);

    /** A state-machine event: state code -1..5, reason code and extra arguments. */
    void dispatchEvent(int stateCode, int reasonCode, Object... args);
}
