/*
 * Adds a device-specific LED and vibration manager on top of the business tier. It is created once
 * through ProxyFactory under a class lock and cached in the inherited field; every other getter
 * comes from CommonManagerImpl_Business.
 */
package com.dream.api.manager.common;

import android.annotation.SuppressLint;

import com.dream.api.infc.LedVibrationManager;
import com.dream.api.utils.ProxyFactory;

@SuppressLint("WrongConstant")
class CommonManagerImpl_PDC550 extends CommonManagerImpl_Business {

    public CommonManagerImpl_PDC550() {
    }

    @Override
    public LedVibrationManager getLedVibrationManager() {
        if (mLedVibrationManager == null) synchronized (LedVibrationManager.class) {
            if (mLedVibrationManager == null)
                mLedVibrationManager = ProxyFactory.newInstance().getProxyManager(new LedVibrationManagerImpl_PDC550(), LedVibrationManager.class);
        }
        return mLedVibrationManager;
    }
}
