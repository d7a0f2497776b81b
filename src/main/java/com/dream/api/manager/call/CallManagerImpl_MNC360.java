/*
 * Call manager that forwards active-call type and priority queries to the vendor device-interface
 * system service and reads the preferred call priority from secure settings. Broadcast handling is
 * inherited from the parent class.
 */
package com.dream.api.manager.call;

import android.annotation.SuppressLint;
import android.dream.DreamInterfaceManager;
import android.provider.Settings;

@SuppressLint({"WrongConstant"})
class CallManagerImpl_MNC360 extends CallManagerImpl_PNC {
    // Looked up only after the parent constructors have run, so it is still null while they
    // execute.
    private DreamInterfaceManager mDreamManager = ((DreamInterfaceManager) this.mContext.getSystemService("dream_interface_service"));

    // Private, so no other class can create this with new.
    private CallManagerImpl_MNC360() {
    }

    @Override
    public int getActiveCallType() {
        return this.mDreamManager.handup_getActiveCallType();
    }

    @Override
    public int setActiveCallType(int callType) {
        return this.mDreamManager.handup_setActiveCallType(callType);
    }

    @Override
    public int setActiveCallTypePriority(int callType, int priority) {
        return this.mDreamManager.handup_setActiveCallTypePriority(callType, priority);
    }

    @Override
    public int getActiveCallPriority() {
        return this.mDreamManager.handup_getActiveCallPriority();
    }

    @Override
    public void clearActiveCallType(int callType) {
        this.mDreamManager.handup_clearActiveCallType(callType);
    }

    @Override
    public String getActiveCallTypeChangedBroadcastAction() {
        return ACTION_DREAM_ACTIVE_CALL_TYPE_CHANGED;
    }

    @Override
    public int getPreferredCallPriority() {
        // Falls back to 2 when the setting is absent.
        return Settings.Secure.getInt(this.mContext.getContentResolver(), "preferred_voice_call_and_poc_priority_mode", 2);
    }
}
