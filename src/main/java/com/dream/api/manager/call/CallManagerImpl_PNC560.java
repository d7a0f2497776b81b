/*
 * Bridges PoC call-state notifications to a widget app and forwards active-call-type control to
 * the platform's DreamInterfaceManager. Each public notify or set method calls one private sender.
 * The sender builds an Intent with a fixed action and extras and sends it through the inherited
 * mContext. Broadcast handling extends the parent's: one more action is added to the filter, and
 * when that action arrives every registered listener gets recordOrVideoRelease. The preferred call
 * priority is read from a secure setting rather than from the platform manager.
 */
package com.dream.api.manager.call;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dream.DreamInterfaceManager;
import android.provider.Settings;
import android.util.Log;

import com.dream.api.infc.CallManagerListener;

class CallManagerImpl_PNC560 extends CallManagerImpl_PNC {

    private static final String TAG = "CallManagerImpl_PNC560";
    /**
     * These action strings are the contract with receivers, so a receiver filtering on a different
     * spelling never gets the broadcast.
     */
    public final static String POC_CONNECTED_BROADCAST = "com.dream.poc.connected";
    public final static String POC_DISCONNECTED_BROADCAST = "com.dream.poc.disconneted";
    public static final String POC_DEFAULT_CONTACT_NAME_BROADCAST = "com.dream.poc.default_contact_name";
    public final static String POC_NOTIFY_POC_ID = "com.dream.poc.notify_poc_id";
    public static final String POC_NOTIFY_DETAIL_CALL_STATUS = "com.dream.poc_notify_detail_call_status";
    public static final String POC_CALLING_CONTACT_NAME = "com.dream.poc_calling_contact_name";

    /**
     * Obtained once in the constructor; every active-call-type getter and setter below delegates
     * to it.
     */
    private DreamInterfaceManager mDreamManager;

    private CallManagerImpl_PNC560() {
        // getInstance is fetched once here, so later calls reuse the same manager instead of
        // looking it up each time.
        mDreamManager =DreamInterfaceManager.getInstance();
    }

    private void sendPocConnectedBroadcast() {
        Log.d(TAG, "sendPocConnectedBroadcast: 111");
        Intent intent = new Intent(POC_CONNECTED_BROADCAST);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting the package makes the broadcast explicit, so only that package's receivers get
        // it.
        intent.setPackage("com.dream.pocwidget");
        // The state travels as the String "1", not an int, so receivers must read it with
        // getStringExtra.
        intent.putExtra("isConneted", "1");
        mContext.sendBroadcast(intent);
    }

    private void sendPocDisConnectedBroadcast() {
        Log.d(TAG, "sendPocDisConnectedBroadcast: 111");
        Intent intent = new Intent(POC_DISCONNECTED_BROADCAST);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.dream.pocwidget");
        // The same "isConneted" key is used with "0", so a receiver can read one extra for both
        // states.
        intent.putExtra("isConneted", "0");
        mContext.sendBroadcast(intent);
    }

    private void sendDefaultContactNameBroadcast(String defaultContactName) {
        Log.d(TAG, "sendDefaultContactNameBroadcast: 111");
        Intent intent = new Intent(POC_DEFAULT_CONTACT_NAME_BROADCAST);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.dream.pocwidget");
        intent.putExtra("default_contact_name", defaultContactName);
        mContext.sendBroadcast(intent);
    }

    private void sendNotifyPocId(String notifyId, String tooltipText) {
        Log.d(TAG, "sendNotifyPocId: 111");
        Intent intent = new Intent(POC_NOTIFY_POC_ID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.dream.pocwidget");
        // Both the id and the tooltip text are sent as strings under separate keys; null values
        // are passed through unchanged.
        intent.putExtra("poc_notify_id", notifyId);
        intent.putExtra("poc_notify_name", tooltipText);
        mContext.sendBroadcast(intent);
    }

    /**
     * Unlike the other senders, no package is set here, so any receiver registered for this action
     * gets it.
     */
    private void sendNotifyDetailCallStatus(int pocCallStatus, int pocCallingStatus) {
        Log.d(TAG, "sendNotifyDetailCallStatus: 111");
        Intent intent = new Intent(POC_NOTIFY_DETAIL_CALL_STATUS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both statuses are int extras, so receivers must read them with getIntExtra.
        intent.putExtra("poc_call_status", pocCallStatus);
        intent.putExtra("poc_calling_status", pocCallingStatus);
        mContext.sendBroadcast(intent);
    }

    private void sendSetCallingContactName(String talkingName, String callContactName, int callingContactType) {
        Log.d(TAG, "sendSetCallingContactName: 111");
        Intent intent = new Intent(POC_CALLING_CONTACT_NAME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.dream.pocwidget");
        intent.putExtra("talking_name", talkingName);
        intent.putExtra("call_contact_name", callContactName);
        // The contact type goes as an int next to the two name strings.
        intent.putExtra("call_type", callingContactType);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void notifyPocConnected() {
        sendPocConnectedBroadcast();
    }

    @Override
    public void notifyPocDisconnected() {
        sendPocDisConnectedBroadcast();
    }

    @Override
    public void setDefaultContactName(String defaultContactName) {
        sendDefaultContactNameBroadcast(defaultContactName);
    }

    @Override
    public void notifyPocId(String notifyId,String tooltipText){
        sendNotifyPocId(notifyId,tooltipText);

    }

    @Override
    public void notifyPocDetailCallStatus(int pocCallStatus, int pocCallingStatus) {
        sendNotifyDetailCallStatus(pocCallStatus, pocCallingStatus);
    }

    @Override
    public void setCallingContactName(String talkingName, String callContactName, int callingContactType) {
        sendSetCallingContactName(talkingName, callContactName, callingContactType);

    }

    @Override
    public void addBroadcastActions(IntentFilter intentFilter) {
        // The parent adds its actions first so they stay in the filter; this class only appends
        // the media release action.
        super.addBroadcastActions(intentFilter);
        intentFilter.addAction("com.media.release");
    }

    @Override
    public void onAnalysisBroadcast(Context context, Intent intent) {
        // Parent parsing runs for every intent before the extra check, so inherited behaviour is
        // kept; equals on the constant also copes with a null action.
        super.onAnalysisBroadcast(context, intent);
        String action = intent.getAction();
        if("com.media.release".equals(action)){
            // Every registered listener is told, in list order, with no payload.
            for (CallManagerListener listener : listenerList) {
                listener.recordOrVideoRelease();
            }
        }
    }

    @Override
    public int getActiveCallType() {
        // The platform's value is returned as is, with no mapping.
        return mDreamManager.handup_getActiveCallType();
    }

    @Override
    public int getActiveCallPriority() {
        return mDreamManager.handup_getActiveCallPriority();
    }

    @Override
    public int setActiveCallType(int callType) {
        // The platform's return code goes back to the caller unchanged.
        return mDreamManager.handup_setActiveCallType(callType);
    }

    @Override
    public int setActiveCallTypePriority(int callType, int priority) {
        return mDreamManager.handup_setActiveCallTypePriority(callType, priority);
    }

    @Override
    public void clearActiveCallType(int callType) {
        mDreamManager.handup_clearActiveCallType(callType);
    }

    @Override
    public String getActiveCallTypeChangedBroadcastAction() {
        // Callers register for this action to learn when the active call type changes.
        return "com.dream.action.ACTIVE_CALL_TYPE_CHANGED";
    }

    @Override
    public int getPreferredCallPriority() {
        // getInt returns 2 when the secure setting is absent or not an integer, so a fresh device
        // reads priority mode 2.
        return Settings.Secure.getInt(mContext.getContentResolver(),
                "preferred_voice_call_and_poc_priority_mode",
                2);
    }
}
