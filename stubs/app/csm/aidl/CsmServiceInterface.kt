package app.csm.aidl

import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException

/**
 * Stand-in for the AIDL interface of the Sonim CSM system service (the vendor service and its
 * AIDL cannot be had here). No such service runs here: [Stub.asInterface] finds none and returns
 * null, as on a device without the service.
 */
interface CsmServiceInterface : IInterface {
    @Throws(RemoteException::class) fun getChannel(): Int
    @Throws(RemoteException::class) fun getChannelCount(): Int
    @Throws(RemoteException::class) fun getSerialNumber(): String?
    @Throws(RemoteException::class) fun getState(): Int
    @Throws(RemoteException::class) fun getVolumeLevel(): Int
    @Throws(RemoteException::class) fun isAudioMuted(): Boolean
    @Throws(RemoteException::class) fun isCharging(): Boolean
    @Throws(RemoteException::class) fun isRadioOn(): Boolean
    @Throws(RemoteException::class) fun isConnected(): Boolean
    @Throws(RemoteException::class) fun isVoiceActive(): Boolean
    @Throws(RemoteException::class) fun isLocked(): Boolean
    @Throws(RemoteException::class) fun isMonitoring(): Boolean
    @Throws(RemoteException::class) fun isSquelchOn(): Boolean
    @Throws(RemoteException::class) fun registerListener(packageName: String, listener: CsmEventListener?): Boolean
    @Throws(RemoteException::class) fun setPowerEnabled(enabled: Boolean): Boolean
    @Throws(RemoteException::class) fun setAudioMuted(muted: Boolean): Boolean
    @Throws(RemoteException::class) fun attachClient(binder: IBinder?, packageName: String)

    object Stub {
        /** The service interface behind [binder]; there is none here. */
        @JvmStatic
        fun asInterface(binder: IBinder?): CsmServiceInterface? = null
    }
}
