/*
 * Creates a Session bound to a given server connection and connection listener.
 */
package app.di;

import app.connection2.ConnectionListener;

public interface SessionFactory {
    Session create(ServerConnection serverConnection, ConnectionListener connectionListener);
}
