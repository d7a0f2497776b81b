/*
 * Connects the call-priority logic to the interface manager singleton. It forwards each abstract
 * hook to the matching handup_ method. It also registers a media-release broadcast that is passed
 * to listeners as recordOrVideoRelease.
 */
package com.dream.api.manager.call;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dream.DreamInterfaceManager;
import android.provider.Settings;

import com.dream.api.infc.CallManagerListener;

class CallManagerImpl_PNC550 extends CallManagerImpl_PNC {
    private DreamInterfaceManager mDreamManager = DreamInterfaceManager.getInstance();

    private CallManagerImpl_PNC550() {
    }

    public void addBroadcastActions(IntentFilter filter) {
        super.addBroadcastActions(filter);
        filter.addAction("com.media.release");
    }

    public void onAnalysisBroadcast(Context context, Intent intent) {
        // The parent handles the active-call-type broadcast first. The media-release callbacks are
        // called directly here, not posted through mUIHandler like the parent's callbacks.
        super.onAnalysisBroadcast(context, intent);
        if ("com.media.release".equals(intent.getAction())) {
            for (CallManagerListener listener : this.listenerList) {
                listener.recordOrVideoRelease();
            }
        }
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
        // A missing setting reads as PREFERRED_NONE (2).
        return Settings.Secure.getInt(mContext.getContentResolver(), "preferred_voice_call_and_poc_priority_mode", 2);
    }

    public int setActiveCallType(int callType) {
        return this.mDreamManager.handup_setActiveCallType(callType);
    }

    public int setActiveCallTypePriority(int callType, int callPriority) {
        return this.mDreamManager.handup_setActiveCallTypePriority(callType, callPriority);
    }
}
