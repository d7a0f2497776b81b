/*
 * Drives the LED on PDC550 hardware by calling the CommonManager method HRCPP_Control_LED through
 * ClassUtil reflection with seven int arguments. Vibration stays the inherited no-op.
 */
package com.dream.api.manager.common;

import android.content.Context;
import android.dsp.DspManager;
import android.dsp.common.CommonManager;

import com.dream.api.manager.SDKManager;
import com.dream.api.utils.ClassUtil;
import com.dream.api.utils.LogUtil;

class LedVibrationManagerImpl_PDC550 extends LedVibrationManagerImpl_Default {
    private DspManager mDspManager;
    private CommonManager mCommonManager;
    public Context mContext;

    public LedVibrationManagerImpl_PDC550() {
        mContext = SDKManager.getApplicationContext();
        mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        mCommonManager = mDspManager.getCommonManager();
    }

    @Override
    public void controlLED(int ledType, int color, int mode, int period, int frequency, int on, int durations) {
        try {
            Object pciRet = ClassUtil.reflectMethod(mCommonManager, "HRCPP_Control_LED",
                    new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class},
                    new Object[]{ledType, color, mode, period, frequency, on, durations});

            LogUtil.d("controlLED: result " + pciRet);
        } catch (NoSuchMethodException e) {
            LogUtil.e("NoSuchMethodError: " + e.getMessage());
        }
    }
}
