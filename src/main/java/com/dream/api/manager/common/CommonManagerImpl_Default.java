/*
 * Default common manager for devices without richer support. Most getters build a new default
 * implementation on every call. Device and battery managers are cached as ProxyFactory proxies
 * using double-checked locking. The public fields hold cached instances that subclasses fill
 * through their own getter overrides. For lone worker, mandown and side key it returns anonymous
 * subclasses whose broadcast hooks are empty, so they register no actions and ignore intents.
 */
package com.dream.api.manager.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dream.api.infc.AccessoryManager;
import com.dream.api.infc.BatteryManager;
import com.dream.api.infc.CommonManager;
import com.dream.api.infc.DeviceManager;
import com.dream.api.infc.LedVibrationManager;
import com.dream.api.infc.LoneWorkerManager;
import com.dream.api.infc.MandownManager;
import com.dream.api.infc.MdmManger;
import com.dream.api.infc.RadioManager;
import com.dream.api.infc.SettingManager;
import com.dream.api.infc.SideKeyManager;
import com.dream.api.infc.TFCardManager;
import com.dream.api.infc.WidgetKeyManager;
import com.dream.api.utils.ProxyFactory;

class CommonManagerImpl_Default implements CommonManager {

    /**
     * Public and null until a getter caches into them; subclasses read and write these directly.
     */
    public TFCardManager mTFCardManager;
    public RadioManager mRadioManager;
    public SettingManager mSettingManager;
    public com.dream.api.infc.SecurityManager mSecurityManager;
    public AccessoryManager mAccessoryManager;
    public DeviceManager mDeviceManager;
    public LoneWorkerManager mLoneWorkerManager;
    public MandownManager mandownManager;
    public SideKeyManager mSideKeyManager;
    public LedVibrationManager mLedVibrationManager;
    public MdmManger mMdmManger;
    public BatteryManager mBatteryManager;

    @Override
    public TFCardManager getTFCardManager() {
        // A new object on each call, so nothing set on one result is seen through another.
        return new TFCardManagerImpl_Default();
    }

    public CommonManagerImpl_Default() {
    }

    @Override
    public WidgetKeyManager getWidgetKeyManager() {
        return new WidgetKeyManagerImpl_Default();
    }

    @Override
    public RadioManager getRadioManager() {
        return new RadioManagerImpl_Default();
    }

    @Override
    public SettingManager getSettingManager() {
        return new SettingManagerImpl_Default();
    }

    @Override
    public com.dream.api.infc.SecurityManager getSecurityManager() {
        return new SecurityManagerImpl_Default();
    }

    @Override
    public AccessoryManager getAccessoryManager() {
        return new AccessoryManagerImpl_Default();
    }

    @Override
    public DeviceManager getDeviceManager() {
        // Cached after the first call, so every caller shares one device manager proxy.
        if (mDeviceManager == null) synchronized (DeviceManager.class) {
            if (mDeviceManager == null)
                mDeviceManager = ProxyFactory.newInstance().getProxyManager(new DeviceManagerImpl_Default(), DeviceManager.class);
        }
        return mDeviceManager;
    }

    @Override
    public LoneWorkerManager getLoneWorkerManager() {
        // Both broadcast hooks are emptied, so this manager adds no intent actions and reacts to
        // no broadcast.
        LoneWorkerManagerImpl_Default loneWorkerManagerImpl_default = new LoneWorkerManagerImpl_Default() {
            @Override
            public void onAnalysisBroadcast(Context context, Intent intent) {
            }

            @Override
            public void addAction(IntentFilter intentFilter) {
            }
        };
        return loneWorkerManagerImpl_default;
    }

    @Override
    public MandownManager getMandownManager() {
        // Same pattern as above: empty hooks give a mandown manager that never listens to
        // broadcasts.
        return new MandownManagerImpl_Default() {
            @Override
            public void addAction(IntentFilter intentFilter) {

            }

            @Override
            public void onAnalysisBroadcast(Context context, Intent intent) {

            }
        };
    }

    @Override
    public SideKeyManager getSideKeyManager() {
        return new SideKeyManagerImpl_Default() {
            @Override
            public void addAction(IntentFilter intentFilter) {

            }

            @Override
            public void dealReceiveData(Intent intent) {

            }
        };
    }

    @Override
    public LedVibrationManager getLedVibrationManager() {
        return new LedVibrationManagerImpl_Default();
    }

    @Override
    public MdmManger getMdmManger() {
        return new MdmMangerImpl_Default();
    }

    @Override
    public BatteryManager getBatteryManager() {
        // Cached so all callers share one battery manager, and with it its single stored listener
        // and receiver.
        if (mBatteryManager == null) synchronized (BatteryManager.class) {
            if (mBatteryManager == null)
                mBatteryManager = ProxyFactory.newInstance().getProxyManager(new BatteryManagerImpl(), BatteryManager.class);
        }
        return mBatteryManager;
    }
}
