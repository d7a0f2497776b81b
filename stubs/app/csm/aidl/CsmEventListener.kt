package app.csm.aidl

import android.os.Binder
import android.os.IInterface
import android.os.RemoteException

/**
 * Stand-in for the event callback AIDL interface of the Sonim CSM system service (the vendor
 * service and its AIDL cannot be had here): the callbacks the app implements.
 */
interface CsmEventListener : IInterface {
    @Throws(RemoteException::class) fun onChannelDecrement()
    @Throws(RemoteException::class) fun onChannelIncrement()
    @Throws(RemoteException::class) fun onCSMChannelChanged(num: Int)
    @Throws(RemoteException::class) fun onCSMChannelOff()
    @Throws(RemoteException::class) fun onCSMChannelOn()
    @Throws(RemoteException::class) fun onCSMConnected(channel: ChannelInfo?)
    @Throws(RemoteException::class) fun onCSMDisconnected()
    @Throws(RemoteException::class) fun onCSMVolumeChanged(vol: Int)

    /** The binder side of the callback. */
    abstract class Stub : Binder(), CsmEventListener {
        override fun asBinder(): android.os.IBinder = this
    }
}
