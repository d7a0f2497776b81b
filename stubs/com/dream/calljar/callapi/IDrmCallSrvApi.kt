package com.dream.calljar.callapi

/**
 * Stand-in for IDrmCallSrvApi of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IDrmCallSrvApi : android.os.IInterface {
    @Throws(android.os.RemoteException::class) fun addDrmCallListener(p0: com.dream.calljar.listener.DrmCallListenerStub?, p1: String?) {}
    @Throws(android.os.RemoteException::class) fun addDrmCallListener(p0: com.dream.calljar.listener.DrmCallListenerStub?, p1: Any?) {}
    @Throws(android.os.RemoteException::class) fun disableNbPtt(p0: Int, p1: String?): Boolean = false
    @Throws(android.os.RemoteException::class) fun enableNbPtt(p0: Int, p1: String?): Boolean = false
    @Throws(android.os.RemoteException::class) fun getAvailableAudioModes(): IntArray? = null
    @Throws(android.os.RemoteException::class) fun getCurrentAudioMode(): Int = 0
    @Throws(android.os.RemoteException::class) fun isAllowedHandleIncomingCall(p0: Boolean, p1: Int): Boolean = false
    @Throws(android.os.RemoteException::class) fun isAllowedHandleIncomingCallWithPriority(p0: Int, p1: Int): Boolean = false
    @Throws(android.os.RemoteException::class) fun isAllowedSetupCall(p0: Boolean, p1: Int): Boolean = false
    @Throws(android.os.RemoteException::class) fun isAllowedSetupCallWithPriority(p0: Int, p1: Int): Boolean = false
    @Throws(android.os.RemoteException::class) fun notifyPocActivityStatus(p0: Boolean) {}
    @Throws(android.os.RemoteException::class) fun notifyPocCallStatus(p0: String?, p1: Boolean, p2: Boolean) {}
    @Throws(android.os.RemoteException::class) fun notifyPocCallStatusWithPriority(p0: String?, p1: Int, p2: Boolean) {}
    @Throws(android.os.RemoteException::class) fun ptt(p0: Boolean) {}
    @Throws(android.os.RemoteException::class) fun removeDrmCallListener(p0: com.dream.calljar.listener.DrmCallListenerStub?) {}
    @Throws(android.os.RemoteException::class) fun removeReceiveEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
    @Throws(android.os.RemoteException::class) fun setAudioMode(p0: Int) {}
    @Throws(android.os.RemoteException::class) fun setupCall(p0: com.dream.calljar.bean.OutgoingCallParam?): Boolean = false
    /** The binder side; no vendor service runs here, so asInterface finds none. */
    abstract class Stub : android.os.Binder(), IDrmCallSrvApi {
        override fun asBinder(): android.os.IBinder = this
        companion object {
            @JvmStatic fun asInterface(binder: android.os.IBinder?): IDrmCallSrvApi? = null
        }
    }
}
