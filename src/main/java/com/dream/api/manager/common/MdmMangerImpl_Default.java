/*
 * Fallback MDM implementation. It keeps the application context for subclasses and answers every
 * call with null or false, meaning not supported.
 */
package com.dream.api.manager.common;

import android.content.Context;

import com.dream.api.infc.MdmManger;
import com.dream.api.manager.SDKManager;

public class MdmMangerImpl_Default implements MdmManger {
    public Context mContext;
    public MdmMangerImpl_Default(){
        mContext = SDKManager.getApplicationContext();
    }

    @Override
    public String getPocConfigInfo() {
        return null;
    }

    @Override
    public String getMdmCPSParam(int switch_rf_lock) {
        return null;
    }

    @Override
    public boolean setPocConfigInfo(String param) {
        return false;
    }
}
