/*
 * Reports the device type from the DSP service looked up in the constructor, or -1 when that
 * service is absent; everything else is inherited from the default implementation.
 */
package com.dream.api.manager.common;

import android.dsp.proxy.DspManager;

class DeviceManagerImpl_NB extends DeviceManagerImpl_Default{
    private DspManager mDspManager;
    public DeviceManagerImpl_NB(){
        mDspManager = (DspManager)mContext.getSystemService("dsp_service");
    }

    /**
     * 获取当前设备型号
     */
    @Override
    public int getDeviceType() {
        return mDspManager!=null?mDspManager.getDspType():-1;
    }
}
