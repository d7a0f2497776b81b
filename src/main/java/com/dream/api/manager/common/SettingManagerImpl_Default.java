/*
 * Supplies a no-op SettingManager. Every getter returns a fixed empty value (null, false or -1),
 * and every setter and request returns without acting, so callers still get a usable object.
 */
package com.dream.api.manager.common;

import com.dream.api.infc.GetRadioInfoListener;
import com.dream.api.infc.SettingManager;

class SettingManagerImpl_Default implements SettingManager {
    public SettingManagerImpl_Default() {
    }

    @Override
    @Deprecated
    public byte[] getEsnNumber() {
        return null;
    }

    @Override
    public String getRadioAlias() {
        return null;
    }

    /**
     * The listener is never called, so a caller waiting for a radio information reply here gets no
     * answer.
     */
    @Override
    public void getRadioInformation(int operate, GetRadioInfoListener listener) {
    }


    @Override
    public void setBackHomeFeature(boolean enable, String alias, String callId) {
    }

    @Override
    public void setRadioBackgroundWaterMark(int size, int top, float alpha, int color, String text) {
    }

    @Override
    public boolean getNBNetworkEnable() {
        return false;
    }
    @Override
    public int getSceneMode() {
        return -1;
    }

    @Override
    public void sendWBCallStatus(int isWBCall, int state, int isDoubleWatchCall, int isDispatcherCall, String uid, String deviceID) {
    }

}
