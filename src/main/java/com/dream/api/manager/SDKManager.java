/*
 * Static entry point that holds the application context and hands out lazily created manager
 * singletons. init must run before any manager is requested, because getApplicationContext throws
 * until it does and manager constructors read the context. Each getter uses double-checked locking
 * on a volatile field, locks on the manager interface's class object, and wraps the implementation
 * in a ProxyFactory proxy. The data, ENS and TFTSB managers are only created on supported device
 * models and throw SDKException on any other model.
 */
package com.dream.api.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dream.api.bean.SDKLogConfig;
import com.dream.api.infc.CallManager;
import com.dream.api.infc.CommonManager;
import com.dream.api.infc.ConfigManager;
import com.dream.api.infc.DataManager;
import com.dream.api.manager.data.DataManagerImpl;
import com.dream.api.manager.ens.EnsManager;
import com.dream.api.manager.ens.EnsManagerImpl;
import com.dream.api.manager.tftsb.TftsbManager;
import com.dream.api.manager.tftsb.TftsbManagerImpl;
import com.dream.api.utils.ClassUtil;
import com.dream.api.utils.LogUtil;
import com.dream.api.utils.PropUtil;
import com.dream.api.utils.ProxyFactory;
import com.dream.api.utils.SDKException;

public class SDKManager {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static volatile CallManager mCallManager;
    private static volatile CommonManager mCommonManager;
    private static volatile ConfigManager mConfigManager;
    private static volatile DataManager mDataManager;
    private static volatile EnsManager mEnsManager;
    private static volatile TftsbManager mTftsbManager;

    public static Context getApplicationContext() {
        if (mContext != null) {
            return mContext;
        }
        // Thrown on any access before init, which also stops every manager constructor that reads
        // the context.
        throw new SDKException("you must init SDK first");
    }

    public static CallManager getCallManager() {
        if (mCallManager == null) {
            // The second null check inside the lock keeps two racing threads from each creating a
            // proxy.
            synchronized (CallManager.class) {
                if (mCallManager == null) {
                    // The call and common managers are resolved from an implementation class name
                    // supplied by ClassUtil, so their concrete type depends on the device. The
                    // other managers are built from fixed classes.
                    mCallManager = ProxyFactory.newInstance().getProxyManager(ClassUtil.getCallManagerImplName(), CallManager.class);
                }
            }
        }
        return mCallManager;
    }

    public static CommonManager getCommonManager() {
        if (mCommonManager == null) {
            synchronized (CommonManager.class) {
                if (mCommonManager == null) {
                    mCommonManager = ProxyFactory.newInstance().getProxyManager(ClassUtil.getCommonManagerImplName(), CommonManager.class);
                }
            }
        }
        return mCommonManager;
    }

    public static ConfigManager getConfigManager() {
        if (mConfigManager == null) {
            synchronized (ConfigManager.class) {
                if (mConfigManager == null) {
                    mConfigManager = ProxyFactory.newInstance().getProxyManager(new ConfigManagerImpl(), ConfigManager.class);
                }
            }
        }
        return mConfigManager;
    }

    public static DataManager getDataManager() {
        // Support is checked before the cached instance, so an unsupported model throws on every
        // call rather than getting null.
        if (ClassUtil.isNB()) {
            if (mDataManager == null) {
                synchronized (DataManager.class) {
                    if (mDataManager == null) {
                        mDataManager = ProxyFactory.newInstance().getProxyManager(new DataManagerImpl(), DataManager.class);
                    }
                }
            }
            return mDataManager;
        }
        // The message names the method and the current device model as returned by PropUtil.
        throw new SDKException(String.format("%s method is not support current mode %s", "getDataManager", new Object[]{PropUtil.getDeviceMode()}));
    }

    public static EnsManager getEnsManager() {
        // Only the three listed model names are accepted; the TFTSB getter below uses its own
        // list.
        if (PropUtil.isSupport("PDC680", "PDC760", "PDM680")) {
            if (mEnsManager == null) {
                synchronized (EnsManager.class) {
                    if (mEnsManager == null) {
                        mEnsManager = ProxyFactory.newInstance().getProxyManager(new EnsManagerImpl(), EnsManager.class);
                    }
                }
            }
            return mEnsManager;
        }
        throw new SDKException(String.format("%s method is not support current mode %s", "getEnsManager", new Object[]{PropUtil.getDeviceMode()}));
    }

    public static TftsbManager getTftsbManager() {
        if (PropUtil.isSupport("PTC680", "PTC760")) {
            if (mTftsbManager == null) {
                synchronized (TftsbManager.class) {
                    if (mTftsbManager == null) {
                        mTftsbManager = ProxyFactory.newInstance().getProxyManager(new TftsbManagerImpl(), TftsbManager.class);
                    }
                }
            }
            return mTftsbManager;
        }
        throw new SDKException(String.format("%s method is not support current mode %s", "getTftsbManager", new Object[]{PropUtil.getDeviceMode()}));
    }

    public static void init(Context context) {
        // The application context is stored first because the managers created next read it in
        // their constructors. A null context here throws NullPointerException.
        mContext = context.getApplicationContext();
        // Builds the common manager during init and requests its side-key and widget-key managers
        // right away rather than on first use.
        getCommonManager().getSideKeyManager();
        getCommonManager().getWidgetKeyManager();
        LogUtil.d("sdk init ...v4.47");
    }

    public static void logConfig(SDKLogConfig sdkLogConfig) {
        // Passes the configuration straight to LogUtil.save; this does not depend on init.
        LogUtil.save(sdkLogConfig);
    }
}
