package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the Panasonic Toughpad / Seldatec device service (the vendor
 * service and its AIDL cannot be had here): only what SeldatecApi calls. No such service runs here,
 * so the proxy reports version 0.
 */
public interface ToughpadRemoteApi extends IInterface {
    int getVersion() throws RemoteException;

    /** Stand-in for the AIDL stub class that holds the client-side proxy. */
    abstract class ToughpadRemoteApiStub {
        /** Client-side proxy of the service bound through [binder]. */
        public static class ToughpadRemoteApiProxy implements ToughpadRemoteApi {
            private final IBinder binder;

            public ToughpadRemoteApiProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public int getVersion() throws RemoteException {
                return 0;
            }
        }
    }
}
