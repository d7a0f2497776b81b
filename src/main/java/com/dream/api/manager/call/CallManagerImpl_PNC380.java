/*
 * Forwards each abstract call-priority hook to the platform interface service looked up by name
 * through mContext, using the matching handup_ method.
 */
package com.dream.api.manager.call;

import android.annotation.SuppressLint;
import android.dream.DreamInterfaceManager;
import android.provider.Settings;

@SuppressLint({"WrongConstant"})
class CallManagerImpl_PNC380 extends CallManagerImpl_PNC {
    private DreamInterfaceManager mDreamManager;

    private CallManagerImpl_PNC380() {
        this.mDreamManager = (DreamInterfaceManager) mContext.getSystemService("dream_interface_service");
    }

    public void clearActiveCallType(int callType) {
        this.mDreamManager.handup_clearActiveCallType(callType);
    }

    public int getActiveCallPriority() {
        return this.mDreamManager.handup_getActiveCallPriority();
    }

    public int getActiveCallType() {
        return this.mDreamManager.handup_getActiveCallType();
    }

    public String getActiveCallTypeChangedBroadcastAction() {
        return "com.dream.action.ACTIVE_CALL_TYPE_CHANGED";
    }

    public int getPreferredCallPriority() {
        // Defaults to PREFERRED_NONE (2) when the secure setting is missing, which makes
        // isPoCAllowParticipate refuse ties.
        return Settings.Secure.getInt(mContext.getContentResolver(), "preferred_voice_call_and_poc_priority_mode", 2);
    }

    public int setActiveCallType(int callType) {
        return this.mDreamManager.handup_setActiveCallType(callType);
    }

    public int setActiveCallTypePriority(int callType, int callPriority) {
        return this.mDreamManager.handup_setActiveCallTypePriority(callType, callPriority);
    }
}
