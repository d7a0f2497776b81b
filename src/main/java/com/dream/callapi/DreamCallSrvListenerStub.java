/*
 * Receives service callbacks over Binder and hands them to registered app listeners on the main
 * thread. Each callback packs its arguments into a Message and posts it to a Handler bound to the
 * main Looper. Booleans travel as arg1 set to 1 or 0, and ints travel as arg1 and arg2.
 * handleMessage, the Handler's callback, decodes the event code and calls every listener in one or
 * both lists. Both lists are plain ArrayLists, used by the registration methods and by
 * handleMessage with no locking.
 */
package com.dream.callapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dream.call.event.CallEvent;
import com.dream.call.listener.DreamPhoneStateListener;
import com.dream.call.param.dsp.PhysicalPttListener;

import java.util.ArrayList;

public class DreamCallSrvListenerStub extends IPocCallSrvListener.Stub implements Handler.Callback {
    private static final String TAG = DreamCallSrvListenerStub.class.getSimpleName();

    /**
     * Key code compared with msg.arg2 on extra top-button events; any other key code makes
     * isNotTop true.
     */
    private final int EXTRA_KEY_TOP = 94;

    /**
     * Listeners that receive every dispatched event. Add skips duplicates by equals, so each
     * registered instance is called once per event.
     */
    private ArrayList<DreamPhoneStateListener> mDreamPhoneStateListener;

    /**
     * Listeners called only for physical PTT events, after all the phone-state listeners have run.
     */
    private ArrayList<PhysicalPttListener> mPhysicalPttListeners;

    private Handler mMsgHandler;

    public DreamCallSrvListenerStub() {
        mDreamPhoneStateListener = new ArrayList<DreamPhoneStateListener>();
        mPhysicalPttListeners = new ArrayList<PhysicalPttListener>();
        // The main Looper makes every dispatch run on the UI thread, whichever Binder thread
        // delivered the callback. Passing this as the Callback sends each message to
        // handleMessage.
        mMsgHandler = new Handler(Looper.getMainLooper(), this);
    }

    public void addDreamPhoneStateListener(DreamPhoneStateListener lis) {
        // contains compares with equals, so registering the same listener twice has no effect.
        if (!mDreamPhoneStateListener.contains(lis)) {
            mDreamPhoneStateListener.add(lis);
        }
    }

    public void removeDreamPhoneStateListener(DreamPhoneStateListener lis) {
        // Removing a listener that was never added leaves the list unchanged.
        mDreamPhoneStateListener.remove(lis);
    }

    public void addPhysicalPttListener(PhysicalPttListener l) {
        if (!mPhysicalPttListeners.contains(l)) {
            mPhysicalPttListeners.add(l);
        }
    }

    public void removePhysicalPttListener(PhysicalPttListener l) {
        mPhysicalPttListeners.remove(l);
    }

    @Override
    public void onChannelButtonChanged(boolean isChannelBtnDown) {
        // Runs on a Binder thread. obtainMessage takes a pooled Message, and the boolean is
        // encoded as 1 for true and 0 for false.
        Message msg = mMsgHandler.obtainMessage(CallEvent.DSP_onChannelKey);
        msg.arg1 = isChannelBtnDown ? 1 : 0;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void onCallEnd() {
        Message msg = mMsgHandler.obtainMessage(CallEvent.DRM_CALL_SEVICE_onCallEnd);
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void onIncomingCall() {
        // An incoming call is posted under the call-list event code, which handleMessage maps back
        // to onIncomingCall.
        Message msg = mMsgHandler.obtainMessage(CallEvent.DRM_CALL_SEVICE_onCallListChangeonAddToCallList);
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void onPtt(boolean isDown) {
        Message msg = mMsgHandler.obtainMessage(CallEvent.DSP_onPhysicalPtt);
        msg.arg1 = isDown ? 1 : 0;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void onTopButton(int event) {
        Message msg = mMsgHandler.obtainMessage(CallEvent.DSP_onTopButton);
        // The raw event code is passed through unchanged; handleMessage decodes the values 0 to 3.
        msg.arg1 = event;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void onExtraTopButton(int event, int key) {
        Message msg = mMsgHandler.obtainMessage(CallEvent.DSP_onExtraTopButton);
        msg.arg1 = event;
        // arg2 carries the key code that handleMessage compares with EXTRA_KEY_TOP.
        msg.arg2 = key;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public void onRssiChanged(int level) {
        Message msg = mMsgHandler.obtainMessage(CallEvent.DRM_CALL_SEVICE_onNBRssiChange);
        msg.arg1 = level;
        mMsgHandler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.d(TAG, "SDK handleMessage, what=" + msg.what + ", arg1=" + msg.arg1 + ", arg2=" + msg.arg2
                + ", obj=" + msg.obj);
        // An exception from a listener is caught and printed. It stops the remaining listeners for
        // that one event but never reaches the Looper.
        try {
            switch (msg.what) {
                case CallEvent.DRM_CALL_SEVICE_onCallEnd:
                    for (DreamPhoneStateListener lis : mDreamPhoneStateListener) {
                        lis.onCallEnd();
                    }
                    break;
                case CallEvent.DRM_CALL_SEVICE_onCallListChangeonAddToCallList:
                    for (DreamPhoneStateListener lis : mDreamPhoneStateListener) {
                        // Each listener gets onIncomingCall and then hangUp, in that order, before
                        // the next listener is called.
                        lis.onIncomingCall();
                        lis.hangUp();
                    }
                    break;
                case CallEvent.DSP_onPhysicalPtt:
                    for (DreamPhoneStateListener lis : mDreamPhoneStateListener) {
                        // arg1 == 1 turns the packed int back into a boolean; any other value
                        // reads as false.
                        lis.onPTT(msg.arg1 == 1);
                    }
                    for (PhysicalPttListener l : mPhysicalPttListeners) {
                        l.onPhysicalPtt(msg.arg1 == 1);
                    }
                    break;
                case CallEvent.DSP_onChannelKey:
                    for (DreamPhoneStateListener lis : mDreamPhoneStateListener) {
                        lis.onChannelButtonChanged(msg.arg1 == 1);
                    }
                    break;
                case CallEvent.DSP_onTopButton:
                    for (DreamPhoneStateListener lis : mDreamPhoneStateListener) {
                        // 0 calls onTopButtonShortClick and then onTopButton(false). 1 calls
                        // onTopButton(true), 2 calls onTopButtonLongClick and 3 calls
                        // onTopButton(false) alone. Any other value does nothing.
                        switch (msg.arg1) {
                            case 0:
                                lis.onTopButtonShortClick();
                                lis.onTopButton(false);
                                break;
                            case 1:
                                lis.onTopButton(true);
                                break;
                            case 2:
                                lis.onTopButtonLongClick();
                                break;
                            case 3:
                                lis.onTopButton(false);
                                break;

                            default:
                                break;
                        }
                    }
                    break;
                case CallEvent.DSP_onExtraTopButton:
                    // Computed once per message and passed to every callback below. For example,
                    // arg2 equal to EXTRA_KEY_TOP gives false, and any other key code gives true.
                    boolean isNotTop = (msg.arg2 != EXTRA_KEY_TOP);
                    for (DreamPhoneStateListener lis : mDreamPhoneStateListener) {
                        // Uses the same 0 to 3 mapping as the top button, with isNotTop added to
                        // each call.
                        switch (msg.arg1) {
                            case 0:
                                lis.onExtraTopButtonShortClick(isNotTop);
                                lis.onExtraTopButton(false, isNotTop);
                                break;
                            case 1:
                                lis.onExtraTopButton(true, isNotTop);
                                break;
                            case 2:
                                lis.onExtraTopButtonLongClick(isNotTop);
                                break;
                            case 3:
                                lis.onExtraTopButton(false, isNotTop);
                                break;
                            default:
                                break;
                        }
                    }

                    break;
                case CallEvent.DRM_CALL_SEVICE_onNBRssiChange:
                    for (DreamPhoneStateListener lis : mDreamPhoneStateListener) {
                        lis.onNBRssiChange(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true marks every message as handled, unknown codes included, so the Handler's
        // own handleMessage never runs.
        return true;
    }
}
