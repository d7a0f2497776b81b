package com.dream.callapi

/**
 * Stand-in for IPocCallSrvApiEx of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IPocCallSrvApiEx : android.os.IInterface {
    @Throws(android.os.RemoteException::class) fun addDreamCallSrvListener(p0: com.dream.callapi.DreamCallSrvListenerStub?, p1: Int, p2: String?) {}
    @Throws(android.os.RemoteException::class) fun getPhoneSdkVersion(): Int = 0
    @Throws(android.os.RemoteException::class) fun isAllowedAcceptCallForCallNum(p0: Int): com.dream.callapi.poc.ResultInfo? = null
    @Throws(android.os.RemoteException::class) fun isAllowedInitiateCallForCallNum(p0: Int): com.dream.callapi.poc.ResultInfo? = null
    @Throws(android.os.RemoteException::class) fun removeDreamCallSrvListener(p0: com.dream.callapi.DreamCallSrvListenerStub?) {}
    @Throws(android.os.RemoteException::class) fun setCallLibVersionInfo(p0: Int, p1: String?) {}
    @Throws(android.os.RemoteException::class) fun setNormalCallPriorityLevel(p0: Int) {}
    @Throws(android.os.RemoteException::class) fun setPocCallingContact(p0: String?, p1: String?, p2: Int) {}
    @Throws(android.os.RemoteException::class) fun setVoipStateWithPriority(p0: Boolean, p1: Int, p2: Int) {}
    /** The binder side; no vendor service runs here, so asInterface finds none. */
    abstract class Stub : android.os.Binder(), IPocCallSrvApiEx {
        override fun asBinder(): android.os.IBinder = this
        companion object {
            @JvmStatic fun asInterface(binder: android.os.IBinder?): IPocCallSrvApiEx? = null
        }
    }
}
