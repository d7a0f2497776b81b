/*
 * Relays call-related callbacks that arrive through the IDrmCallListener binder stub to in-process
 * listeners on the main thread. Each incoming callback packs its arguments into a Message and
 * posts it to a Handler bound to the main looper: ints go in arg1/arg2, a single object goes in
 * obj, and the four UI-mode values go in a Bundle, all tagged with an event code. handleMessage
 * then switches on that code and calls the matching method on every listener registered for that
 * category. The shared state is seven listener lists, one per category, which the add and remove
 * methods edit from any thread while dispatch iterates them.
 */
package com.dream.calljar.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dream.calljar.bean.Call;
import com.dream.calljar.bean.EmgAlarm;
import com.dream.calljar.bean.IDmrCCall;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implementing Handler.Callback lets the same object that receives the binder calls also consume
 * the messages it posts. Each instance owns one main-thread handler and its own seven listener
 * lists.
 */
public class DrmCallListenerStub extends IDrmCallListener.Stub implements Handler.Callback {

    private final String tag = DrmCallListenerStub.class.getSimpleName();

    /**
     * Each constant is a distinct Message.what value from 0x01 to 0x11. The posting method for a
     * callback and its case in handleMessage must use the same constant, and a new callback needs
     * a new unused code plus both halves.
     */
    private final int EVENT_audiomode_onAudioModeChanged = 0X01;
    private final int EVENT_audiomode_onAudioModeListChanged = 0X02;
    private final int EVENT_calllist_onAddNewCallIntoList = 0X03;
    private final int EVENT_calllist_onRemoveExistCallFromList = 0X04;
    private final int EVENT_calllist_onUpdataExistCallInList = 0X05;
    private final int EVENT_dmrc_onAnalogEmergencyCallStatusChanged = 0X06;
    private final int EVENT_dmrc_onAnalogNormalCallStatusChanged = 0X07;
    private final int EVENT_dmrc_onDigitalCallStatusChanged = 0X08;
    private final int EVENT_emgalarm_onAddOutgoingEmgAlarm = 0X09;
    private final int EVENT_emgalarm_onAddReceiveEmgAlarm = 0X0a;
    private final int EVENT_emgalarm_onRemoveOutgoingEmgAlarm = 0X0b;
    private final int EVENT_emgalarm_onRemoveReceiveEmgAlarm = 0X0c;
    private final int EVENT_emgalarm_onUpdataExistReceiveEmgAlarm = 0X0d;
    private final int EVENT_emgalarm_onUpdataOutgoingEmgAlarm = 0X0e;
    private final int EVENT_ptt_onPttEvent = 0X0f;
    private final int EVENT_ptt_onPttStatus = 0X10;
    private final int EVENT_uimode_onUiModeChange = 0X11;

    /**
     * Assigned once in the constructor. Messages obtained from it carry it as their target, so
     * sendMessage brings them back to handleMessage on the main looper.
     */
    private Handler mMsgHandler;
    /**
     * Copy-on-write lists let registration happen on any thread while the main thread iterates.
     * Each for loop walks the array that existed when it began, so a listener added or removed
     * during a dispatch only takes part from the next message on.
     */
    private List<IDmrCListener> mDmrCListeners = new CopyOnWriteArrayList<IDmrCListener>();
    private List<ICallListListener> mCallListListeners = new CopyOnWriteArrayList<ICallListListener>();
    private List<IUiModeListener> mUiModeListeners = new CopyOnWriteArrayList<IUiModeListener>();
    private List<IEmgAlarmListener> mEmgAlarmListeners = new CopyOnWriteArrayList<IEmgAlarmListener>();
    private List<IPttEventListener> mPttEventListeners = new CopyOnWriteArrayList<IPttEventListener>();
    private List<IPttStatusListener> mPttStatusListeners = new CopyOnWriteArrayList<IPttStatusListener>();
    private List<IAudioModeListener> mAudioModeListeners = new CopyOnWriteArrayList<IAudioModeListener>();

    public DrmCallListenerStub() {
        // Binder callbacks are re-posted so listeners are notified on the main thread
        mMsgHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Logs every message at debug level before dispatch, including its what code and
        // arguments.
        Log.d(tag, "handleMessage" + msg);

        // A what value that matches no case notifies nobody and still reaches the return true
        // below.
        switch (msg.what) {
            case EVENT_audiomode_onAudioModeChanged: {
                // arg1 holds the id passed to audiomode_onAudioModeChanged. An int needs no boxing
                // or cast.
                for (IAudioModeListener audioModeListener : mAudioModeListeners) {
                    audioModeListener.onAudioModeChanged(msg.arg1);
                }
                break;
            }
            case EVENT_audiomode_onAudioModeListChanged: {
                for (IAudioModeListener audioModeListener : mAudioModeListeners) {
                    // The cast recovers the array stored in obj. Every listener receives the same
                    // array reference, so a change one listener makes is seen by the listeners
                    // after it.
                    audioModeListener.onAudioModeListChanged((int[]) msg.obj);
                }
                break;

            }
            case EVENT_calllist_onAddNewCallIntoList: {
                // The same Call instance from obj is handed to each call-list listener in turn.
                // The add, remove and update cases differ only in the listener method called.
                for (ICallListListener callListListener : mCallListListeners) {
                    callListListener.onAddNewCallIntoList((Call) msg.obj);
                }
                break;
            }
            case EVENT_calllist_onRemoveExistCallFromList: {
                for (ICallListListener callListListener : mCallListListeners) {
                    callListListener.onRemoveExistCallFromList((Call) msg.obj);
                }
                break;
            }
            case EVENT_calllist_onUpdataExistCallInList: {
                for (ICallListListener callListListener : mCallListListeners) {
                    callListListener.onUpdataExistCallInList((Call) msg.obj);
                }
                break;
            }
            case EVENT_dmrc_onAnalogEmergencyCallStatusChanged: {
                // The three DmrC cases share mDmrCListeners and differ only in which status method
                // is called with the IDmrCCall from obj.
                for (IDmrCListener dmrcListener : mDmrCListeners) {
                    dmrcListener.onAnalogEmergencyCallStatusChanged((IDmrCCall) msg.obj);
                }
                break;
            }
            case EVENT_dmrc_onAnalogNormalCallStatusChanged: {
                for (IDmrCListener dmrcListener : mDmrCListeners) {
                    dmrcListener.onAnalogNormalCallStatusChanged((IDmrCCall) msg.obj);
                }
                break;

            }
            case EVENT_dmrc_onDigitalCallStatusChanged: {
                for (IDmrCListener dmrcListener : mDmrCListeners) {
                    dmrcListener.onDigitalCallStatusChanged((IDmrCCall) msg.obj);
                }
                break;
            }
            case EVENT_emgalarm_onAddOutgoingEmgAlarm: {
                // All six alarm cases below notify the same mEmgAlarmListeners list. They pass
                // along the one EmgAlarm placed in obj by the matching emgalarm_ method.
                for (IEmgAlarmListener dmrcListener : mEmgAlarmListeners) {
                    dmrcListener.onAddOutgoingEmgAlarm((EmgAlarm) msg.obj);
                }
                break;
            }
            case EVENT_emgalarm_onAddReceiveEmgAlarm: {
                for (IEmgAlarmListener emgAlarmListener : mEmgAlarmListeners) {
                    emgAlarmListener.onAddReceiveEmgAlarm((EmgAlarm) msg.obj);
                }
                break;

            }
            case EVENT_emgalarm_onRemoveOutgoingEmgAlarm: {
                for (IEmgAlarmListener emgAlarmListener : mEmgAlarmListeners) {
                    emgAlarmListener.onRemoveOutgoingEmgAlarm((EmgAlarm) msg.obj);
                }
                break;
            }
            case EVENT_emgalarm_onRemoveReceiveEmgAlarm: {
                for (IEmgAlarmListener emgAlarmListener : mEmgAlarmListeners) {
                    emgAlarmListener.onRemoveReceiveEmgAlarm((EmgAlarm) msg.obj);
                }
                break;
            }
            case EVENT_emgalarm_onUpdataExistReceiveEmgAlarm: {
                for (IEmgAlarmListener emgAlarmListener : mEmgAlarmListeners) {
                    emgAlarmListener.onUpdataExistReceiveEmgAlarm((EmgAlarm) msg.obj);
                }
                break;
            }
            case EVENT_emgalarm_onUpdataOutgoingEmgAlarm: {
                for (IEmgAlarmListener emgAlarmListener : mEmgAlarmListeners) {
                    emgAlarmListener.onUpdataOutgoingEmgAlarm((EmgAlarm) msg.obj);
                }
                break;
            }
            case EVENT_ptt_onPttEvent: {
                for (IPttEventListener pttEventListener : mPttEventListeners) {
                    // arg1 is the event and arg2 the status, in the same order ptt_onPttEvent
                    // stored them.
                    pttEventListener.onPttEvent(msg.arg1, msg.arg2);
                }
                break;
            }
            case EVENT_ptt_onPttStatus: {
                // Same arg1/arg2 layout as the PTT event case. The separate code routes it to
                // status listeners instead.
                for (IPttStatusListener pttStatusListener : mPttStatusListeners) {
                    pttStatusListener.onPttStatus(msg.arg1, msg.arg2);
                }
                break;
            }
            case EVENT_uimode_onUiModeChange: {
                // These keys must match the ones written in uimode_onUiModeChange, where "newMode"
                // holds the mode parameter. A key with no entry would give null from getString and
                // 0 from getInt.
                Bundle data = msg.getData();
                for (IUiModeListener uiModeListener : mUiModeListeners) {
                    uiModeListener.onUiModeChange(
                            data.getString("operationId"),
                            data.getString("callId"),
                            data.getInt("oldMode"),
                            data.getInt("newMode")
                    );
                }
                break;
            }
        }

        // Returning true marks the message as consumed, so the Handler does not fall back to its
        // own handleMessage.
        return true;
    }


    @Override
    public void audiomode_onAudioModeChanged(int newid) {
        // obtainMessage reuses a pooled Message with what and target already set. sendMessage
        // queues it for the current time, so listeners see callbacks in the order their
        // sendMessage calls ran.
        Message msg = mMsgHandler.obtainMessage(EVENT_audiomode_onAudioModeChanged);
        msg.arg1 = newid;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void audiomode_onAudioModeListChanged(int[] ids) {
        Message msg = mMsgHandler.obtainMessage(EVENT_audiomode_onAudioModeListChanged);
        // The array reference itself goes into obj. It is not copied before dispatch on the main
        // thread.
        msg.obj = ids;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void calllist_onAddNewCallIntoList(Call call) {
        Message msg = mMsgHandler.obtainMessage(EVENT_calllist_onAddNewCallIntoList);
        // The Call object rides in obj unchanged until handleMessage casts it back.
        msg.obj = call;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void calllist_onRemoveExistCallFromList(Call call) {
        Message msg = mMsgHandler.obtainMessage(EVENT_calllist_onRemoveExistCallFromList);
        msg.obj = call;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void calllist_onUpdataExistCallInList(Call call) {
        Message msg = mMsgHandler.obtainMessage(EVENT_calllist_onUpdataExistCallInList);
        msg.obj = call;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void dmrc_onAnalogEmergencyCallStatusChanged(IDmrCCall call) {
        // Each DmrC callback differs from the others only by its event code.
        Message msg = mMsgHandler.obtainMessage(EVENT_dmrc_onAnalogEmergencyCallStatusChanged);
        msg.obj = call;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void dmrc_onAnalogNormalCallStatusChanged(IDmrCCall call) {
        Message msg = mMsgHandler.obtainMessage(EVENT_dmrc_onAnalogNormalCallStatusChanged);
        msg.obj = call;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void dmrc_onDigitalCallStatusChanged(IDmrCCall call) {
        Message msg = mMsgHandler.obtainMessage(EVENT_dmrc_onDigitalCallStatusChanged);
        msg.obj = call;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void emgalarm_onAddOutgoingEmgAlarm(EmgAlarm alarm) {
        // The alarm callbacks all share this shape: event code plus the EmgAlarm in obj.
        Message msg = mMsgHandler.obtainMessage(EVENT_emgalarm_onAddOutgoingEmgAlarm);
        msg.obj = alarm;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void emgalarm_onAddReceiveEmgAlarm(EmgAlarm alarm) {
        Message msg = mMsgHandler.obtainMessage(EVENT_emgalarm_onAddReceiveEmgAlarm);
        msg.obj = alarm;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void emgalarm_onRemoveOutgoingEmgAlarm(EmgAlarm alarm) {
        Message msg = mMsgHandler.obtainMessage(EVENT_emgalarm_onRemoveOutgoingEmgAlarm);
        msg.obj = alarm;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void emgalarm_onRemoveReceiveEmgAlarm(EmgAlarm alarm) {
        Message msg = mMsgHandler.obtainMessage(EVENT_emgalarm_onRemoveReceiveEmgAlarm);
        msg.obj = alarm;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void emgalarm_onUpdataExistReceiveEmgAlarm(EmgAlarm alarm) {
        Message msg = mMsgHandler.obtainMessage(EVENT_emgalarm_onUpdataExistReceiveEmgAlarm);
        msg.obj = alarm;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void emgalarm_onUpdataOutgoingEmgAlarm(EmgAlarm alarm) {
        Message msg = mMsgHandler.obtainMessage(EVENT_emgalarm_onUpdataOutgoingEmgAlarm);
        msg.obj = alarm;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void ptt_onPttEvent(int event, int status) {
        // Both ints fit in arg1 and arg2, so no Bundle or object is needed.
        Message msg = mMsgHandler.obtainMessage(EVENT_ptt_onPttEvent);
        msg.arg1 = event;
        msg.arg2 = status;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void ptt_onPttStatus(int event, int status) {
        // Identical packing to ptt_onPttEvent. Only the event code tells the two apart in
        // handleMessage.
        Message msg = mMsgHandler.obtainMessage(EVENT_ptt_onPttStatus);
        msg.arg1 = event;
        msg.arg2 = status;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void uimode_onUiModeChange(String operationId, String callId, int oldMode, int mode) {
        Message msg = mMsgHandler.obtainMessage(EVENT_uimode_onUiModeChange);
        // Four values exceed what arg1, arg2 and obj can carry, so they travel in a Bundle
        // attached with setData.
        Bundle data = new Bundle();
        data.putString("operationId", operationId);
        data.putString("callId", callId);
        data.putInt("oldMode", oldMode);
        data.putInt("newMode", mode);
        msg.setData(data);
        mMsgHandler.sendMessage(msg);
    }

    /**
     * contains uses equals, so registering the same listener twice keeps one entry and it is
     * notified once per event. The same rule applies to every add method below.
     */
    public void addDmrCListener(IDmrCListener listener) {
        if (!mDmrCListeners.contains(listener)) {
            mDmrCListeners.add(listener);
        }
    }

    public void addCallListListener(ICallListListener listener) {
        if (!mCallListListeners.contains(listener)) {
            mCallListListeners.add(listener);
        }
    }

    public void addUiModeListener(IUiModeListener listener) {
        if (!mUiModeListeners.contains(listener)) {
            mUiModeListeners.add(listener);
        }
    }

    public void addEmgAlarmListener(IEmgAlarmListener emgAlarmListener) {
        if (!mEmgAlarmListeners.contains(emgAlarmListener)) {
            mEmgAlarmListeners.add(emgAlarmListener);
        }
    }

    public void addPttEventListener(IPttEventListener pttEventListener) {
        if (!mPttEventListeners.contains(pttEventListener)) {
            mPttEventListeners.add(pttEventListener);
        }
    }

    public void addPttStatusListener(IPttStatusListener pttStatusListener) {
        if (!mPttStatusListeners.contains(pttStatusListener)) {
            mPttStatusListeners.add(pttStatusListener);
        }
    }

    public void addAudioModeListener(IAudioModeListener audioModeListener) {
        if (!mAudioModeListeners.contains(audioModeListener)) {
            mAudioModeListeners.add(audioModeListener);
        }
    }


    /**
     * Removes the first equal entry and does nothing if the listener is absent. Because adds never
     * insert duplicates, one call fully unregisters a listener.
     */
    public void removeDmrCListener(IDmrCListener listener) {
        mDmrCListeners.remove(listener);
    }

    public void removeCallListListener(ICallListListener listener) {
        mCallListListeners.remove(listener);
    }

    public void removeUiModeListener(IUiModeListener listener) {
        mUiModeListeners.remove(listener);
    }

    public void removeEmgAlarmListener(IEmgAlarmListener emgAlarmListener) {
        mEmgAlarmListeners.remove(emgAlarmListener);
    }

    public void removePttEventListener(IPttEventListener pttEventListener) {
        mPttEventListeners.remove(pttEventListener);
    }

    public void removePttStatusListener(IPttStatusListener pttStatusListener) {
        mPttStatusListeners.remove(pttStatusListener);
    }

    /**
     * The removal is seen by the next dispatch. A loop already running keeps its old snapshot and
     * may still call this listener once.
     */
    public void removeAudioModeListener(IAudioModeListener audioModeListener) {
        mAudioModeListeners.remove(audioModeListener);
    }
}
