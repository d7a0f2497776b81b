/*
 * Adapts the call-manager API to an NB radio device. PoC call state and priorities go out to a
 * DrmCallApi instance. Device events come back as callbacks on registered listeners: connection
 * changes, phone state, hardware keys, ENS conventional call status, TETRA talk-around releases
 * and TFTSB call-log broadcasts. The constructor creates the DrmCallApi and records its connection
 * result in the inherited apiConnectedStatus, which addCallManagerListener replays to late
 * listeners. Active PoC calls are kept in mCallFlagMap with their device priorities, and the
 * device hears of a new running priority only when a started call beats the previous maximum or an
 * ended call leaves a lower one.
 */
package com.dream.api.manager.call;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.ens.EnsConventionalManager;
import android.dsp.ens.bean.DSEnsCCallStatus;
import android.dsp.proxy.DspManager;
import android.dsp.tftsb.TftsbCallControlManager;
import android.dsp.tftsb.bean.DuTftsbPCallLog;
import android.util.Log;

import com.dream.api.bean.DuTftsbPCallLogBean;
import com.dream.api.bean.GroupBean;
import com.dream.api.bean.NBCallInfoBean;
import com.dream.api.constant.CallPriority;
import com.dream.api.constant.KeyCode;
import com.dream.api.infc.CallManagerListener;
import com.dream.api.infc.NBCallInfoListener;
import com.dream.api.infc.TCallTalkAroundStatusListener;
import com.dream.api.utils.ClassUtil;
import com.dream.api.utils.LogUtil;
import com.dream.call.listener.DreamPhoneStateListener;
import com.dream.callapi.DrmCallApi;
import com.dream.callapi.poc.ResultInfo;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class CallManagerImpl_NB extends CallManagerImpl {
    /**
     * Device-side priority values, as returned by getDevicePriority and stored in mCallFlagMap. A
     * larger number wins in notifyPocCallStatus, so emergency (2) outranks pre-emptive (1) and
     * plain normal (0), and the normal levels 3 to 7 rank above all three.
     */
    private static final int POC_NORMAL = 0;
    private static final int POC_EMERGENCY = 2;
    private static final int POC_NORMAL_LEVEL1 = 3;
    private static final int POC_NORMAL_LEVEL2 = 4;
    private static final int POC_NORMAL_LEVEL3 = 5;
    private static final int POC_NORMAL_LEVEL4 = 6;
    private static final int POC_NORMAL_LEVEL5 = 7;
    private static final int POC_PRE_EMPTIVE = 1;

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Device call API created in the constructor; every priority query and call-state update goes
     * through it.
     */
    private DrmCallApi mManager;
    /**
     * Copy-on-write lists let the DSP callbacks iterate a snapshot while listeners are added or
     * removed on another thread.
     */
    private List<NBCallInfoListener> mEnsCCallListeners = new CopyOnWriteArrayList<>();
    private List<TCallTalkAroundStatusListener> mTCallTalkAroundStatusListeners = new CopyOnWriteArrayList<>();
    /**
     * Obtained from the "dsp_service" system service in the constructor; used unguarded by the
     * register, unregister and release methods, and null-checked only in notifyPocInfoToNb.
     */
    private DspManager mDspManager;
    /**
     * Broadcast action used by notifyPocId to publish the PoC id and speaker name.
     */
    public static final String ACTION_POC_ID = "com.poc.id";
    //NB android intent action name
    public static final String ACTION_SETUP_CALL = "com.dream.sdk.setup.call";
    /**
     * Action added to the receiver's filter in addBroadcastActions and handled in
     * onAnalysisBroadcast.
     */
    public static final String ACTION_TFTSB_P_CALL_LOG = "com.dream.action.tftsb_p_call_log";

    /**
     * Intent extra key holding the DuTftsbPCallLog parcelable in the call-log broadcast.
     */
    public static final String RESULT_UNSOL_DATA = "result_unsol_data";

    /**
     * ENS mode value that must be current, on DSP type 0, for the NBCallInfo listeners to be
     * registered or removed.
     */
    private static final int MODE_ENS_C = 0;

    /**
     * Turns the three ENS conventional callbacks into NBCallInfoBean events for every registered
     * NBCallInfoListener; it is attached only by registerNBCallInfoListener.
     */
    private EnsConventionalManager.EnsConventionalManagerListener mEnsCManagerListener = new EnsConventionalManager.EnsConventionalManagerListener() {
        // Analog emergency status fills only process, source and operationType; call type and e2ee
        // go out as -1, and the ids and aliases as null.
        @Override
        public void HRCPP_ENS_C_Broadcast_AnalogEmergencyStatus(int process, int source, int operationType, int ProcessChoice) {
            LogUtil.d("HRCPP_ENS_C_Broadcast_AnalogEmergencyStatus");
            for (NBCallInfoListener ensCCallListener : mEnsCCallListeners) {
                ensCCallListener.onNBCallInfo(new NBCallInfoBean(process, source, -1, -1, operationType, null, null, null, null));
            }
        }

        @Override
        public void HRCPP_ENS_C_Broadcast_AnalogCallStatus(int process, int source, int i2, int ProcessChoice) {
            LogUtil.d("HRCPP_ENS_C_Broadcast_AnalogCallStatus");
            for (NBCallInfoListener ensCCallListener : mEnsCCallListeners) {
                // Analog call status carries no operation type, so 0 is passed, unlike the
                // emergency case which passes operationType.
                ensCCallListener.onNBCallInfo(new NBCallInfoBean(process, source, -1, -1, 0, null, null, null, null));
            }
        }

        @Override
        public void HRCPP_ENS_C_Broadcast_CallStatus(DSEnsCCallStatus dsEnsCCallStatus) {
            LogUtil.d("HRCPP_ENS_C_Broadcast_CallStatus");
            for (NBCallInfoListener ensCCallListener : mEnsCCallListeners) {
                // A full call status copies every field of DSEnsCCallStatus into the bean in
                // constructor order, so this is the only path that delivers ids and aliases.
                ensCCallListener.onNBCallInfo(new NBCallInfoBean(dsEnsCCallStatus.process,
                        dsEnsCCallStatus.source, dsEnsCCallStatus.callType, dsEnsCCallStatus.e2ee,
                        dsEnsCCallStatus.operationType, dsEnsCCallStatus.targetID,
                        dsEnsCCallStatus.senderID, dsEnsCCallStatus.targetAlias,
                        dsEnsCCallStatus.senderAlias));
            }
        }
    };
    /**
     * Attached only on DSP type 1, in registerTTalkAroundListener, and fans group-call releases
     * out to the talk-around listeners.
     */
    private TftsbCallControlManager.TftsbCallControlManagerListener mTmoCallControlManagerListener
        = new TftsbCallControlManager.TftsbCallControlManagerListener() {
        @Override
        public void HRCPP_TETRA_T_Broadcast_GroupCallRelease(int status, int gssi) {
            super.HRCPP_TETRA_T_Broadcast_GroupCallRelease(status, gssi);
            LogUtil.d("HRCPP_TETRA_T_Broadcast_GroupCallRelease Status = " + status + " ,Gssi= " + gssi);
            for (TCallTalkAroundStatusListener mTCallTalkAroundStatusListener : mTCallTalkAroundStatusListeners) {
                // Status 1 reports talk-around active with the GSSI as a decimal string, so gssi
                // 4097 becomes "4097"; any other status reports inactive with a null id.
                if (status == 1) {
                    mTCallTalkAroundStatusListener.onTCallTalkAroundStatus(true, gssi + "");
                } else {
                    mTCallTalkAroundStatusListener.onTCallTalkAroundStatus(false, null);
                }
            }
        }
    };
    /**
     * Maps each active PoC call flag to its device priority; reporting the same flag twice
     * overwrites its entry, so each flag counts once.
     */
    private Map<String, Integer> mCallFlagMap = new HashMap<>();

    /**
     * The DSP manager is fetched before the DrmCallApi is built, and both listeners are installed
     * here, so every method can rely on mManager being set.
     */
    public CallManagerImpl_NB() {
        mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        mManager = new DrmCallApi(mContext,
            new DrmCallApi.DrmCallApiConnectStateListener() {
                @Override
                public void onApiConnectResult(int result) {
                    LogUtil.d("nb device onApiConnectResult result = " +
                        result);
                    // Result 0 means connected and is stored as 1; any other result is stored as
                    // 0, and a disconnect stores 2. addCallManagerListener reads these three
                    // values to replay the state.
                    apiConnectedStatus = result == 0 ? 1 : 0;
                    for (CallManagerListener listener : listenerList) {
                        listener.onApiConnected(result == 0);
                    }
                }

                @Override
                public void onApiDisconnected(int result) {
                    apiConnectedStatus = 2;
                    LogUtil.d("nb device is disConnected result = " +
                        result);
                    for (CallManagerListener listener : listenerList) {
                        listener.onApiDisconnected();

                    }
                }
            });

        // Phone-state events are turned into CallManagerListener calls and key events. Key events
        // go only to the listener held by ClassUtil.getNbKeyListener(), and are dropped when it is
        // null.
        mManager.addDreamPhoneStateListener(new DreamPhoneStateListener() {
            @Override
            public void onNewCallSetup(String number) {
            }

            // An incoming phone call asks every listener to end all PoC calls.
            @Override
            public void onIncomingCall() {
                LogUtil.d("Impl_NB onIncomingCall listenerList size="
                    + listenerList.size());
                for (CallManagerListener listener : listenerList) {
                    LogUtil.d("onIncomingCall listener="
                        + listener.toString());
                    listener.endAllPocCall();
                }
            }

            @Override
            public void hangUp() {
            }

            // Call end is sent to every listener as onNbAndPhoneCallEnd.
            @Override
            public void onCallEnd() {
                LogUtil.d("Impl_NB onCallEnd listenerList size="
                    + listenerList.size());
                for (CallManagerListener listener : listenerList) {
                    LogUtil.d("onIncomingCall listener="
                        + listener.toString());
                    listener.onNbAndPhoneCallEnd();
                }
            }

            @Override
            public void onSetDefaultContact(String name) {
            }

            @Override
            public void onPTT(boolean pressed) {
                LogUtil.d("Impl_NB onPTT b:" + pressed);
                if (ClassUtil.getNbKeyListener() != null) {
                    // Key events report 1 on release and 0 on press, the inverse of pressed. Short
                    // and long clicks on the same key use 2 and 4.
                    ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_PTT, (!pressed ? 1 : 0));
                }
            }

            @Override
            public void onTopButton(boolean pressed) {
                LogUtil.d("Impl_NB onTopButton b:" + pressed);
                if (ClassUtil.getNbKeyListener() != null) {
                    ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_SOS, (!pressed ? 1 : 0));
                }
            }

            // The channel button uses its own action codes: 5 when the flag is true and 6 when it
            // is false.
            @Override
            public void onChannelButtonChanged(boolean b) {
                LogUtil.d("Impl_NB onChannelButtonChanged b:" + b);
                if (ClassUtil.getNbKeyListener() != null) {
                    ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_CHANNEL_CHANGE_BUTTON, (b ? 5 : 6));
                }
            }

            @Override
            public void onExtraTopButton(boolean pressed, boolean isInternalTK) {
                LogUtil.d("Impl_NB onExtraTopButton b: " + pressed + " ,isInternalTK: " + isInternalTK);
                if (ClassUtil.getNbKeyListener() != null) {
                    //nb两路都是走这个通知，通过是否内置键区来区分
                    if (isInternalTK) {
                        ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_INTERNAL_SOS, (!pressed ? 1 : 0));
                    } else {
                        ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_EXTERNAL_SOS, (!pressed ? 1 : 0));
                    }
                }
            }

            // Short and long clicks on the extra top button keep the same internal or external
            // split as the press events, with actions 2 and 4.
            @Override
            public void onExtraTopButtonShortClick(boolean isInternalTK) {
                LogUtil.d("Impl_NB onExtraTopButtonShortClick" + " isInternalTK: " + isInternalTK);
                if (ClassUtil.getNbKeyListener() != null) {
                    if (isInternalTK) {
                        ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_INTERNAL_SOS, 2);
                    } else {
                        ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_EXTERNAL_SOS, 2);
                    }
                }
            }

            @Override
            public void onExtraTopButtonLongClick(boolean isInternalTK) {
                LogUtil.d("Impl_NB onExtraTopButtonLongClick" + " isInternalTK: " + isInternalTK);
                if (ClassUtil.getNbKeyListener() != null) {
                    if (isInternalTK) {
                        ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_INTERNAL_SOS, 4);
                    } else {
                        ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_EXTERNAL_SOS, 4);
                    }
                }
            }

            // The top button short and long clicks report KEYCODE_SOS with actions 2 and 4,
            // matching its press and release events.
            @Override
            public void onTopButtonShortClick() {
                LogUtil.d("Impl_NB onTopButtonShortClick");
                if (ClassUtil.getNbKeyListener() != null) {
                    ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_SOS, 2);
                }
            }

            @Override
            public void onTopButtonLongClick() {
                LogUtil.d("Impl_NB onTopButtonLongClick");
                if (ClassUtil.getNbKeyListener() != null) {
                    ClassUtil.getNbKeyListener().onNbKeyEvent(KeyCode.KEYCODE_SOS, 4);
                }
            }

            @Override
            public void onNBRssiChange(int rssi) {
            }
        });
    }

    /**
     * Returns the highest device priority among active calls, or -1 when none are active. Since
     * device priorities are 0 to 7, -1 ranks below any real call.
     */
    private int getMaxDevicePriority() {
        if (!mCallFlagMap.isEmpty()) {
            return Collections.max(mCallFlagMap.values());
        } else {
            return -1;
        }
    }

    /**
     * Keeps the superclass actions and adds the TFTSB call-log action.
     */
    @Override
    public void addBroadcastActions(IntentFilter intentFilter) {
        super.addBroadcastActions(intentFilter);
        intentFilter.addAction(ACTION_TFTSB_P_CALL_LOG);
    }

    /**
     * Adds a non-null listener and at once replays the last known connection state, so a listener
     * added after the callback fired still learns it. When apiConnectedStatus is none of 0, 1 or
     * 2, no replay happens; a null listener is ignored.
     */
    @Override
    public void addCallManagerListener(CallManagerListener listener) {
        LogUtil.d("impl_nb addCallManagerListener listener=" + listener);
        if (listener != null) {
            listenerList.add(listener);
            if (apiConnectedStatus == 0) {
                listener.onApiConnected(false);
            } else if (apiConnectedStatus == 1) {
                listener.onApiConnected(true);
            } else if (apiConnectedStatus == 2) {
                listener.onApiDisconnected();
            }
        }
    }

    /**
     * Input priority must pass isPriorityAvailable or be 20; otherwise a not-allowed bean with an
     * empty number is returned without asking the device.
     */
    @Override
    public GroupBean isAllowedAcceptCallForGroupInfo(int priority) {
        GroupBean groupBean = new GroupBean(false, "");
        if (!isPriorityAvailable(priority) && priority != 20) {
            LogUtil.e("the priority input only support 1 ,2 ,3 or 20");
            groupBean.setNum("");
            groupBean.setAllowed(false);
            return groupBean;
        }
        // The device API takes device priorities, so the API value is translated first. The
        // returned bean carries the number of the existing call and the allowed flag from
        // ResultInfo.
        priority = getDevicePriority(priority);
        ResultInfo resultInfo = mManager.isAllowedInitiateCallForResultInfo(priority);
        String existCallNum = resultInfo.getExistCallNum();
        boolean isAllowed = resultInfo.isAllowed();
        groupBean.setNum(existCallNum);
        groupBean.setAllowed(isAllowed);
        return groupBean;
    }

    /**
     * Same check, translation and copy into a GroupBean as the accept variant: out-of-range input
     * yields a not-allowed bean with an empty number.
     */
    @Override
    public GroupBean isAllowedInitiateCallForGroupInfo(int priority) {
        GroupBean groupBean = new GroupBean(false, "");
        if (!isPriorityAvailable(priority) && priority != 20) {
            LogUtil.e("the priority input only support 1 ,2 ,3 or 20");
            groupBean.setNum("");
            groupBean.setAllowed(false);
            return groupBean;
        }
        priority = getDevicePriority(priority);
        ResultInfo resultInfo = mManager.isAllowedInitiateCallForResultInfo(priority);
        String existCallNum = resultInfo.getExistCallNum();
        boolean isAllowed = resultInfo.isAllowed();
        groupBean.setNum(existCallNum);
        groupBean.setAllowed(isAllowed);
        return groupBean;
    }

    /**
     * Returns false for a priority outside 1 to 8 other than 20; otherwise asks the device with
     * the translated priority.
     */
    @Override
    public boolean isPocAllowedAcceptCall(int priority) {
        if (!isPriorityAvailable(priority) && priority != 20) {
            LogUtil.e("the priority input only support 1 ,2 ,3 or 20");
            return false;
        }
        priority = getDevicePriority(priority);
        return mManager.isAllowedAcceptCall(priority);
    }

    /**
     * Same validation and translation as isPocAllowedAcceptCall, but asks whether a call may be
     * initiated.
     */
    @Override
    public boolean isPocAllowedInitiateCall(int priority) {
        if (!isPriorityAvailable(priority) && priority != 20) {
            LogUtil.e("the priority input only support 1 ,2 ,3 or 20");
            return false;
        }
        priority = getDevicePriority(priority);
        return mManager.isAllowedInitiateCall(priority);
    }

    /**
     * Passes the level to the device unchanged, with no range check.
     */
    @Override
    public void notifyNormalCallPriorityLevel(int level) {
        LogUtil.d("notifyNormalCallPriorityLevel,priorityLevel = " + level);
        mManager.setNormalCallPriorityLevel(level);
    }

    /**
     * Tracks active PoC calls and updates the device call state. Priorities outside 1 to 8 are
     * dropped here; unlike the query methods, 20 is not accepted. A callType of -1 selects the
     * setCallStateRunning overload without a call type.
     */
    @Override
    public void notifyPocCallStatus(String callFlag, int priority,
                                    boolean isEnd, int callType) {
        LogUtil.d("notifyPocCallStatus callFlag:" + callFlag + ",priority:"
            + priority + ",isEnd:" + isEnd + ",callType:" + callType);
        if (!isPriorityAvailable(priority)) {
            LogUtil.d("the priority input only support 1 ,2 or 3");
            return;
        }
        priority = getDevicePriority(priority);
        if (isEnd) {
            // Ending an unknown or already-ended flag removes nothing, so the device state is left
            // untouched.
            Integer endPriority = mCallFlagMap.remove(callFlag);
            if (endPriority != null) {
                int endMaxPriority = getMaxDevicePriority();
                // With no active call left the device goes idle. For example, ending the only call
                // at device priority 2 leaves the map empty, the max becomes -1, and
                // setCallStateIdle runs.
                if (endMaxPriority < 0) {
                    mManager.setCallStateIdle();
                } else if (endMaxPriority < endPriority) {
                    if (callType == -1) {
                        mManager.setCallStateRunning(endMaxPriority);
                    } else {
                        mManager.setCallStateRunning(endMaxPriority, callType);
                    }
                }
            }
        } else {
            // The maximum is read before the new entry is stored, so the comparison is against the
            // calls that were already running.
            int maxPriority = getMaxDevicePriority();
            mCallFlagMap.put(callFlag, priority);
            // The device is told of a new call only when it beats every active one. For example,
            // with a call at 2 running, a new call at 0 is recorded but sends nothing, and a new
            // call at 3 sends running(3).
            if (priority > maxPriority) {
                if (callType == -1) {
                    mManager.setCallStateRunning(priority);
                } else {
                    mManager.setCallStateRunning(priority, callType);
                }
            }
        }
    }

    /**
     * Delegates with callType -1, which selects the running-state overload that takes no call
     * type.
     */
    @Override
    public synchronized void notifyPocCallStatus(String callFlag, int priority, boolean isEnd) {
        notifyPocCallStatus(callFlag, priority, isEnd, -1);
    }

    /**
     * Broadcasts the PoC id and speaker name together with this app's package name, for the NB
     * side to pick up.
     */
    @Override
    public void notifyPocId(String nbSipId, String speaker) {
        //NB插入广播的方式
        Intent intent = new Intent(ACTION_POC_ID);
        intent.putExtra("pocPackageName", mContext.getPackageName());
        intent.putExtra("pocId", nbSipId);
        intent.putExtra("pocIdName", speaker);
        mContext.sendBroadcast(intent);
    }

    /**
     * Sends a PoC contact to the WB manager and does nothing when the DSP or WB manager is
     * missing. The name and number must be non-null, since getBytes on null throws
     * NullPointerException.
     */
    @Override
    public void notifyPocInfoToNb(String name, String number, int type) {
        LogUtil.d("notifyPocInfo contactName:" + name + ",contactId:" + number
            + ",contactType:" + type);
        if (mDspManager != null && mDspManager.getWBManager() != null) {
            // Both strings are encoded as UTF-16BE, two bytes per BMP character, so "12" becomes
            // four bytes.
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_16BE);
            byte[] idBytes = number.getBytes(StandardCharsets.UTF_16BE);
            // The data buffer is the type byte followed by the encoded number. For "12" that is
            // five bytes, data[0] being the type cut to its low 8 bits by the cast.
            byte[] data = new byte[idBytes.length + 1];
            data[0] = (byte) type;
            System.arraycopy(idBytes, 0, data, 1, idBytes.length);
            for (int i = 0; i < data.length; i++) {
                LogUtil.d("notifyPocInfo data:" + i + ", " + data[i]);
            }
            mDspManager.getWBManager().HRCPP_WB_Broadcast_POCContactInfo(2, nameBytes, data);
        }
    }

    /**
     * Handles only the TFTSB call-log action; every other action is just logged.
     */
    @Override
    public void onAnalysisBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, " action= " + action);
        if (ACTION_TFTSB_P_CALL_LOG.equals(action)) {
            for (CallManagerListener listener : listenerList) {
                // The parcelable is read once per listener, so with no listeners nothing is read.
                // It must be present, because its fields are read without a null check.
                DuTftsbPCallLog duTftsbPCallLog =
                    intent.getParcelableExtra(RESULT_UNSOL_DATA);
                DuTftsbPCallLogBean duTftsbPCallLogBean = new DuTftsbPCallLogBean(duTftsbPCallLog.type, duTftsbPCallLog.numtye, duTftsbPCallLog.year,
                    duTftsbPCallLog.month, duTftsbPCallLog.day, duTftsbPCallLog.hour, duTftsbPCallLog.minute, duTftsbPCallLog.number,
                    duTftsbPCallLog.CallMode);
                // Only log types 1, 2, 4 and 5 reach notifyBuildSuccessCallInfo; every other type
                // is skipped for every listener.
                switch (duTftsbPCallLog.type) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        listener.notifyBuildSuccessCallInfo(duTftsbPCallLogBean);
                        Log.d(TAG, " duTftsbPCallLog= " + duTftsbPCallLog.toString());
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Registers only on DSP type 0 in ENS conventional mode; in any other state the listener is
     * not stored and will never get events.
     */
    @Override
    public void registerNBCallInfoListener(NBCallInfoListener listener) {
        if (mDspManager.getDspType() == 0 &&
            mDspManager.getEnsManager().getCurrentMode() == MODE_ENS_C) {
            mEnsCCallListeners.add(listener);
            // Callbacks are delivered on the main looper of the context.
            mDspManager.getEnsConventionalManager().registerEnsConventionalManagerListener(mEnsCManagerListener, mContext.getMainLooper());

        }
    }

    /**
     * A non-null listener is always stored, but the device listener is attached only on DSP type
     * 1, so other DSP types store the listener without attaching a source of events.
     */
    @Override
    public void registerTTalkAroundListener(TCallTalkAroundStatusListener listener) {
        if (listener != null) {
            mTCallTalkAroundStatusListeners.add(listener);
            if (1 == mDspManager.getDspType()) {
                mDspManager.getTftsbCallControlManager().registerListener(mTmoCallControlManagerListener);
            }
        }
    }

    /**
     * Hangs up the conventional call through the ENS conventional manager, whatever the DSP type
     * or mode.
     */
    @Override
    public void releaseNBCCall() {
        LogUtil.d("releaseNBCCall");
        mDspManager.getEnsConventionalManager().HRCPP_ENS_C_Hangup_Call();
    }

    /**
     * Asks the radio app's setup-call receiver to dial: the explicit component makes the broadcast
     * reach only that receiver, with the number and call type as extras.
     */
    @Override
    public void setupNBCCall(String callNumber, int callType) {
        LogUtil.d("setupNBCCall");
        Intent intent = new Intent(ACTION_SETUP_CALL);
        intent.setComponent(new ComponentName("com.dream.radio", "com.dream.module_contacts.dialpad.SetupCallReceiver"));
        intent.putExtra("callNumber", callNumber);
        intent.putExtra("callType", callType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.sendBroadcast(intent);
    }

    /**
     * Removal happens only under the same DSP type and mode check as registration, so a listener
     * added in ENS conventional mode stays in the list if the mode has changed since.
     */
    @Override
    public void unRegisterNBCallInfoListener(NBCallInfoListener listener) {
        if (mDspManager.getDspType() == 0 &&
            mDspManager.getEnsManager().getCurrentMode() == MODE_ENS_C) {
            mEnsCCallListeners.remove(listener);
            // The manager listener is unregistered only once no NBCallInfo listener remains in
            // the list.
            if (mEnsCCallListeners.isEmpty()) {
                mDspManager.getEnsConventionalManager().unregisterListener(mEnsCManagerListener);
            }
        }
    }

    /**
     * Removes a non-null listener. The emptiness check runs even for null, so an empty list
     * detaches the device listener on DSP type 1 either way.
     */
    @Override
    public void unRegisterTTalkAroundListener(TCallTalkAroundStatusListener listener) {
        if (listener != null) {
            mTCallTalkAroundStatusListeners.remove(listener);
        }
        if (mTCallTalkAroundStatusListeners.size() == 0) {
            if (1 == mDspManager.getDspType()) {
                mDspManager.getTftsbCallControlManager().unregisterListener(mTmoCallControlManagerListener);
            }
        }
    }

    /**
     * Accepts API priorities 1 to 8 inclusive; callers map them with getDevicePriority.
     */
    private boolean isPriorityAvailable(int priority) {
        return priority == 1 ||
            priority == 2 ||
            priority == 3 ||
            priority == 4 ||
            priority == 5 ||
            priority == 6 ||
            priority == 7 ||
            priority == 8;
    }

    /**
     * Maps API priorities to device priorities. COMMON and ENVIRONMENT both become POC_NORMAL, and
     * the five common levels map to 3 to 7 in order.
     */
    @Override
    public int getDevicePriority(int pocPriority) {
        switch (pocPriority) {
            case CallPriority.EMERGENCY:
                return POC_EMERGENCY;
            case CallPriority.ADVANCE:
                return POC_PRE_EMPTIVE;
            case CallPriority.COMMON:
            case CallPriority.ENVIRONMENT:
                return POC_NORMAL;
            case CallPriority.COMMON_LEVEL1:
                return POC_NORMAL_LEVEL1;
            case CallPriority.COMMON_LEVEL2:
                return POC_NORMAL_LEVEL2;
            case CallPriority.COMMON_LEVEL3:
                return POC_NORMAL_LEVEL3;
            case CallPriority.COMMON_LEVEL4:
                return POC_NORMAL_LEVEL4;
            case CallPriority.COMMON_LEVEL5:
                return POC_NORMAL_LEVEL5;
            // Any unmapped priority yields -1, which getMaxDevicePriority also uses for no active
            // call.
            default:
                return -1;
        }
    }

    /**
     * Reverse mapping covers only the three base device priorities; levels 3 to 7 and any other
     * value return 0.
     */
    @Override
    public int getPocPriority(int devicePriority) {
        switch (devicePriority) {
            case POC_NORMAL:
                return CallPriority.COMMON;
            case POC_PRE_EMPTIVE:
                return CallPriority.ADVANCE;
            case POC_EMERGENCY:
                return CallPriority.EMERGENCY;
            default:
                return 0;
        }
    }

    /**
     * Forwards the calling contact to the device API unchanged.
     */
    @Override
    public void setCallingContactName(String contactName, String callId, int property) {
        mManager.setPocCallingContact(contactName, callId, property);
    }

    /**
     * Forwards the default contact name to the device API.
     */
    @Override
    public void setDefaultContactName(String name) {
        mManager.setPocContactName(name);
    }

    /**
     * PoC connected and disconnected set the device registration status to true and false.
     */
    @Override
    public void notifyPocConnected() {
        mManager.setRegisterStatus(true);
    }

    @Override
    public void notifyPocDisconnected() {
        mManager.setRegisterStatus(false);
    }
}
