/*
 * Business-tier common manager that replaces four getters with lazily created proxies around
 * business implementations and leaves the rest to the default parent. Each getter builds its proxy
 * through ProxyFactory on first use, stores it in the inherited public field, and returns that
 * same instance afterwards. Double-checked locking on a class object keeps concurrent first calls
 * from creating two instances.
 */
package com.dream.api.manager.common;

import com.dream.api.infc.LoneWorkerManager;
import com.dream.api.infc.MandownManager;
import com.dream.api.infc.MdmManger;
import com.dream.api.infc.RadioManager;
import com.dream.api.infc.SideKeyManager;
import com.dream.api.utils.ProxyFactory;

class CommonManagerImpl_Business extends CommonManagerImpl_Default {

    public CommonManagerImpl_Business() {
    }

    @Override
    public LoneWorkerManager getLoneWorkerManager() {
        // The first check skips locking once cached; the second, inside the lock, stops a thread
        // that waited from creating a second proxy.
        if (mLoneWorkerManager == null) synchronized (LoneWorkerManager.class) {
            if (mLoneWorkerManager == null)
                mLoneWorkerManager = ProxyFactory.newInstance().getProxyManager(new LoneWorkerManagerImpl_Business(), LoneWorkerManager.class);
        }
        return mLoneWorkerManager;
    }

    @Override
    public MandownManager getMandownManager() {
        if (mandownManager == null) synchronized (MandownManager.class) {
            if (mandownManager == null)
                mandownManager = ProxyFactory.newInstance().getProxyManager(new MandownManagerImpl_Business(), MandownManager.class);
        }
        return mandownManager;
    }

    @Override
    public MdmManger getMdmManger() {
        // The lock object here is RadioManager.class, so this getter shares a monitor with any
        // code locking that class.
        if (mMdmManger == null) synchronized (RadioManager.class) {
            if (mMdmManger == null)
                mMdmManger = ProxyFactory.newInstance().getProxyManager(new MdmMangerImpl_Business(), MdmManger.class);
        }
        return mMdmManger;
    }

    @Override
    public SideKeyManager getSideKeyManager() {
        if (mSideKeyManager == null) synchronized (SideKeyManager.class) {
            if (mSideKeyManager == null)
                mSideKeyManager = ProxyFactory.newInstance().getProxyManager(new SideKeyManagerImpl_Business(), SideKeyManager.class);
        }
        return mSideKeyManager;
    }
}
