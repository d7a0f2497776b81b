/*
 * Fallback AccessoryManager whose methods all return without doing anything, so callers on devices
 * without accessory support get no data and no callbacks.
 */
package com.dream.api.manager.common;

import android.os.Looper;

import com.dream.api.infc.AccessoryListener;
import com.dream.api.infc.AccessoryManager;

class AccessoryManagerImpl_Default implements AccessoryManager {
    public AccessoryManagerImpl_Default() {
    }

    @Override
    public void accTransparentDataWithAP(int accessory, int dataType, byte[] dataPractl) {

    }

    @Override
    public void addAccessoryListener(AccessoryListener listener) {

    }

    @Override
    public void addAccessoryListener(AccessoryListener listener, Looper looper) {

    }

    @Override
    public void getCurrentAccType() {

    }

    @Override
    public void removeAccessoryListener(AccessoryListener listener) {

    }
}
