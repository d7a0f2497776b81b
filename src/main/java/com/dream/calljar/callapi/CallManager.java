/*
 * Gives a client app a single entry point to the call service by wrapping a DrmCallApi built from
 * the caller's Context. The constructor records the app's package name and passes it to
 * DrmCallApi, and also to every NbPtt enable and disable call. Every other method forwards
 * straight to the wrapped DrmCallApi, including the listener registration calls and release.
 */
package com.dream.calljar.callapi;

import android.content.Context;
import android.util.Log;

import com.dream.calljar.listener.IPttEventListener;
import com.dream.calljar.listener.IPttStatusListener;

public class CallManager
{

    private final String tag = "CallManager";
    private DrmCallApi mDrmCallApi = null;
	private String contextPackage = null;

    public CallManager(Context context, DrmCallApi.DrmCallApiConnectStateListener stateListener)
	{
		// The package name is read once here and reused for each NbPtt call below. A null context
		// fails at this line, before DrmCallApi is created.
		this.contextPackage = context.getPackageName();
		this.mDrmCallApi = new DrmCallApi(context, stateListener, this.contextPackage);
		Log.d("CallManager", "CallManager contextPackage:" + this.contextPackage);
	}

	public void addPttEventListener(IPttEventListener pttEventListener)
	{
		this.mDrmCallApi.addPttEventListener(pttEventListener);

	}

	public void addPttStatusListener(IPttStatusListener pttStatusListener)
	{
		this.mDrmCallApi.addPttStatusListener(pttStatusListener);
	}

	@Deprecated
	public boolean disableNbPtt(int disCode)
	{
		return this.mDrmCallApi.disableNbPtt(disCode, this.contextPackage);
	}

	@Deprecated
	public boolean enableNbPtt(int enableCode)
	{
		return this.mDrmCallApi.enableNbPtt(enableCode, this.contextPackage);
	}

	@Deprecated
	public boolean isAllowedPocHandleIncomingCall(boolean isAllowed)
	{
		return this.mDrmCallApi.isAllowedPocHandleIncomingCall(isAllowed);
	}

	@Deprecated
	public boolean isAllowedPocSetupCall(boolean isAllowed)
	{
		return this.mDrmCallApi.isAllowedPocSetupCall(isAllowed);
	}

	public boolean isPocAllowedAcceptCall(int acceptCode)
	{
		return this.mDrmCallApi.isPocAllowedAcceptCall(acceptCode);
	}

	public boolean isPocAllowedInitiateCall(int addtionalInfo)
	{
		return this.mDrmCallApi.isPocAllowedInitiateCall(addtionalInfo);
	}

	public void notifyPocActivityStatus(boolean isPocActivity)
	{
		this.mDrmCallApi.notifyPocActivityStatus(isPocActivity);
	}

	/**
	 * This overload reports the call target and its priority, while the deprecated overload takes
	 * a boolean status pair instead.
	 */
	public void notifyPocCallStatus(String callTo, int callPriority, boolean isPocPtt)
	{
		this.mDrmCallApi.notifyPocCallStatus(callTo, callPriority, isPocPtt);
	}

	@Deprecated
	public void notifyPocCallStatus(String callTo, boolean callStatus, boolean disEnable)
	{
		this.mDrmCallApi.notifyPocCallStatus(callTo, callStatus, disEnable);
	}

	public void notifyPocConnected()
	{
		// A PoC connection disables NbPtt with code 9, and notifyPocDisconnected re-enables it
		// with that same code. Each connect therefore needs a matching disconnect to restore
		// NbPtt.
		this.mDrmCallApi.disableNbPtt(9, this.contextPackage);
	}

	public void notifyPocDisconnected()
	{
		this.mDrmCallApi.enableNbPtt(9, this.contextPackage);
	}

	public void release()
	{
		this.mDrmCallApi.release();
	}

	public void removePttEventListener(IPttEventListener pttEventListener)
	{
		this.mDrmCallApi.removePttEventListener(pttEventListener);
	}

	public void removePttStatusListener(IPttStatusListener pttStatusListener)
	{
		this.mDrmCallApi.removePttStatusListener(pttStatusListener);
	}
}
