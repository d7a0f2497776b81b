/*
 * Stub radio manager for devices without radio support. getRssiValue and queryDisableStatus return
 * -1, and getFrequency and getDefaultGroupInfo return null. Every listener registration is
 * ignored, so registered listeners are never called. Callers must treat -1 as unavailable and
 * handle null results.
 */
package com.dream.api.manager.common;

import com.dream.api.bean.DefaultGroupInfo;
import com.dream.api.infc.DefaultGroupInfoListener;
import com.dream.api.infc.GroupInfoChangeListener;
import com.dream.api.infc.NetModeChangeListener;
import com.dream.api.infc.RadioCommonListener;
import com.dream.api.infc.RadioManDownListener;
import com.dream.api.infc.RadioManager;

import java.util.Map;

class RadioManagerImpl_Default implements RadioManager {

    @Override
    public Map getFrequency() {
        return null;
    }

    @Override
    public int getRssiValue(int type) {
        // -1 for every type value, including unknown ones.
        return -1;
    }

    /**
     * The listener is neither stored nor checked, so registering null or unregistering an unknown
     * listener has no effect.
     */
    @Override
    public void registerGroupInfoChangeListener(GroupInfoChangeListener listener) {

    }

    @Override
    public void unRegisterGroupInfoChangeListener(GroupInfoChangeListener listener) {

    }

    @Override
    public void registerRadioManagerListener(RadioCommonListener listener) {

    }

    @Override
    public void unRegisterRadioManagerListener(RadioCommonListener listener) {

    }

    @Override
    public void registerRadioManDownListener(RadioManDownListener listener) {

    }

    @Override
    public void unRegisterRadioManDownListener(RadioManDownListener listener) {

    }

    @Override
    public void registerNetModeChangeListener(NetModeChangeListener listener) {

    }

    @Override
    public void unRegisterNetModeChangeListener(NetModeChangeListener listener) {

    }

    @Override
    public void registerDefaultGroupInfoListener(DefaultGroupInfoListener listener) {

    }

    @Override
    public void unRegisterDefaultGroupInfoListener(DefaultGroupInfoListener listener) {

    }

    @Override
    public int queryDisableStatus() {
        // -1 marks the status as unavailable rather than an actual disable state.
        return -1;
    }

    @Override
    public DefaultGroupInfo getDefaultGroupInfo() {
        return null;
    }
}
