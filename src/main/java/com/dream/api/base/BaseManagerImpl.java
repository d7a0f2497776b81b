/*
 * Base for SDK manager classes that obtain proxy objects from the platform service registered as
 * "dsp_service". The constructor takes the application context from SDKManager, looks up the root
 * DspManager and then calls the abstract initManager, in which subclasses choose which init
 * methods to run. Each init method fills its field only while it is still null and then logs, so a
 * repeated call reuses the cached proxy. Ens and Tftsb sub-managers are fetched through their
 * parent manager, which the init method fetches first if it is missing. Two transferEnsSD
 * overloads copy short-data fields between the SDK bean and the platform bean.
 */
package com.dream.api.base;

import android.content.Context;
import android.dsp.ens.bean.DSEnsShortData;
import android.dsp.proxy.BlueToothManager;
import android.dsp.proxy.CPSManager;
import android.dsp.proxy.CommonAccManager;
import android.dsp.proxy.CommonAudioManager;
import android.dsp.proxy.CommonManager;
import android.dsp.proxy.DspManager;
import android.dsp.proxy.EnsCChannelManager;
import android.dsp.proxy.EnsCRoamScanManager;
import android.dsp.proxy.EnsCallManager;
import android.dsp.proxy.EnsContactManager;
import android.dsp.proxy.EnsManager;
import android.dsp.proxy.EnsSMSManager;
import android.dsp.proxy.EnsTRegisterManager;
import android.dsp.proxy.GPSManager;
import android.dsp.proxy.PppManager;
import android.dsp.proxy.TftsbConfigurationManager;
import android.dsp.proxy.TftsbManager;
import android.dsp.proxy.TftsbRegistrationManager;
import android.dsp.proxy.TftsbSDSManager;
import android.dsp.proxy.TftsbTalkGroupManager;
import android.dsp.proxy.TftsbTalkGroupManagerListener;
import android.util.Log;

import com.dream.api.manager.SDKManager;

/**
 * Every proxy field is public and starts null. Subclasses read a field after its init method has
 * run, and a field whose init method was never called stays null.
 */
public abstract class BaseManagerImpl implements BaseManager {
    public static final String TAG = "SDK";
    /**
     * Kept so that initTftsbTalkGroupManager can repeat the service lookup if mDspManager is null.
     */
    public Context mContext;
    /**
     * This is the root proxy; all other managers here are obtained from it or from its Ens and
     * Tftsb children.
     */
    public DspManager mDspManager = null;
    public CommonManager mCommonManager = null;
    public EnsManager mEnsManager = null;
    public TftsbManager mTftsbManager = null;
    public CommonAudioManager mCommonAudioManager = null;
    public CPSManager mCPSManager = null;
    public GPSManager mGpsManager = null;
    public EnsCallManager mEnsCallManager = null;
    public EnsSMSManager mEnsSMSManager = null;
    public EnsCChannelManager mEnsCChannelManager = null;
    public EnsCRoamScanManager mEnsCRoamScanManager = null;
    public EnsTRegisterManager mEnsTRegisterManager = null;
    public TftsbTalkGroupManager mTftsbTalkGroupManager = null;
    public EnsContactManager mEnsContactManager = null;
    public TftsbConfigurationManager mTftsbConfigurationManager = null;
    public TftsbRegistrationManager mTftsbRegistrationManager = null;
    public TftsbSDSManager mTftsbSDSManager = null;
    public PppManager mDspPppManager = null;
    public BlueToothManager mDspBlueToothManager = null;
    public CommonAccManager mDspCommonAccManager = null;
    public android.dsp.proxy.SecurityManager mDspSecurityManager = null;

    /**
     * Runs inside the superclass constructor, before the subclass's own field initializers. A
     * subclass field declared with an initializer is therefore reassigned after initManager
     * returns, which can overwrite whatever initManager stored in it.
     */
    public abstract void initManager();

    public BaseManagerImpl() {
        // Precondition: SDKManager must already hold the application context. If it is null, the
        // next line throws NullPointerException.
        Context applicationContext = SDKManager.getApplicationContext();
        this.mContext = applicationContext;
        // Android returns null for an unknown service name. If that happens, every init method
        // that dereferences mDspManager throws, except initTftsbTalkGroupManager, which retries
        // this lookup first.
        this.mDspManager = (DspManager) applicationContext.getSystemService("dsp_service");
        // Called last so that overrides can already use mContext and mDspManager.
        initManager();
    }

    @Override // com.dream.api.base.BaseManager
    public void initCommonManager() {
        // Lazy fetch: once the field is non-null it is kept, so later calls return the same proxy
        // reference without asking mDspManager again.
        if (this.mCommonManager == null) {
            this.mCommonManager = this.mDspManager.getCommonManager();
        }
        // String concatenation prints a missing proxy as "null", so this log line shows whether
        // the fetch succeeded.
        Log.i(TAG, "initCommonManager mDspManager:" + this.mDspManager + ", mCommonManager:" + this.mCommonManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initEnsManager() {
        if (this.mEnsManager == null) {
            this.mEnsManager = this.mDspManager.getEnsManager();
        }
        Log.i(TAG, "initEnsManager mDspManager:" + this.mDspManager + ", mDEnsManager:" + this.mEnsManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initTftsbManager() {
        if (this.mTftsbManager == null) {
            this.mTftsbManager = this.mDspManager.getTftsbManager();
        }
        // These two getters run on every call, even when the proxy was already cached, and their
        // results are discarded.
        this.mTftsbManager.getTftsbISSI();
        this.mTftsbManager.getTftsbTISSI();
        Log.i(TAG, "initTftsbManager mDspManager:" + this.mDspManager + ", mTftsbManager:" + this.mTftsbManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initCommonAudioManager() {
        if (this.mCommonAudioManager == null) {
            this.mCommonAudioManager = this.mDspManager.getAudioManager();
        }
        Log.i(TAG, "initCommonAudioManager mDspManager:" + this.mDspManager + ", mCommonAudioManager:" + this.mCommonAudioManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initCPSManager() {
        if (this.mCPSManager == null) {
            this.mCPSManager = this.mDspManager.getCPSManager();
        }
        Log.i(TAG, "initCPSManager mDspManager:" + this.mDspManager + ", mCPSManager:" + this.mCPSManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initGpsManager() {
        if (this.mGpsManager == null) {
            this.mGpsManager = this.mDspManager.getGPSManager();
        }
        Log.i(TAG, "initGpsManager mDspManager:" + this.mDspManager + ", mGpsManager:" + this.mGpsManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initEnsCallManager() {
        // Each Ens sub-manager ensures the parent EnsManager first, so it works whether or not
        // initEnsManager ran earlier.
        if (this.mEnsManager == null) {
            this.mEnsManager = this.mDspManager.getEnsManager();
        }
        if (this.mEnsCallManager == null) {
            // If getEnsManager returned null above, this dereference throws NullPointerException.
            this.mEnsCallManager = this.mEnsManager.getEnsCallManager();
        }
        Log.i(TAG, "initEnsCallManager mDspManager:" + this.mDspManager + ", mEnsCallManager:" + this.mEnsCallManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initEnsSMSManager() {
        if (this.mEnsManager == null) {
            this.mEnsManager = this.mDspManager.getEnsManager();
        }
        if (this.mEnsSMSManager == null) {
            this.mEnsSMSManager = this.mEnsManager.getEnsSMSManager();
        }
        Log.i(TAG, "initEnsSMSManager mDspManager:" + this.mDspManager + ", mEnsSMSManager:" + this.mEnsSMSManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initEnsCChannelManager() {
        if (this.mEnsManager == null) {
            this.mEnsManager = this.mDspManager.getEnsManager();
        }
        if (this.mEnsCChannelManager == null) {
            this.mEnsCChannelManager = this.mEnsManager.getEnsCChannelManager();
        }
        Log.i(TAG, "initEnsCChannelManager mDspManager:" + this.mDspManager + ", mEnsCChannelManager:" + this.mEnsCChannelManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initEnsCRoamScanManager() {
        if (this.mEnsManager == null) {
            this.mEnsManager = this.mDspManager.getEnsManager();
        }
        if (this.mEnsCRoamScanManager == null) {
            this.mEnsCRoamScanManager = this.mEnsManager.getEnsCRoamScanManager();
        }
        Log.i(TAG, "initEnsCRoamScanManager mDspManager:" + this.mDspManager + ", mEnsCRoamScanManager:" + this.mEnsCRoamScanManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initEnsTRegisterManager() {
        if (this.mEnsManager == null) {
            this.mEnsManager = this.mDspManager.getEnsManager();
        }
        if (this.mEnsTRegisterManager == null) {
            this.mEnsTRegisterManager = this.mEnsManager.getEnsTRegisterManager();
        }
        Log.i(TAG, "initEnsTRegisterManager mDspManager:" + this.mDspManager + ", mEnsTRegisterManager:" + this.mEnsTRegisterManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initTftsbSDSManager() {
        if (this.mTftsbManager == null) {
            this.mTftsbManager = this.mDspManager.getTftsbManager();
        }
        if (this.mTftsbSDSManager == null) {
            this.mTftsbSDSManager = this.mTftsbManager.getTftsbSDSManager();
        }
        // This method also fills mTftsbRegistrationManager when it is empty, so a later
        // initTftsbRegistrationManager reuses the proxy set here.
        if (this.mTftsbRegistrationManager == null) {
            this.mTftsbRegistrationManager = this.mTftsbManager.getTftsbRegistrationManager();
        }
        Log.i(TAG, "initTftsbSDSManager mDspManager:" + this.mDspManager + ", mTftsbSDSManager:" + this.mTftsbSDSManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initTftsbTalkGroupManager() {
        // Only this init method re-fetches mDspManager from mContext when mDspManager is null.
        if (this.mDspManager == null) {
            this.mDspManager = (DspManager) this.mContext.getSystemService("dsp_service");
        }
        if (this.mTftsbManager == null) {
            this.mTftsbManager = this.mDspManager.getTftsbManager();
        }
        if (this.mTftsbTalkGroupManager == null) {
            this.mTftsbTalkGroupManager = this.mTftsbManager.getTftsbTalkGroupManager();
        }
        Log.i(TAG, "initTftsbTalkGroupManager mDspManager:" + this.mDspManager + ", mTftsbTalkGroupManager:" + this.mTftsbTalkGroupManager);
    }

    /**
     * Fetches a talk-group manager directly from mTftsbManager rather than the cached field,
     * registers a listener with an empty callback, then calls setTftsbPDefaultGroup with 0 and 0.
     * It needs mTftsbManager to be set beforehand by one of the Tftsb init methods.
     */
    private void test() {
        TftsbTalkGroupManager tftsbTalkGroupManager = this.mTftsbManager.getTftsbTalkGroupManager();
        tftsbTalkGroupManager.registerListener(new TftsbTalkGroupManagerListener() {
            // Receives default-group info; the body ignores all of it.
            public void HRCPP_TFTSB_P_Broadcast_DefaultGroupInfo(int netMode, int index, String number, String name, int gssi) {
            }
        });
        tftsbTalkGroupManager.setTftsbPDefaultGroup(0, 0);
    }

    @Override // com.dream.api.base.BaseManager
    public void initTftsbConfigurationManager() {
        if (this.mTftsbManager == null) {
            this.mTftsbManager = this.mDspManager.getTftsbManager();
        }
        if (this.mTftsbConfigurationManager == null) {
            this.mTftsbConfigurationManager = this.mTftsbManager.getTftsbConfigurationManager();
        }
        Log.i(TAG, "initTftsbConfigurationManager mDspManager:" + this.mDspManager + ", mTftsbConfigurationManager:" + this.mTftsbConfigurationManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initSecurityManager() {
        // The security, CommonAcc, Ppp and Bluetooth proxies come straight from mDspManager, and
        // their log lines carry a fixed message without the objects.
        if (this.mDspSecurityManager == null) {
            this.mDspSecurityManager = this.mDspManager.getSecurityManager();
        }
        Log.i(TAG, "init SecurityManager");
    }

    @Override // com.dream.api.base.BaseManager
    public void initTftsbRegistrationManager() {
        if (this.mTftsbManager == null) {
            this.mTftsbManager = this.mDspManager.getTftsbManager();
        }
        if (this.mTftsbRegistrationManager == null) {
            this.mTftsbRegistrationManager = this.mTftsbManager.getTftsbRegistrationManager();
        }
        Log.i(TAG, "initTftsbRegistrationManager mDspManager:" + this.mDspManager + ", mTftsbRegistrationManager:" + this.mTftsbRegistrationManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initCommonAccManager() {
        if (this.mDspCommonAccManager == null) {
            this.mDspCommonAccManager = this.mDspManager.getCommonAccManager();
        }
        Log.i(TAG, "init CommonAccManager");
    }

    @Override // com.dream.api.base.BaseManager
    public void initPppManager() {
        if (this.mDspPppManager == null) {
            this.mDspPppManager = this.mDspManager.getPppManager();
        }
        Log.i(TAG, "init PppManager");
    }

    @Override // com.dream.api.base.BaseManager
    public void initEnsContactManager() {
        if (this.mEnsManager == null) {
            this.mEnsManager = this.mDspManager.getEnsManager();
        }
        if (this.mEnsContactManager == null) {
            // Takes the contact manager from a fresh getEnsManager call rather than the cached
            // mEnsManager, although the step above still fills mEnsManager.
            this.mEnsContactManager = this.mDspManager.getEnsManager().getEnsContactManager();
        }
        Log.i(TAG, "initEnsContactManager mDspManager:" + this.mDspManager + ", mEnsContactManager:" + this.mEnsContactManager);
    }

    @Override // com.dream.api.base.BaseManager
    public void initBlueToothManager() {
        if (this.mDspBlueToothManager == null) {
            this.mDspBlueToothManager = this.mDspManager.getBlueToothManager();
        }
        Log.i(TAG, "init BlueToothManager");
    }

    /**
     * Copies ten fields one by one from the SDK bean into a new platform bean. A null argument
     * throws NullPointerException on the first field read.
     */
    public DSEnsShortData transferEnsSD(com.dream.api.bean.DSEnsShortData sdkData) {
        DSEnsShortData dspData = new DSEnsShortData();
        dspData.Result = sdkData.Result;
        dspData.CallType = sdkData.CallType;
        dspData.RequestID = sdkData.RequestID;
        dspData.TargetID = sdkData.TargetID;
        dspData.DestID = sdkData.DestID;
        dspData.SrcID = sdkData.SrcID;
        dspData.GroupID = sdkData.GroupID;
        // DataLen is copied as given and is not recomputed from ShortData, so the copy keeps any
        // mismatch present in the source.
        dspData.DataLen = sdkData.DataLen;
        // If ShortData is a reference type, both beans now share the same object, and a change
        // through one is visible through the other.
        dspData.ShortData = sdkData.ShortData;
        dspData.SourceID = sdkData.SourceID;
        return dspData;
    }

    /**
     * The reverse of the overload above, copying the same ten fields into a new SDK bean. The
     * argument's static type selects the direction, and a bare null argument does not compile
     * because the call is ambiguous between the two overloads.
     */
    public com.dream.api.bean.DSEnsShortData transferEnsSD(DSEnsShortData dspData) {
        com.dream.api.bean.DSEnsShortData sdkData = new com.dream.api.bean.DSEnsShortData();
        sdkData.Result = dspData.Result;
        sdkData.CallType = dspData.CallType;
        sdkData.RequestID = dspData.RequestID;
        sdkData.DestID = dspData.DestID;
        sdkData.SrcID = dspData.SrcID;
        sdkData.GroupID = dspData.GroupID;
        sdkData.DataLen = dspData.DataLen;
        sdkData.ShortData = dspData.ShortData;
        sdkData.TargetID = dspData.TargetID;
        sdkData.SourceID = dspData.SourceID;
        return sdkData;
    }
}
