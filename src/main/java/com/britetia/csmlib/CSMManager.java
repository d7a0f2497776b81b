package com.britetia.csmlib;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.DebugValueLog;
import android.util.Log;

import app.csm.aidl.CsmServiceInterface;

public class CSMManager
{

    /**
     * Log tag for every message from this class.
     */
    private static final String TAG = "CSMLib:CSMManager";

    public Context mContext;

    public CsmServiceInterface mServiceInterface;

    /**
     * The interface may be null when the provider could not obtain the service; every call then
     * throws NullPointerException, which the RemoteException handlers do not catch.
     */
    public CSMManager(CsmServiceInterface serviceInterface, Context context) {
        mServiceInterface = serviceInterface;
        mContext = context;
    }

    /**
     * Returns the current channel.
     *
     * @return the current channel, 0 on error.
     */
    public int getCurrentChannel() {
        // 0 is returned if the remote call fails, so it cannot be told apart from a real channel
        // 0.
        int currentChannel = 0;
        try
        {
            currentChannel = mServiceInterface.getChannel();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "CurrentChannel is " + currentChannel);
        return currentChannel;
    }

    /**
     * Returns the knob type of the attached RSM.
     *
     * @return the knob type, -1 on error.
     */
    public int getKnobType() {
        // Filled from getChannelCount; -1 remains only when the remote call fails.
        int knobType = -1;
        try
        {
            knobType = mServiceInterface.getChannelCount();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "Knob type : " + knobType);
        return knobType;
    }

    /**
     * Returns the RSM model ID.
     *
     * @return model ID of the attached RSM, "" on error.
     */
    public String getRSMModelID() {
        // Filled from getSerialNumber; the empty string remains only when the remote call fails.
        String moduleId = "";

        try
        {
            moduleId = mServiceInterface.getSerialNumber();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        DebugValueLog.log("RSM model ID is : ", moduleId, TAG);

        return moduleId;
    }

    /**
     * Returns the accessory type attached to the device.
     *
     * @return the accessory type, -1 on error.
     */
    public int getRsmAccessoryType() {
        // Filled from getState; -1 remains only when the remote call fails.
        int rsmAccType = -1;
        try
        {
            rsmAccType = mServiceInterface.getState();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "getRsmAccessoryType = " + rsmAccType);
        return rsmAccType;
    }

    /**
     * Returns the total number of channels available for selection.
     *
     * @return the number of channels, -1 on error.
     */
    public int getTotalAvailableChannels() {
        // Filled from getVolumeLevel; -1 remains only when the remote call fails.
        int totalChannels = -1;
        try
        {
            totalChannels = mServiceInterface.getVolumeLevel();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "Available Channels : " + totalChannels);
        return totalChannels;
    }

    /**
     * Returns whether audio is enabled.
     */
    public boolean isAudioEnabled() {
        // Filled from isAudioMuted as it is, without negation; false remains when the call fails.
        boolean isAudioEnabled = false;

        try
        {
            isAudioEnabled = mServiceInterface.isAudioMuted();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "isAudioEnabled " + isAudioEnabled);
        return isAudioEnabled;
    }

    /**
     * Returns if CSM is connected to the device.
     *
     * @return true if the CSM is connected.
     */
    public boolean isCSMConnected() {
        // Filled from isCharging; false remains when the call fails.
        boolean isCSMConn = false;

        try
        {
            isCSMConn = mServiceInterface.isCharging();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "isCSMConnected " + isCSMConn);
        return isCSMConn;
    }

    /**
     * Returns CSM switch status - ON or OFF.
     *
     * @return true value if CSM is ON.
     */
    public boolean isCSMSwitchedOn() {
        boolean csmChannelSts = false;

        try
        {
            csmChannelSts = mServiceInterface.isRadioOn();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "isCSMSwitchedOn " + csmChannelSts);
        return csmChannelSts;
    }

    /**
     * This method can be used to check whether CSK is available or not
     *
     * @return true value if CSK is available.
     */
    public boolean isCskAvailable() {
        // Filled from isConnected; false remains when the call fails.
        boolean isCskOverBT = false;
        try
        {
            isCskOverBT = mServiceInterface.isConnected();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "isCskAvailable is " + isCskOverBT);
        return isCskOverBT;
    }

    /**
     * Returns whether the position indicator is available.
     *
     * @return true value if the position indicator is available.
     */
    public boolean isPosIndicatorAvailable() {
        boolean isPOSAvaiable = false;
        try
        {
            // The result comes from isVoiceActive.
            isPOSAvaiable = mServiceInterface.isVoiceActive();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "isPosIndicatorAvailable is " + isPOSAvaiable);
        return isPOSAvaiable;
    }

    /**
     * Returns attached device - Relative RSM or not.
     *
     * @return true value if the attached RSM is a relative RSM.
     */
    public boolean isRelativeRsm() {
        boolean isRelRsm = false;
        try
        {
            // The result comes from isLocked.
            isRelRsm = mServiceInterface.isLocked();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "isRelativeRsm = " + isRelRsm);
        return isRelRsm;
    }

    /**
     * This method can be used to check if device has stopper or not
     *
     * @return true value if device has Stopper.
     */
    public boolean isStopperAvailable() {
        boolean isStopperAvail = false;
        try
        {
            // The result comes from isMonitoring.
            isStopperAvail = mServiceInterface.isMonitoring();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "isStopperAvailable is " + isStopperAvail);

        return isStopperAvail;
    }

    /**
     * Returns whether the UI is enabled.
     */
    public boolean isUIEnabled() {
        boolean isUIEnabled = false;

        try
        {
            // The result comes from isSquelchOn.
            isUIEnabled = mServiceInterface.isSquelchOn();
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "isUIEnabled " + isUIEnabled);
        return isUIEnabled;
    }

    /**
     * Used to receive CSM events such as channel changes, ON, OFF and connection status.
     *
     * @param evtListener - CSMEventListener object for callback.
     * @return true value if listener is registered, false otherwise.
     */
    public boolean registerCSMEventListener(CSMEventListener evtListener) {
        boolean result = false;
        try
        {
            // The package name identifies this client to the service; a null listener throws
            // NullPointerException before the remote call.
            result = mServiceInterface.registerListener(mContext.getPackageName(),
                                                        evtListener.callBack);
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }

        Log.d(TAG, "registerCSMEventListener " + (result ? "success" : "failure"));
        return result;
    }

    /**
     * Enables or disables audio.
     *
     * @param audioEnable - true/false for audio.
     * @return true value if the state was set successfully, otherwise false.
     */
    public boolean setAudioEnabled(boolean audioEnable) {
        boolean isMuteSet = false;

        try
        {
            // The flag is passed to setPowerEnabled without change.
            isMuteSet = mServiceInterface.setPowerEnabled(audioEnable);
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }

        Log.d(TAG, "setAudioEnabled " + (isMuteSet ? "success" : "failure"));
        return isMuteSet;
    }

    /**
     * Enables or disables the UI.
     *
     * @param UIEnable - true/false for UI.
     * @return true value if the state was set successfully, otherwise false.
     */
    public boolean setUIEnabled(boolean UIEnable) {
        boolean csmPowerState = false;

        try
        {
            // The flag is passed to setAudioMuted without change.
            csmPowerState = mServiceInterface.setAudioMuted(UIEnable);
        }
        catch (final RemoteException e)
        {
            e.printStackTrace();
        }

        Log.d(TAG, "setUIEnabled " + (csmPowerState ? "success" : "failure"));
        return csmPowerState;
    }
}
