/*
 * Hands out one instance each of the registration, SDS and configuration managers, each created on
 * first request with double-checked locking on the matching interface's class object. The
 * configuration manager is returned as the ProxyFactory proxy around a ConfigManagerImpl rather
 * than as the bare implementation.
 */
package com.dream.api.manager.tftsb;

import com.dream.api.utils.ProxyFactory;

public class TftsbManagerImpl implements TftsbManager {

    private RegistrationManager mRegisterManager = null;
    private SDSManager mSmsManager = null;
    private ConfigManager mConfigManager = null;

    @Override
    public RegistrationManager getRegistrationManager() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second instance.
        if (mRegisterManager == null) {
            synchronized (RegistrationManager.class) {
                if (mRegisterManager == null) {
                    mRegisterManager = new RegistrationManagerImpl();
                }
            }
        }
        return mRegisterManager;
    }

    @Override
    public SDSManager getSDSManager() {
        if (mSmsManager == null) {
            synchronized (SDSManager.class) {
                if (mSmsManager == null) {
                    mSmsManager = new SDSManagerImpl();
                }
            }
        }
        return mSmsManager;
    }

    @Override
    public ConfigManager getConfigManager() {
        if (mConfigManager == null) {
            synchronized (ConfigManager.class) {
                if (mConfigManager == null) {
                    mConfigManager = new ConfigManagerImpl();
                    mConfigManager = ProxyFactory.newInstance().getProxyManager(new ConfigManagerImpl(),ConfigManager.class);
                }
            }
        }
        return mConfigManager;
    }
}
