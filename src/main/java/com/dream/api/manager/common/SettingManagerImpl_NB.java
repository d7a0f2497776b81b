/*
 * Exposes radio settings by forwarding most calls to the inherited mCommonManager, and two of them
 * to the "dream_interface_service" system service. Radio information is asynchronous.
 * getRadioInformation registers a one-shot broadcast receiver, stores the caller's listener and
 * sends the request. The receiver then hands the reply to that listener and unregisters itself, so
 * the next request registers again. mRadioInfoListener and mRadioInformationReceiver are the state
 * shared between the request and its reply.
 */
package com.dream.api.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dream.DreamInterfaceManager;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.infc.GetRadioInfoListener;
import com.dream.api.infc.SettingManager;
import com.dream.api.utils.LogUtil;

class SettingManagerImpl_NB extends BaseManagerImpl implements SettingManager {

    private RadioInformationReceiver mRadioInformationReceiver;

    public SettingManagerImpl_NB() {
    }

    @Override
    public void initManager() {
        initCommonManager();
    }

    /**
     * Holds only the latest listener: a second request before the reply replaces the first, and
     * the reply goes to whichever listener is stored when it arrives.
     */
    private GetRadioInfoListener mRadioInfoListener = null;
    private void initReceive() {
        // The null check keeps the receiver registered at most once while a reply is pending.
        if (mRadioInformationReceiver == null) {
            mRadioInformationReceiver = new RadioInformationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dream.action.common_get_radio_info_reply");
            mContext.registerReceiver(mRadioInformationReceiver, filter);
        }
    }

    public class RadioInformationReceiver extends BroadcastReceiver {
        private RadioInformationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent ||
                    null == mRadioInfoListener) {
                return;
            }
            // Missing extras default to -1 for the result and the operate code, and to null for
            // the version.
            int result = intent.getIntExtra("result", -1);
            int radioInformationCode = intent.getIntExtra("radio_info_reply_operate", -1);
            String radioVersion = intent.getStringExtra("radio_info_reply_version");
            mRadioInfoListener.onCallback(result, radioInformationCode, radioVersion);

            // The receiver only waits for a single reply
            if (mRadioInformationReceiver != null) {
                mContext.unregisterReceiver(mRadioInformationReceiver);
                mRadioInformationReceiver = null;
            }
        }
    }

    @Override
    @Deprecated
    public byte[] getEsnNumber() {
        // Any exception from the call is logged and turned into a null return.
        try {
            return mCommonManager.getESNNumber();
        } catch (Exception e) {
            LogUtil.e(new StringBuilder("getEsnNumber exception: ").append(e.getMessage()).toString());
            return null;
        }
    }

    @Override
    public String getRadioAlias() {
        return mCommonManager.getRadioAlias();
    }

    @Override
    public void getRadioInformation(int operate, GetRadioInfoListener listener) {
        // Accepted operate values are 0 through 12 inclusive. Outside that range the call logs,
        // returns and never calls the listener.
        if (operate < 0 || operate > 12) {
            LogUtil.e("addRadioInfoListener operate invalid parameter!");
            return;
        }
        // With a null listener nothing is registered or sent. Otherwise the receiver and listener
        // are in place before the request goes out.
        if (listener != null) {
            initReceive();
            mRadioInfoListener = listener;
            mCommonManager.getRadioInfomation(operate);
        }
    }

    @Override
    public void setBackHomeFeature(boolean enable, String alias, String callId) {
        ((DreamInterfaceManager)mContext.getSystemService("dream_interface_service")).setBackHomeFeature(enable, alias, callId);
    }

    @Override
    public void setRadioBackgroundWaterMark(int size, int top, float alpha, int color, String text) {
        ((DreamInterfaceManager)mContext.getSystemService("dream_interface_service")).setWaterMark(size, top, alpha, color, text);
    }

    @Override
    public boolean getNBNetworkEnable() {
        // Only the value 1 means enabled; 0 or any other number gives false.
        return mCommonManager.getNBNetworkEnable() == 1 ? true : false;
    }

    @Override
    public int getSceneMode() {
        return mCommonManager.getSceneMode();
    }


    @Override
    public void sendWBCallStatus(int isWBCall, int state, int isDoubleWatchCall, int isDispatcherCall, String uid, String deviceID) {
        mCommonManager.sendWBCallStatus(isWBCall, state, isDoubleWatchCall, isDispatcherCall, uid, deviceID);
    }

}
