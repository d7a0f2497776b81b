/*
 * Bridges the POC app to the device call service through a CallManager created in the constructor,
 * whose connection callbacks record a status code and forward it to every listener. Priority
 * values cross the boundary in both directions through getDevicePriority and getPocPriority, so
 * checks such as isPocAllowedAcceptCall convert before calling CallManager, and getPocCallStatus
 * converts the property value it reads back. Five extra broadcast actions are registered in
 * addBroadcastActions and turned into listener callbacks in onAnalysisBroadcast, which reads
 * current call status from system properties through PropUtil.
 */
package com.dream.api.manager.call;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dream.api.constant.CallPriority;
import com.dream.api.infc.CallManagerListener;
import com.dream.api.utils.LogUtil;
import com.dream.api.utils.PropUtil;
import com.dream.calljar.callapi.CallManager;
import com.dream.calljar.callapi.DrmCallApi;

class CallManagerImpl_PDC550 extends CallManagerImpl {

    /**
     * Device call priorities, as getDevicePriority gives them and getPocPriority takes them.
     */
    private static final int COMMON = 1;
    private static final int EMERGENCY = 2;
    private static final int ADVANCE = 3;
    private static final int ENVIRONMENT = 4;

    /**
     * Actions matched in onAnalysisBroadcast; addBroadcastActions must register the same set, or
     * the matching branches never run.
     */
    private static final String ACTION_END_ALL_POC_CALL = "com.dream.action.END_ALL_POC_CALL";
    private static final String ACTION_NB_AND_PHONE_CALL_END = "com.dream.action.DREAM_NB_AND_PHONE_CALL_END";
    private static final String ACTION_HAS_ONE_MORE_CALL = "com.dream.action.DREAM_NB_OR_PHONE_CALL_ENTER";
    private static final String ACTION_DREAM_CALL_STATUS = "com.dream.action.DREAM_CALL_STATUS";
    /**
     * Created by init in the constructor; every delegating method uses it without a null check, so
     * they rely on construction having completed.
     */
    private CallManager callManager;

    private CallManagerImpl_PDC550(){
        init();
    }

    @Override
    public void addBroadcastActions(IntentFilter filter) {
        super.addBroadcastActions(filter);
        filter.addAction("com.dream.action.DREAM_POC_CALL_STATUS");
        filter.addAction(ACTION_END_ALL_POC_CALL);
        filter.addAction(ACTION_NB_AND_PHONE_CALL_END);
        filter.addAction(ACTION_HAS_ONE_MORE_CALL);
        filter.addAction(ACTION_DREAM_CALL_STATUS);
    }

    @Override
    public void addCallManagerListener(CallManagerListener listener) {
        LogUtil.d("impl_pdc550 addCallManagerListener "+ "listener="+listener);
        if (listener != null) {
            this.listenerList.add(listener);
            // Replays the last recorded connection state to the new listener so it does not miss a
            // callback fired before it registered: 0 gives onApiConnected(false), 1 gives
            // onApiConnected(true), 2 gives onApiDisconnected, and any other value gives nothing.
            // A null listener is neither added nor called.
            if (apiConnectedStatus == 0){
                listener.onApiConnected(false);
            }else if (apiConnectedStatus == 1){
                listener.onApiConnected(true);
            }else if (apiConnectedStatus == 2){
                listener.onApiDisconnected();
            }
        }
    }

    @Override
    public void notifyPocCallStatus(String fromName, int priority, boolean status) {
        // priority arrives in POC terms and is converted first; for example CallPriority.ADVANCE
        // reaches CallManager as 3, and an unrecognised value as 0.
        callManager.notifyPocCallStatus(fromName, getDevicePriority(priority), status);

    }

    @Override
    public void onAnalysisBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action is tested in its own if and listeners are called in list order;
        // getPocCallStatus and getNbCallStatus are read again for every listener rather than once
        // per broadcast.
        if ("com.dream.action.DREAM_POC_CALL_STATUS".equals(action)){
            for (CallManagerListener callManagerListener : listenerList) {
                callManagerListener.unsolPocCallStatus(getPocCallStatus());
            }
        }
        if (ACTION_END_ALL_POC_CALL.equals(action)){
            for (CallManagerListener callManagerListener : listenerList) {
                callManagerListener.endAllPocCall();
            }
        }

        if (ACTION_NB_AND_PHONE_CALL_END.equals(action)){
            for (CallManagerListener callManagerListener : listenerList) {
                callManagerListener.onNbAndPhoneCallEnd();
            }
        }

        if (ACTION_HAS_ONE_MORE_CALL.equals(action)){
            for (CallManagerListener callManagerListener : listenerList) {
                // Both flags default to false when the extra is missing from the intent.
                callManagerListener.onNbOrPhoneCallEnter(intent.getBooleanExtra("call_in_nb_call", false),intent.getBooleanExtra("call_in_phone_call", false));
            }
        }

        if (ACTION_DREAM_CALL_STATUS.equals(action)){
            for (CallManagerListener callManagerListener : listenerList) {
                callManagerListener.unsolNbCallStatus(getNbCallStatus());
            }
        }
    }

    @Override
    public void notifyPocCallStatus(String fromName, int priority, boolean status, int onHoldStart) {
        // onHoldStart is dropped, so this behaves exactly like the three-argument form.
        notifyPocCallStatus(fromName, priority, status);
    }

    private void init(){
        callManager = new CallManager(mContext, new DrmCallApi.DrmCallApiConnectStateListener() {
            @Override
            public void onApiConnectFailed() {
                // The status is stored before the loop, so a listener added afterwards gets the
                // same state replayed by addCallManagerListener.
                apiConnectedStatus = 0;
                for (CallManagerListener listener : CallManagerImpl_PDC550.this.listenerList) {
                    listener.onApiConnected(false);
                }
            }

            @Override
            public void onApiConnected() {
                apiConnectedStatus = 1;
                for (CallManagerListener listener : CallManagerImpl_PDC550.this.listenerList) {
                    listener.onApiConnected(true);
                }
            }

            @Override
            public void onApiDisconnected() {
                apiConnectedStatus = 2;
                for (CallManagerListener listener : CallManagerImpl_PDC550.this.listenerList) {
                    listener.onApiDisconnected();
                }
            }
        });
    }

    // Maps a POC priority to the device call priority; unknown values map to 0.
    @Override
    public int getDevicePriority(int priority) {
        // POC to device mapping: EMERGENCY (1) becomes 2, ADVANCE (2) becomes 3, COMMON (3) becomes
        // 1, and ENVIRONMENT (20) becomes 4. This is the inverse of getPocPriority for these four
        // values.
        int devicePriority = 0;
        switch (priority) {
            case CallPriority.EMERGENCY:
                devicePriority = EMERGENCY;
                break;
            case CallPriority.ADVANCE:
                devicePriority = ADVANCE;
                break;
            case CallPriority.COMMON:
                devicePriority = COMMON;
                break;
            case CallPriority.ENVIRONMENT:
                devicePriority = ENVIRONMENT;
                break;
        }
        return devicePriority;
    }

    @Override
    public int getNbCallStatus() {
        // Returns the property value as is, with no priority conversion, unlike getPocCallStatus.
        return PropUtil.getDreamCallStatus();
    }

    @Override
    public int getPocCallStatus() {
        // The property holds a device priority; for example 2 is returned as
        // CallPriority.EMERGENCY and 4 as CallPriority.ENVIRONMENT.
        return getPocPriority(PropUtil.getThirdCallStatus());
    }

    // Maps a device call priority back to the POC priority; unknown values map to NONE.
    @Override
    public int getPocPriority(int priority) {
        // Device to POC mapping: 4 becomes ENVIRONMENT (20), 1 becomes COMMON (3), 3 becomes
        // ADVANCE (2), and 2 becomes EMERGENCY (1). Any change here must keep it matched with
        // getDevicePriority.
        int pocPriority = 0;
        switch(priority){
            case ENVIRONMENT:
                pocPriority = CallPriority.ENVIRONMENT;
                break;
            case COMMON:
                pocPriority = CallPriority.COMMON;
                break;
            case ADVANCE:
                pocPriority = CallPriority.ADVANCE;
                break;
            case EMERGENCY:
                pocPriority = CallPriority.EMERGENCY;
                break;
            default:
                pocPriority = CallPriority.NONE;
        }

        return pocPriority;
    }

    @Override
    public boolean isPocAllowedAcceptCall(int priority) {
        // The POC priority is mapped to a device priority before the check; an unrecognised
        // priority is passed on as 0 and the answer is left to CallManager.
        return callManager.isPocAllowedAcceptCall(getDevicePriority(priority));
    }

    @Override
    public boolean isPocAllowedInitiateCall(int priority) {
        return callManager.isPocAllowedInitiateCall(getDevicePriority(priority));
    }

    @Override
    public void notifyPocActivityStatus(boolean status) {
        // Passed through unchanged; this and the two connection notifications below carry no
        // priority, so no conversion is needed.
        callManager.notifyPocActivityStatus(status);
    }

    @Override
    public void notifyPocConnected() {
        callManager.notifyPocConnected();
    }

    @Override
    public void notifyPocDisconnected() {
        callManager.notifyPocDisconnected();
    }

}
