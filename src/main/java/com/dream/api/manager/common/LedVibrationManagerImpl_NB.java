/*
 * Forwards LED and vibration commands to the DSP service's CommonManager and logs the asynchronous
 * reply to each. A control call first registers a receiver for its reply action if none is
 * pending, then sends the command. The receiver logs the result extra, unregisters itself and
 * clears its field, so the next call registers again. The constructor calls getCommonManager on
 * the dsp_service result directly, so that service must exist.
 */
package com.dream.api.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.proxy.CommonManager;
import android.dsp.proxy.DspManager;

import com.dream.api.manager.SDKManager;
import com.dream.api.utils.LogUtil;

class LedVibrationManagerImpl_NB extends LedVibrationManagerImpl_Default {
    private DspManager mDspManager;
    private CommonManager mCommonManager;
    public Context mContext;
    /**
     * Non-null only while an LED reply is awaited; controlLED sets it and LedReceiver clears it.
     */
    private LedReceiver mLedReceiver = null;
    private VibrationReceiver mVibrationReceiver = null;
    public LedVibrationManagerImpl_NB(){
        mContext = SDKManager.getApplicationContext();
        mDspManager = (DspManager)mContext.getSystemService("dsp_service");
        mCommonManager = mDspManager.getCommonManager();
    }

    @Override
    public void controlLED(int type, int fraping, int power, int round, int cycle, int color, int mode) {
        // The receiver is registered before the command is sent, so a fast reply is not missed.
        // Calls made before a reply arrives reuse the pending receiver, and it unregisters after
        // the first reply.
        if (mLedReceiver == null) {
            mLedReceiver = new LedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dream.action.common_led_reply");

            mContext.registerReceiver(mLedReceiver, intentFilter);
        }

        mCommonManager.sendControlLed(type, fraping, power, round, cycle, color);
    }

    @Override
    public void controlVibration(int type, int fraping, int power, int round, int cycle) {
        if (mVibrationReceiver == null) {
            mVibrationReceiver = new VibrationReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dream.action.common_vibration_reply");

            mContext.registerReceiver(mVibrationReceiver, intentFilter);
        }

        mCommonManager.sendControlVibration(type, fraping, power, round, cycle);
    }

    public class LedReceiver extends BroadcastReceiver {
        private LedReceiver() {}

        @Override
        public void onReceive(Context arg0, Intent intent){
            if (null != intent) {
                // A reply without a result extra is logged as -1.
                int result = intent.getIntExtra("result", -1);
                LogUtil.d("controlLED result: " + result);
            }
            // one-shot receiver: unregister after the first reply
            if (mLedReceiver != null) {
                mContext.unregisterReceiver(mLedReceiver);
                mLedReceiver = null;
            }
        }
    }

    public class VibrationReceiver extends BroadcastReceiver {
        private VibrationReceiver() {}

        @Override
        public void onReceive(Context arg0, Intent intent){
            if (null != intent) {
                int result = intent.getIntExtra("result", -1);
                LogUtil.d("VibrationReceiver result: " + result);
            }
            // Same one-shot teardown as LedReceiver, so the next controlVibration call registers
            // afresh.
            if (mVibrationReceiver != null) {
                mContext.unregisterReceiver(mVibrationReceiver);
                mVibrationReceiver = null;
            }
        }
    }
}
