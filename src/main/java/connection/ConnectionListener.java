package connection;

import app.service.ActionHolder;

/**
 * Observer of the server connection state, registered with the service host.
 */
public interface ConnectionListener extends ActionHolder {
    void onStateChanged(ConnectionInfo state);
}
