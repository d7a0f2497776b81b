/*
 * Forwards call-type and priority control to the DreamInterfaceManager singleton obtained in the
 * constructor, and turns POC status and contact updates into system broadcasts sent through the
 * inherited mContext. Each public notify or set method hands off to one private sender, which
 * builds an Intent for one of the action constants, attaches string or int extras and broadcasts
 * it. Broadcast handling extends the parent: the parent's actions stay registered and parsed, and
 * one more action is added whose arrival is passed to every registered listener.
 */
package com.dream.api.manager.call;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dream.DreamInterfaceManager;
import android.provider.Settings;

import com.dream.api.infc.CallManagerListener;

class CallManagerImpl_P50 extends CallManagerImpl_PNC {

    private static final String TAG = "CallManagerImpl_P50";

    /**
     * Action strings of the broadcasts sent below; receivers must match these strings exactly to
     * get them.
     */
    public static final String POC_NOTIFY_POC_ID = "com.dream.poc.notify_poc_id";
    public static final String POC_CONNECTED_BROADCAST = "com.dream.poc.connected";
    public static final String POC_DISCONNECTED_BROADCAST = "com.dream.poc.disconneted";
    public static final String POC_DEFAULT_CONTACT_NAME_BROADCAST = "com.dream.poc.default_contact_name";
    public static final String POC_NOTIFY_DETAIL_CALL_STATUS = "com.dream.poc_notify_detail_call_status";
    public static final String POC_CALLING_CONTACT_NAME = "com.dream.poc_calling_contact_name";
    public static final String POC_SHORTCUT = "com.dream.notify_poc_shortcut";
    public static final String POC_VALID_DATE = "com.dream.notify_poc_valid_date";

    public static final String GROUP_CALL_NAME = "com.dream.poc.group_call_name";

    /**
     * Assigned once in the constructor; every active-call-type getter and setter goes through it
     * without a null check, so those methods rely on construction having run.
     */
    private DreamInterfaceManager mDreamManager = null;

    private CallManagerImpl_P50(){
        mDreamManager = DreamInterfaceManager.getInstance();
    };

    @Override
    public void addBroadcastActions(IntentFilter filter) {
        // Calling super first keeps every action the parent registers; this class only appends the
        // media-release action.
        super.addBroadcastActions(filter);
        filter.addAction("com.media.release");
    }

    @Override
    public void onAnalysisBroadcast(Context context, Intent intent) {
        // The parent parses the intent first, so for its actions listeners get the parent's
        // callbacks; the media-release check after it runs for every intent, and each listener in
        // listenerList then gets recordOrVideoRelease in list order.
        super.onAnalysisBroadcast(context, intent);
        if ("com.media.release".equals(intent.getAction())) {
            for (CallManagerListener callManagerListener : listenerList) {
                callManagerListener.recordOrVideoRelease();
            }
        }
    }

    @Override
    public void setEmegencyCall() {
        // Two calls in sequence: first the plain type, then the same type with priority 100; both
        // return values are discarded, so a failure in either is not reported to the caller.
        setActiveCallType(4);
        setActiveCallTypePriority(4,100);
    }

    @Override
    public void clearActiveCallType(int priority) {
        mDreamManager.handup_clearActiveCallType(priority);
    }

    @Override
    public int getActiveCallPriority() {
        return mDreamManager.handup_getActiveCallPriority();
    }

    @Override
    public int getActiveCallType() {
        return mDreamManager.handup_getActiveCallType();
    }

    @Override
    public String getActiveCallTypeChangedBroadcastAction() {
        return "com.dream.action.ACTIVE_CALL_TYPE_CHANGED";
    }

    @Override
    public int getPreferredCallPriority() {
        // Reads the secure setting on every call; the default 0 is returned when the setting is
        // absent or does not parse as an integer.
        return Settings.Secure.getInt(mContext.getContentResolver(), "preferred_voice_call_and_poc_priority_mode",
                0);
    }

    @Override
    public void notifyPocConnected() {
        // Each notify and set method below is a one-line hand-off to a private sender; none
        // returns anything or reports whether any receiver got the broadcast.
        sendPocConnectedBroadcast();
    }

    @Override
    public void notifyPocDetailCallStatus(int callIsMine, int status) {
        sendNotifyDetailCallStatus(callIsMine,status);
    }

    @Override
    public void notifyPocDisconnected() {
        sendPocDisConnectedBroadcast();
    }

    @Override
    public void notifyPocId(String id, String name) {
        sendNotifyPocId(id, name);
    }

    @Override
    public void notifyPocShortcut(String params) {
        sendNotifyPocShortcut(params);
    }

    @Override
    public void notifyPocValidDate(String params) {
        sendNotifyPocValidDate(params);
    }

    @Override
    public int setActiveCallType(int calltype) {
        return mDreamManager.handup_setActiveCallType(calltype);
    }

    @Override
    public int setActiveCallTypePriority(int calltype, int priority) {
        return mDreamManager.handup_setActiveCallTypePriority(calltype,priority);
    }

    @Override
    public void setCallingContactName(String name, String id, int idType) {
        // The arguments shift here: name becomes the talking_name extra and id becomes the
        // call_contact_name extra, while idType goes out as the int call_type.
        sendSetCallingContactName(name, id, idType);
    }

    @Override
    public void setDefaultContactName(String name) {
        sendDefaultContactNameBroadcast(name);
    }

    @Override
    public void setGroupCallName(String params) {
        sendSetGroupCallName(params);
    }

    private void sendDefaultContactNameBroadcast(String name) {
        android.util.Log.d(TAG, "sendDefaultContactNameBroadcast: 111");
        Intent intent = new Intent(POC_DEFAULT_CONTACT_NAME_BROADCAST);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("default_contact_name", name);
        mContext.sendBroadcast(intent);
    }

    private void sendNotifyPocValidDate(String params){
        android.util.Log.d(TAG, "sendNotifyPocValidDate: 111");
        Intent intent = new Intent(POC_VALID_DATE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("poc_valid_date", params);
        mContext.sendBroadcast(intent);
    }
    private void sendNotifyDetailCallStatus(int callIsMine, int status){
        android.util.Log.d(TAG, "sendNotifyDetailCallStatus: 111");
        Intent intent = new Intent(POC_NOTIFY_DETAIL_CALL_STATUS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // callIsMine is sent under the poc_call_status key and status under the second key, both
        // as int extras, so receivers must read them with getIntExtra.
        intent.putExtra("poc_call_status", callIsMine);
        intent.putExtra(":;", status);
        mContext.sendBroadcast(intent);
    }
    private void sendNotifyPocId(String id, String name){
        android.util.Log.d(TAG, "sendNotifyPocId: 111");
        Intent intent = new Intent(POC_NOTIFY_POC_ID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("poc_notify_id", id);
        intent.putExtra("poc_notify_name", name);
        mContext.sendBroadcast(intent);
    }
    private void sendNotifyPocShortcut(String params){
        android.util.Log.d(TAG, "sendNotifyPocValidDate: 111");
        Intent intent = new Intent(POC_SHORTCUT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("poc_shortcut", params);
        mContext.sendBroadcast(intent);
    }
    private void sendPocConnectedBroadcast() {
        android.util.Log.d(TAG, "sendPocConnectedBroadcast: 111");
        Intent intent = new Intent(POC_CONNECTED_BROADCAST);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The connected flag is the String "1", not a boolean; the disconnected sender uses "0"
        // under the same key, so receivers compare strings.
        intent.putExtra("isConneted", "1");
        mContext.sendBroadcast(intent);
    }

    private void sendPocDisConnectedBroadcast() {
        android.util.Log.d(TAG, "sendPocDisConnectedBroadcast: 111");
        Intent intent = new Intent(POC_DISCONNECTED_BROADCAST);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isConneted", "0");
        mContext.sendBroadcast(intent);
    }

    private void sendSetCallingContactName(String talkingName, String name, int idType) {
        android.util.Log.d(TAG, "sendSetCallingContactName: 111");
        Intent intent = new Intent(POC_CALLING_CONTACT_NAME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("talking_name", talkingName);
        intent.putExtra("call_contact_name", name);
        intent.putExtra("call_type", idType);
        mContext.sendBroadcast(intent);
    }

    private void sendSetGroupCallName(String name) {
        android.util.Log.d(TAG, "sendSetGroupCallName: 111");
        Intent intent = new Intent(GROUP_CALL_NAME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null name is still put as an extra, so the key is present with a null value, as with
        // the other string senders.
        intent.putExtra("group_call_name", name);

        mContext.sendBroadcast(intent);

    }
}
