/*
 * Works like the direct binding to the interface manager singleton, but reaches the two priority
 * methods by reflection. A missing method surfaces as NoSuchMethodError, so the parent's safe
 * wrappers fall back to type-only behaviour. It also passes the media-release broadcast to
 * listeners.
 */
package com.dream.api.manager.call;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dream.DreamInterfaceManager;
import android.provider.Settings;

import com.dream.api.infc.CallManagerListener;
import com.dream.api.utils.ClassUtil;

@SuppressWarnings({"rawtypes", "unchecked"})
class CallManagerImpl_PNC550_1 extends CallManagerImpl_PNC {
    private DreamInterfaceManager mDreamManager = DreamInterfaceManager.getInstance();

    private CallManagerImpl_PNC550_1() {
    }

    public void addBroadcastActions(IntentFilter filter) {
        super.addBroadcastActions(filter);
        filter.addAction("com.media.release");
    }

    // A null result from the reflected call is read as 0 (NONE).
    public int getActiveCallPriority() {
        try {
            Object ret = ClassUtil.reflectMethod(this.mDreamManager, "handup_getActiveCallPriority", null, null);
            if (ret == null) {
                return 0;
            }
            return ((Integer) ret).intValue();
        } catch (NoSuchMethodException e) {
            // Rethrown as the error type that safeGetActiveCallPriority catches. There it becomes
            // NORMAL for any active call and NONE otherwise.
            throw new NoSuchMethodError(e.getMessage());
        }
    }

    public void onAnalysisBroadcast(Context context, Intent intent) {
        super.onAnalysisBroadcast(context, intent);
        if ("com.media.release".equals(intent.getAction())) {
            for (CallManagerListener listener : this.listenerList) {
                listener.recordOrVideoRelease();
            }
        }
    }

    // Looks the method up with two int parameters and passes boxed arguments. A null result is
    // read as 0.
    public int setActiveCallTypePriority(int callType, int callPriority) {
        try {
            Object ret = ClassUtil.reflectMethod(this.mDreamManager, "handup_setActiveCallTypePriority", new Class[]{Integer.TYPE, Integer.TYPE}, new Object[]{Integer.valueOf(callType), Integer.valueOf(callPriority)});
            if (ret == null) {
                return 0;
            }
            return ((Integer) ret).intValue();
        } catch (NoSuchMethodException e) {
            // Converted so safeSetActiveCallTypePriority falls back to setActiveCallType.
            throw new NoSuchMethodError(e.getMessage());
        }
    }

    public void clearActiveCallType(int callType) {
        this.mDreamManager.handup_clearActiveCallType(callType);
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
}
