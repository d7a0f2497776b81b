/*
 * Holds one process-wide binding to a remote service in static fields. connect() starts an
 * asynchronous bind with the application context and marks the API as initializing. The shared
 * ServiceConnection then resolves the binder to an in-process implementation or a proxy, reads the
 * server version and calls the stored callback. Disconnection clears the service and version and
 * ends the initializing state, so connect() may be called again.
 */
package seldatec;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import remote.ToughpadRemoteApi;
import remote.ToughpadRemoteApi.ToughpadRemoteApiStub.ToughpadRemoteApiProxy;
import logging.ErrorLog;

public final class SeldatecApi {
    private static final String TAG = "SeldatecApi";
    /**
     * True from a successful bindService call until the connection reports connected or
     * disconnected.
     */
    public static boolean initializing;


    public static ToughpadRemoteApi service;
    /**
     * Version reported by the service on connect; 0 after a disconnect.
     */
    public static int serverVersion;


    public static SeldatecCallback callback;
    public static Context appContext;


    /**
     * Binds once to the Seldatec service; a second call while binding or after connecting throws
     * instead of binding again.
     */
    public static void connect(Context context, SeldatecCallback tpCallback) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        if (initializing) {
            throw new IllegalStateException("Seldatec API is initializing already");
        }
        if (service != null) {
            throw new IllegalStateException("Seldatec API is already initialized");
        }

        appContext = context.getApplicationContext();
        Log.i(TAG, "bindService");
        callback = tpCallback;
        Intent i = new Intent("com.panasonic.seldatec.android.contract.ISeldatecApi");
        i.setPackage("com.panasonic.seldatec.android.service");

        // A false result from bindService throws before initializing is set, so a failed attempt
        // can be retried.
        if (!appContext.bindService(i, connection, Context.BIND_AUTO_CREATE)) {
            throw new RuntimeException("Could not connect to Seldatec API Service. Verify that that Seldatec API Service is installed on the device and try again.");
        }
        initializing = true;
    }

    public static ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            // Use the local implementation when bound in-process, otherwise wrap the binder in a proxy
            if (serviceBinder == null) {
                service = null;
            } else {
                IInterface localInterface = serviceBinder.queryLocalInterface("com.panasonic.seldatec.android.contract.ISeldatecApi");
                if (localInterface instanceof ToughpadRemoteApi) {
                    service = (ToughpadRemoteApi) localInterface;
                } else {
                    service = new ToughpadRemoteApiProxy(serviceBinder);
                }
            }
            // Cleared before the version call, so a RemoteException thrown below still leaves the
            // API out of the initializing state.
            initializing = false;

            try {
                serverVersion = service.getVersion();
                Log.i(TAG, "Connected to service. Client Version=1, Server Version=" + serverVersion);

                if (callback != null)
                    callback.onConnected();

            } catch (RemoteException remoteException) {
                // A failed version call is rethrown unchecked from the connection callback, and
                // onConnected is then not called.
                throw new RuntimeException(remoteException);
            }
        }
        public void onServiceDisconnected(ComponentName name) {
            ErrorLog.log(TAG, "Disconnected from service.");
            serverVersion = 0;
            service = null;
            initializing = false;
        }
    };

}
