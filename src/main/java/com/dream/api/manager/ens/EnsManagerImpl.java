/*
 * Hands out the ENS sub-managers, each created on first request and then cached in its field, so
 * later calls on the same EnsManagerImpl return the same instance. Every getter uses
 * double-checked locking on its interface's Class object. That lock is shared by all
 * EnsManagerImpl instances, while the cached fields belong to each instance.
 */
package com.dream.api.manager.ens;

public class EnsManagerImpl implements EnsManager{

    /**
     * Each field stays null until its getter first runs, and nothing here resets it.
     */
    private EnsCommonManager mEnsCommonManager=null;
    private RoamCManager mRoamCManager=null;
    private RegistrationTManager mRegistrationTManager=null;
    private SmsCManager mSmsCManager=null;
    private SmsTManager mSmsTManager=null;
    private ChannelCManager mChannelCManager=null;
    @Override
    public RoamCManager getRoamCManager() {
        // Double-checked lock
        if (mRoamCManager==null){
            // The second null check inside the lock stops a thread that was waiting here from
            // building a duplicate after another thread has already set the field.
            synchronized (RoamCManager.class){
                if (mRoamCManager==null){
                    mRoamCManager=new RoamCManagerImpl();
                }
            }
        }

        return mRoamCManager;
    }

    @Override
    public RegistrationTManager getRegistrationTManager() {
        // Double-checked lock
        if (mRegistrationTManager==null){
            synchronized (RegistrationTManager.class){
                if (mRegistrationTManager==null){
                    mRegistrationTManager=new RegistrationTManagerImpl();
                }
            }
        }

        return mRegistrationTManager;
    }

    @Override
    public EnsCommonManager getEnsCommonManager() {
        // Double-checked lock
        if (mEnsCommonManager==null){
            synchronized (EnsCommonManager.class){
                if (mEnsCommonManager==null){
                    // The implementation is only constructed here; this class never calls
                    // initManager on it.
                    mEnsCommonManager=new EnsCommonManagerImpl();
                }
            }
        }
        return mEnsCommonManager;
    }

    @Override
    public SmsCManager getSmsCManager() {
        // Double-checked lock
        if (mSmsCManager==null){
            synchronized (SmsCManager.class){
                if (mSmsCManager==null){
                    mSmsCManager=new SmsCManagerImpl();
                }
            }
        }
        return mSmsCManager;
    }

    @Override
    public SmsTManager getSmsTManager() {
        // Double-checked lock
        if (mSmsTManager==null){
            synchronized (SmsTManager.class){
                if (mSmsTManager==null){
                    mSmsTManager=new SmsTManagerImpl();
                }
            }
        }
        return mSmsTManager;
    }

    @Override
    public ChannelCManager getChannelCManager() {
        // Double-checked lock
        if (mChannelCManager==null){
            synchronized (ChannelCManager.class){
                if (mChannelCManager==null){
                    mChannelCManager=new ChannelCManagerImpl();
                }
            }
        }
        return mChannelCManager;
    }
}
