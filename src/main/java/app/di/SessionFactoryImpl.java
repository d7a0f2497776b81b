/*
 * Implements SessionFactory by building a NorvivexProtocol from the given connection and listener
 * plus the three collaborators stored at construction. Those collaborators are the same for every
 * session the factory creates.
 */
package app.di;

import android.content.Context;

import app.connection2.ConnectionListener;

import com.norvivex.flex.SettingsStore;

/**
 * Makes NorvivexProtocol instances sharing one context, host and settings store.
 */
public final class SessionFactoryImpl implements SessionFactory {
    public final Context context;
    public ServiceHost dispatcher;
    public SettingsStore transport;

    public SessionFactoryImpl(Context context, ServiceHost serviceHost, SettingsStore settingsStore) {
        this.context = context;
        this.dispatcher = serviceHost;
        this.transport = settingsStore;
    }

    @Override
    public final Session create(ServerConnection connection, ConnectionListener settings) {
        // Note the argument order: the listener, named settings here, comes before the connection.
        return new NorvivexProtocol(settings, connection, this.context, this.dispatcher, this.transport);
    }
}
