/*
 * Base for device-specific call managers. The constructor registers one exported broadcast
 * receiver on the application context, and each received intent goes first to the built-in
 * environment-break handling and then to the subclass's onAnalysisBroadcast. Listeners added
 * through addCallManagerListener are kept in a copy-on-write list that the receiver and subclasses
 * can notify. Most CallManager methods here are no-ops or return fixed defaults (-1, false or
 * null) that subclasses can override.
 */
package com.dream.api.manager.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dream.api.bean.GroupBean;
import com.dream.api.infc.CallManager;
import com.dream.api.infc.CallManagerListener;
import com.dream.api.infc.NBCallInfoListener;
import com.dream.api.infc.TCallTalkAroundStatusListener;
import com.dream.api.manager.SDKManager;
import com.dream.api.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class CallManagerImpl implements CallManager {
    public static final String ACTION_DREAM_ACTIVE_CALL_TYPE_CHANGED = "com.dream.action.ACTIVE_CALL_TYPE_CHANGED";
    public static final String ACTION_NEED_ENVIRONMENT_BREAK = "com.dream.REQUEST_HARDWARE_ACTION";
    public static final String ACTION_RECORD_VIDEO_RELEASE = "com.media.release";
    public static final String ACTION_TFTSB_P_CALL_LOG = "com.dream.action.tftsb_p_call_log";
    public static final String ACTION_THIRD_CALL_STATUS = "com.dream.action.DREAM_POC_CALL_STATUS";
    public static final String RESULT_UNSOL_DATA = "result_unsol_data";
    /**
     * Starts at -1 and is not changed in this class.
     */
    public int apiConnectedStatus = -1;
    private CallTypeReceiver callTypeReceiver;
    /**
     * Copy-on-write, so the receiver can iterate while other threads add or remove listeners;
     * duplicates are allowed.
     */
    public List<CallManagerListener> listenerList = new CopyOnWriteArrayList<>();
    /**
     * The field initializer runs before the constructor body, so initReceiver already has a
     * context. It throws SDKException if the SDK was not initialized.
     */
    public Context mContext = SDKManager.getApplicationContext();
    /**
     * Uses the runtime subclass name, so log lines show which device implementation is active.
     */
    private final String TAG = getClass().getSimpleName();

    public class CallTypeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, " action= " + intent.getAction());
            // For this action every listener gets releaseEnvironmentCall with the type extra, or 0
            // when the extra is absent. The intent still goes to onAnalysisBroadcast afterwards,
            // like every other action.
            if (CallManagerImpl.ACTION_NEED_ENVIRONMENT_BREAK.equals(action)) {
                for (CallManagerListener listener : CallManagerImpl.this.listenerList) {
                    listener.releaseEnvironmentCall(intent.getIntExtra("type", 0));
                }
            }
            CallManagerImpl.this.onAnalysisBroadcast(context, intent);
        }
    }

    public CallManagerImpl() {
        // Called from the constructor, so an overriding addBroadcastActions runs before the
        // subclass's own field initializers. Overrides must not rely on subclass fields.
        initReceiver();
    }

    private void initReceiver() {
        // Keeps the receiver from being registered twice for one instance.
        if (this.callTypeReceiver == null) {
            this.callTypeReceiver = new CallTypeReceiver();
            IntentFilter filter = new IntentFilter();
            addBroadcastActions(filter);
            // Registered as exported, so broadcasts with these actions from other apps are
            // delivered too.
            ContextCompat.registerReceiver(this.mContext, this.callTypeReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        }
    }

    /**
     * Subclasses override this to listen for more actions; calling super keeps the two base
     * actions.
     */
    public void addBroadcastActions(IntentFilter filter) {
        filter.addAction(ACTION_THIRD_CALL_STATUS);
        filter.addAction(ACTION_NEED_ENVIRONMENT_BREAK);
    }

    @Override
    public void addCallManagerListener(CallManagerListener callManagerListener) {
        LogUtil.d("impl addCallManagerListener listener=" + callManagerListener);
        // Null is ignored. The new listener is told at once that the API is connected. A listener
        // added twice receives each callback twice, and must be removed twice, since remove drops
        // one entry.
        if (callManagerListener != null) {
            this.listenerList.add(callManagerListener);
            callManagerListener.onApiConnected(true);
        }
    }

    @Override
    public int getNbCallStatus() {
        // Fixed default of -1; subclasses may override.
        return -1;
    }

    @Override
    public int getPocCallStatus() {
        return -1;
    }

    @Override
    public boolean isPocAllowedAcceptCall(int syncCallSpace) {
        // Denies the request for any syncCallSpace value unless overridden.
        return false;
    }

    @Override
    public boolean isPocAllowedInitiateCall(int syncCallSpace) {
        return false;
    }

    @Override
    public GroupBean isAllowedAcceptCallForGroupInfo(int syncCallSpace) {
        // No group info by default; callers must handle null.
        return null;
    }

    @Override
    public GroupBean isAllowedInitiateCallForGroupInfo(int syncCallSpace) {
        return null;
    }

    public abstract void onAnalysisBroadcast(Context context, Intent intent);

    @Override
    public void removeCallManagerListener(CallManagerListener callManagerListener) {
        if (callManagerListener != null) {
            LogUtil.d(new StringBuilder("removeCallManagerListener listener=").append(callManagerListener.toString()).toString());
            this.listenerList.remove(callManagerListener);
        }
    }

    @Override
    public void setupNBCCall(String callNumber, int CallType) {
    }

    @Override
    public void releaseNBCCall() {
    }

    @Override
    public void setGroupCallName(String groupName) {
    }

    @Override
    public void setDefaultContactName(String defaultName) {
    }

    @Override
    public void setCallingContactName(String groupName, String IndividualName, int callType) {
    }

    @Override
    public void registerNBCallInfoListener(NBCallInfoListener nbCallInfoListener) {
    }

    @Override
    public void unRegisterNBCallInfoListener(NBCallInfoListener nbCallInfoListener) {
    }

    @Override
    public void registerTTalkAroundListener(TCallTalkAroundStatusListener nbCTalkAroundStatusNBCall) {
    }

    @Override
    public void unRegisterTTalkAroundListener(TCallTalkAroundStatusListener nbCTalkAroundStatusNBCall) {
    }

    @Override
    public void notifyPocInfoToNb(String groupId, String accessId, int callOrGroupId) {
    }

    @Override
    public void setEmegencyCall() {
    }

    @Override
    public void notifyPocId(String pocId, String logInPassword) {
    }

    @Override
    public void notifyPocConnected() {
    }

    @Override
    public void notifyPocDisconnected() {
    }

    @Override
    public void notifyPocDetailCallStatus(int status, int detailStatus) {
    }

    @Override
    public void notifyPocShortcut(String pocShortcut) {
    }

    @Override
    public void notifyPocCallStatus(String pocNumber, int callType, boolean isCaller) {
    }

    @Override
    public void notifyPocCallStatus(String pocNumber, int callType, boolean isCaller, int reason) {
    }

    @Override
    public void notifyPocActivityStatus(boolean status) {
    }

    public int getDevicePriority(int pocPriority) {
        // Identity mapping between device and PoC priority here; getPocPriority below is its
        // inverse, so 3 maps to 3 both ways.
        return pocPriority;
    }

    @Override
    public void notifyPocValidDate(String date) {
    }

    @Override
    public void notifyNormalCallPriorityLevel(int level) {
    }

    public int getPocPriority(int devicePriority) {
        return devicePriority;
    }
}
