/*
 * Decides whether a PoC call may start or be accepted while the device has another active call,
 * and tracks ongoing PoC calls so the device and listeners see their highest priority. Callers
 * pass SDK priorities (1, 2, 3, 20), which CallPriority maps to a device scale (100, 60, 30, 10)
 * where a larger number wins. PoCManager keeps one record per call flag; each change recomputes
 * the maximum, sets or clears PTT_CALL as the device's active type, and posts the result through
 * mUIHandler. The active-call-type-changed broadcast becomes phone-call enter/end callbacks, and
 * it ends every PoC call when a non-PoC call replaces PTT. Subclasses supply the device access
 * through the abstract hooks.
 */
package com.dream.api.manager.call;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dream.DreamInterfaceManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dream.api.bean.LabelUtils;
import com.dream.api.infc.CallManagerListener;
import com.dream.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public abstract class CallManagerImpl_PNC extends CallManagerImpl {
    public static final int MSG_END_ALL_POC_CALL = 2;
    public static final int MSG_ON_PHONE_CALL_END = 4;
    public static final int MSG_ON_PHONE_CALL_ENTER = 3;
    public static final int MSG_UNSOL_POC_CALL_STATUS = 1;
    public static final String TAG = "CallManager";
    /**
     * Every listener callback runs on the main thread, whichever thread posted the message;
     * msg.what takes the MSG_ constants, and MSG_UNSOL_POC_CALL_STATUS carries the SDK priority as
     * an Integer in obj.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == MSG_UNSOL_POC_CALL_STATUS) {
                for (CallManagerListener listener : CallManagerImpl_PNC.this.listenerList) {
                    listener.unsolPocCallStatus(((Integer) msg.obj).intValue());
                }
            } else if (what == MSG_END_ALL_POC_CALL) {
                for (CallManagerListener listener : CallManagerImpl_PNC.this.listenerList) {
                    listener.endAllPocCall();
                }
            } else if (what == MSG_ON_PHONE_CALL_ENTER) {
                for (CallManagerListener listener : CallManagerImpl_PNC.this.listenerList) {
                    listener.onPhoneCallEnter();
                }
            } else if (what == MSG_ON_PHONE_CALL_END) {
                for (CallManagerListener listener : CallManagerImpl_PNC.this.listenerList) {
                    listener.onPhoneCallEnd();
                }
            }
        }
    };
    private DreamInterfaceManager mDreamManager;
    /**
     * Created lazily by getPoCManager; its constructor clears any PTT active type on the device.
     */
    private PoCManager mPoCManager;

    /**
     * Admits PoC at once when there is no active call or PoC already holds it. Otherwise PoC needs
     * a strictly higher device priority, or a tie against a phone call with PoC preferred.
     * Example: SDK 2 gives 60 against an active 30, so it returns true. SDK 3 gives 30 against 30
     * on VOLTE, which is true only if the setting is PREFERRED_POC (0).
     */
    private boolean isPoCAllowParticipate(int pocPriority) {
        int originActiveCallType = getActiveCallType();
        if (CallType.isNoCall(originActiveCallType) || CallType.isPoCCall(originActiveCallType)) {
            return true;
        }
        int devicePocPriority = getDevicePriority(pocPriority);
        int currentActiveCallPriority = safeGetActiveCallPriority();
        if (CallPriority.compare(devicePocPriority, currentActiveCallPriority) > 0) {
            return true;
        }
        // Tie-break: an equal priority passes only when the active call is a phone call and the
        // preference setting favours PoC; any other tie or lower priority is refused.
        if (CallPriority.compare(devicePocPriority, currentActiveCallPriority) != 0 || !CallType.isPhoneCall(originActiveCallType) || !PreferredPriority.isPoCPreferred(getPreferredCallPriority())) {
            return false;
        }
        return true;
    }

    /**
     * Falls back when the platform method is missing. Any active call then counts as NORMAL (30)
     * and no call as NONE (0). So a lower SDK priority such as 20 (device 10) is refused against a
     * phone call.
     */
    private int safeGetActiveCallPriority() {
        try {
            return getActiveCallPriority();
        } catch (NoSuchMethodError e) {
            logd("Not support getActiveCallPriority");
            return getActiveCallType() != CallType.NO_ACTIVE_CALL ? CallPriority.NORMAL : CallPriority.NONE;
        }
    }

    /**
     * Without the platform priority call, PTT is set as the active type with no priority attached.
     */
    private int safeSetActiveCallTypePriority(int callType, int priority) {
        try {
            return setActiveCallTypePriority(callType, priority);
        } catch (NoSuchMethodError e) {
            logd("Not support setActiveCallTypePriority");
            return setActiveCallType(callType);
        }
    }

    /**
     * Adds the active-call-type-changed action to the parent's filter, so onAnalysisBroadcast
     * receives it.
     */
    public void addBroadcastActions(IntentFilter filter) {
        super.addBroadcastActions(filter);
        filter.addAction(getActiveCallTypeChangedBroadcastAction());
    }

    /**
     * Not synchronized. The first call creates the manager, which clears PTT_CALL on the device.
     */
    public PoCManager getPoCManager() {
        if (this.mPoCManager == null) {
            this.mPoCManager = new PoCManager();
        }
        return this.mPoCManager;
    }

    /**
     * Gives 0 when no PoC call is tracked, since toSDK maps NONE to 0. Example: tracked priorities
     * {30, 60} give 60, which is SDK 2.
     */
    public int getPocCallStatus() {
        return getPocPriority(getPoCManager().isInPocCall());
    }

    public boolean isPocAllowedAcceptCall(int pocPriority) {
        LogUtil.d("CallManagerImpl_PNC pocPriority= " + pocPriority);
        return isPoCAllowParticipate(pocPriority);
    }

    public boolean isPocAllowedInitiateCall(int pocPriority) {
        LogUtil.d("CallManagerImpl_PNC pocPriority= " + pocPriority);
        return isPoCAllowParticipate(pocPriority);
    }

    /**
     * Converts to the device scale before storing, so PoCManager's records hold device priorities.
     * An unknown SDK value becomes 0.
     */
    public void notifyPocCallStatus(String callFlag, int pocPriority, boolean isEnd) {
        getPoCManager().notifyPocCallStatus(callFlag, getDevicePriority(pocPriority), isEnd);
    }

    /**
     * The connection, id, shortcut and validity notifications have empty bodies here, so calling
     * them changes no state.
     */
    public void notifyPocConnected() {
    }

    public void notifyPocDetailCallStatus(int callStatus, int level) {
    }

    public void notifyPocDisconnected() {
    }

    public void notifyPocId(String pocId, String domain) {
    }

    public void notifyPocShortcut(String pocShortcut) {
    }

    public void notifyPocValidDate(String pocValidDate) {
    }

    public void onAnalysisBroadcast(Context context, Intent intent) {
        if (intent.getAction().equals(getActiveCallTypeChangedBroadcastAction())) {
            // A missing extra reads as 0, which is NO_ACTIVE_CALL.
            int oldType = intent.getIntExtra("PRE_FLAG", 0);
            intent.getIntExtra("PRE_PRIORITY", CallPriority.NORMAL);
            int newType = intent.getIntExtra("NEW_FLAG", 0);
            intent.getIntExtra("NEW_PRIORITY", CallPriority.NORMAL);
            // Fires only when the call crosses in or out of the phone-call group. A switch from
            // VOICE_3G_CALL to VOLTE_CALL sends neither message.
            if (!CallType.isPhoneCall(oldType) && CallType.isPhoneCall(newType)) {
                this.mUIHandler.obtainMessage(MSG_ON_PHONE_CALL_ENTER).sendToTarget();
            } else if (CallType.isPhoneCall(oldType) && !CallType.isPhoneCall(newType)) {
                this.mUIHandler.obtainMessage(MSG_ON_PHONE_CALL_END).sendToTarget();
            }
            // PTT replaced by another real call type (for example 4 to 2) ends all PoC calls.
            // Going from 4 to 0 does not.
            if (CallType.isPoCCall(oldType) && !CallType.isNoCall(newType) && !CallType.isPoCCall(newType)) {
                getPoCManager().endCall();
            }
        }
    }

    public void setCallingContactName(String displayName, String number, int requestType) {
    }

    public void setDefaultContactName(String contactName) {
    }

    public void setEmegencyCall() {
    }

    public void setGroupCallName(String groupName) {
    }

    public abstract void clearActiveCallType(int callType);

    public abstract int getActiveCallPriority();

    public abstract int getActiveCallType();

    public abstract String getActiveCallTypeChangedBroadcastAction();

    public int getDevicePriority(int callPriority) {
        return CallPriority.formSDK(callPriority);
    }

    public int getPocPriority(int devicePriority) {
        return CallPriority.toSDK(devicePriority);
    }

    public abstract int getPreferredCallPriority();

    /**
     * Same prefix as TAG, written as a literal.
     */
    public void logd(String message) {
        LogUtil.d(String.format("%s: %s", new Object[]{"CallManager", message}));
    }

    /**
     * The level argument is dropped.
     */
    public void notifyPocCallStatus(String callFlag, int pocPriority, boolean isEnd, int level) {
        notifyPocCallStatus(callFlag, pocPriority, isEnd);
    }

    public abstract int setActiveCallType(int callType);

    /**
     * Callers in this class reach it through safeSetActiveCallTypePriority, which falls back to
     * setActiveCallType on NoSuchMethodError.
     */
    public abstract int setActiveCallTypePriority(int callType, int priority);

    /**
     * Records are keyed by call flag and hold device priorities. The public methods lock this
     * instance; isInPocCall re-enters that lock from the locked methods.
     */
    public class PoCManager {
        private List<CallData> mCallDataList = new ArrayList<>();

        public PoCManager() {
            CallManagerImpl_PNC.this.clearActiveCallType(CallType.PTT_CALL);
        }

        /**
         * Pushes the highest tracked priority to the device when asked, then always posts it to
         * listeners in SDK form. Example: a maximum of 60 sets PTT_CALL with 60 and posts 2; an
         * empty list clears PTT_CALL and posts 0.
         */
        private void notifyPocCallStatusInternal(boolean updateActiveType) {
            int priority = isInPocCall();
            if (updateActiveType) {
                if (priority == 0) {
                    CallManagerImpl_PNC.this.clearActiveCallType(CallType.PTT_CALL);
                } else {
                    CallManagerImpl_PNC.this.safeSetActiveCallTypePriority(CallType.PTT_CALL, priority);
                }
            }
            CallManagerImpl_PNC.this.mUIHandler.obtainMessage(MSG_UNSOL_POC_CALL_STATUS, Integer.valueOf(CallManagerImpl_PNC.this.getPocPriority(priority))).sendToTarget();
        }

        /**
         * Called from onAnalysisBroadcast after another call type has replaced PTT. It leaves the
         * device's active type untouched, posts END_ALL and then a status of 0.
         */
        public synchronized void endCall() {
            this.mCallDataList.clear();
            CallManagerImpl_PNC.this.mUIHandler.obtainMessage(MSG_END_ALL_POC_CALL).sendToTarget();
            notifyPocCallStatusInternal(false);
        }

        /**
         * Returns the highest record priority, or 0 when empty. Because ret starts at 0, records
         * with zero or negative priority never raise it.
         */
        public synchronized int isInPocCall() {
            int ret = 0;
            for (CallData pocCallData : this.mCallDataList) {
                if (ret < pocCallData.priority) {
                    ret = pocCallData.priority;
                }
            }
            CallManagerImpl_PNC.this.logd("isInPocCall result=" + ret);
            return ret;
        }

        /**
         * A null or empty flag is ignored. The loop finds the first record whose number equals the
         * flag. Because records are only added when none matches, each flag appears at most once.
         */
        public synchronized void notifyPocCallStatus(String callFlag, int pocPriority, boolean isEnd) {
            CallManagerImpl_PNC.this.logd("notifyPocCallStatus callFlag=" + callFlag + ",priority=" + pocPriority + ",isEnd=" + isEnd);
            if (TextUtils.isEmpty(callFlag)) {
                CallManagerImpl_PNC.this.logd("notifyPocCallStatus error callFlag==null");
                return;
            }
            CallData activeCallData = null;
            Iterator<CallData> it = this.mCallDataList.iterator();
            while (true) {
                if (it.hasNext()) {
                    CallData pocCallData = it.next();
                    if (pocCallData.getNumber().equals(callFlag)) {
                        activeCallData = pocCallData;
                        CallManagerImpl_PNC.this.logd("activeCallData: " + activeCallData);
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!isEnd) {
                if (activeCallData != null) {
                    activeCallData.setPriority(pocPriority);
                    CallManagerImpl_PNC.this.logd("updateCallData: " + activeCallData);
                } else {
                    CallData callData = new CallData(callFlag, pocPriority);
                    this.mCallDataList.add(callData);
                    CallManagerImpl_PNC.this.logd("addCallData: " + callData);
                }
            } else if (activeCallData != null) {
                activeCallData.setPriority(pocPriority);
                this.mCallDataList.remove(activeCallData);
                CallManagerImpl_PNC.this.logd("removeCallData: " + activeCallData);
            }
            // Reports only when the list changed. Example: an end for an unknown flag "x" skips
            // both the device update and the listener post.
            if (!isEnd || activeCallData != null) {
                notifyPocCallStatusInternal(true);
            }
        }

        /**
         * Number holds the caller's call flag, and priority is on the device scale and can change
         * while the call lasts.
         */
        public class CallData {
            private String number;
            private int priority;

            public CallData(String number, int priority) {
                this.number = number;
                this.priority = priority;
            }

            public String toString() {
                StringBuilder builder = new StringBuilder("CallData{number='");
                builder.append(this.number).append('\'').append(", priority=");
                return builder.append(this.priority).append('}').toString();
            }

            public String getNumber() {
                return this.number;
            }

            public int getPriority() {
                return this.priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }
        }
    }

    /**
     * Values read from the preferred-priority setting. Subclasses default the setting to
     * PREFERRED_NONE (2).
     */
    public static final class PreferredPriority {
        public static final int PREFERRED_NONE = 2;
        public static final int PREFERRED_PHONE = 1;
        public static final int PREFERRED_POC = 0;

        public static boolean isPoCPreferred(int preferredCallPriority) {
            return preferredCallPriority == PREFERRED_POC;
        }

        public static boolean isPhonePreferred(int preferredCallPriority) {
            return preferredCallPriority == PREFERRED_PHONE;
        }
    }

    /**
     * isPoCCall matches only PTT_CALL. FMC_CALL and PTT_V2 therefore count as other calls and go
     * through the priority comparison.
     */
    public static final class CallType {
        public static final int FMC_CALL = 8;
        public static final int NO_ACTIVE_CALL = 0;
        public static final int PTT_CALL = 4;
        public static final int PTT_V2 = 22;
        public static final int VOICE_3G_CALL = 1;
        public static final int VOLTE_CALL = 2;

        private CallType() {
        }

        public static boolean isPhoneCall(int callType) {
            return callType == VOICE_3G_CALL || callType == VOLTE_CALL;
        }

        public static boolean isPoCCall(int callType) {
            return callType == PTT_CALL;
        }

        public static boolean isNoCall(int callType) {
            return callType == NO_ACTIVE_CALL;
        }
    }

    /**
     * The device scale, where a larger value wins. compare returns only the sign of the
     * difference; these small values cannot overflow.
     */
    public static final class CallPriority {
        public static final int EMERGENCY = 100;
        public static final int ENVIRONMENT_MONITOR = 10;
        public static final int NONE = 0;
        public static final int NORMAL = 30;
        public static final int PRE_EMPTIVE = 60;

        private CallPriority() {
        }

        public static int compare(int devicePriority1, int devicePriority2) {
            return devicePriority1 - devicePriority2;
        }

        /**
         * Maps to the SDK scale, where a smaller value wins, except 20 for the lowest device
         * level. Unlisted values, including NONE, give 0.
         */
        public static int toSDK(int devicePriority) {
            switch (devicePriority) {
                case ENVIRONMENT_MONITOR:
                    return 20;
                case NORMAL:
                    return 3;
                case PRE_EMPTIVE:
                    return 2;
                case EMERGENCY:
                    return 1;
                default:
                    return 0;
            }
        }

        /**
         * Inverse of toSDK. Any other input gives 0 (NONE); example: 3 gives 30, which maps back
         * to 3.
         */
        public static int formSDK(int callPriority) {
            switch (callPriority) {
                case 1:
                    return EMERGENCY;
                case 2:
                    return PRE_EMPTIVE;
                case 3:
                    return NORMAL;
                case 20:
                    return ENVIRONMENT_MONITOR;
                default:
                    return 0;
            }
        }
    }
}
