package com.dream.callapi

/**
 * Stand-in for IDrmCallSrvApi of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IDrmCallSrvApi : android.os.IInterface {
    @Throws(android.os.RemoteException::class) fun cancelInterceptPtt() {}
    @Throws(android.os.RemoteException::class) fun getNBRssi(): Int = 0
    @Throws(android.os.RemoteException::class) fun getVoipState(): Boolean = false
    @Throws(android.os.RemoteException::class) fun interceptPtt() {}
    @Throws(android.os.RemoteException::class) fun isAllowedAcceptCall(): Boolean = false
    @Throws(android.os.RemoteException::class) fun isAllowedAcceptCallBaseonNetworkPriority(p0: Boolean): Boolean = false
    @Throws(android.os.RemoteException::class) fun isAllowedAcceptCallWithPriority(p0: Int): Boolean = false
    @Throws(android.os.RemoteException::class) fun isAllowedInitiateCall(): Boolean = false
    @Throws(android.os.RemoteException::class) fun isAllowedInitiateCallWithPriority(p0: Int): Boolean = false
    @Throws(android.os.RemoteException::class) fun setPocContactName(p0: String?) {}
    @Throws(android.os.RemoteException::class) fun setRegisterStatus(p0: Boolean) {}
    @Throws(android.os.RemoteException::class) fun setVoipState(p0: Boolean, p1: Boolean) {}
    @Throws(android.os.RemoteException::class) fun setVoipStateWithPriority(p0: Boolean, p1: Int) {}
    /** The binder side; no vendor service runs here, so asInterface finds none. */
    abstract class Stub : android.os.Binder(), IDrmCallSrvApi {
        override fun asBinder(): android.os.IBinder = this
        companion object {
            @JvmStatic fun asInterface(binder: android.os.IBinder?): IDrmCallSrvApi? = null
        }
    }
}
