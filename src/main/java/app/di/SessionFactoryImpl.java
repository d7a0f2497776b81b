package app.di;

import android.content.Context;

import app.connection2.ConnectionListener;

import settings.SettingsStore;

/**
 * Makes ProtocolSession instances sharing one context, host and settings store.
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
        // Argument order differs from this method's own parameters; keep it matching the
        // constructor.
        return new ProtocolSession(settings, connection, this.context, this.dispatcher, this.transport);
    }
}
