/*
 * Binds to a remote call-manager service and exposes its call-permission and call-state operations
 * as plain method calls. The constructor picks the package that hosts the service and binds to it.
 * The ServiceConnection then fetches two API binders, registers the shared listener stub with the
 * extended one and reads the service's SDK version. Most public methods check their binder for
 * null and return a default while it is missing: false, -1 or a not-allowed ResultInfo. The SDK
 * version gates optional features, and release removes the stub and unbinds.
 */
package com.dream.callapi;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.dream.call.listener.DreamPhoneStateListener;
import com.dream.call.param.dsp.PhysicalPttListener;
import com.dream.call.service.IDrmCallManagerService;
import com.dream.callapi.poc.ResultInfo;

import java.util.Iterator;
import java.util.List;


public class DrmCallApi {
    private static final String TAG = DrmCallApi.class.getSimpleName();

    /**
     * Separate log tag for the version banner and the bind-failure message, apart from the
     * class-name TAG.
     */
    private static final String TAG1 = "DreamCallApi";

    private IDrmCallManagerService mDrmCallManagerService;

    /**
     * Base API from the service. It is null until onServiceConnected runs and again after a
     * disconnect, and most methods return their default while it is null.
     */
    private IDrmCallSrvApi mCallApi;

    /**
     * Extended API. It can be null even after connecting if the service returns none, and calls
     * that need it are then skipped.
     */
    private IPocCallSrvApiEx mCallApiEx;

    /**
     * Created eagerly, so listeners added before the service connects are kept and start getting
     * events once the stub is registered in onServiceConnected.
     */
    private DreamCallSrvListenerStub mDreamListenerStub = new DreamCallSrvListenerStub();

    /**
     * Sent as the PONG_ID extra in each ping reply.
     */
    private String callApiId = "";

    private ServiceConnection mConn;

    private Context mContext;

    /**
     * release unregisters this receiver only when it is non-null, then clears the field.
     */
    private PingReceiver pingReceiver = null;

    private DrmCallApiConnectStateListener mApiConnectStateListener;

    /**
     * Result codes for onApiConnectResult. SUCCESS is sent when the base API is obtained, and
     * NULL_API_ERROR when the service returned none.
     */
    public static final int API_CONNECT_RESULT_SUCCESS = 0;
    public static final int API_CONNECT_RESULT_BIND_SERVICE_ERROR = 1;
    public static final int API_CONNECT_RESULT_NULL_API_ERROR = 2;

    /**
     * Reason codes for onApiDisconnected; a service disconnect reports REMOTE_SERVICE_CLOSED.
     */
    public static final int API_DISCONNECTED_REMOTE_SERVICE_CLOSED = 0;
    public static final int API_DISCONNECTED_REMOTE_SERVICE_RESTART = 1;
    public static final int API_DISCONNECTED_UNKNOWN = 2;

    /**
     * Version reported by the service. It is 0 before connecting and after a disconnect, which
     * turns off both optional features.
     */
    private int mPhoneSdkVersion = 0;

    public static final String ACTION_THIRD_PARTY_PING = "android.intent.action.THIRD_PARTY_PING";
    public static final String ACTION_THIRD_PARTY_PONG = "android.intent.action.THIRD_PARTY_PONG";

    /**
     * Answers each ping broadcast with a pong broadcast that carries callApiId.
     */
    public class PingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Intent newIntent = new Intent(ACTION_THIRD_PARTY_PONG);
            newIntent.putExtra("PONG_ID", callApiId);
            context.sendBroadcast(newIntent);
        }

        private PingReceiver() {
        }
    }

    /**
     * ServiceConnection callbacks for bindService run on the main thread, so both methods are
     * called there.
     */
    public interface DrmCallApiConnectStateListener {
        void onApiConnectResult(int state);

        void onApiDisconnected(int reason);
    }

    /**
     * Binder type sent with the stub registration; this class registers the stub only as
     * BINDER_TYPE_POC.
     */
    public static final int BINDER_TYPE_POC = 1;
    public static final int BINDER_TYPE_SYSTEM_APP = 0;

    public DrmCallApi(Context context, DrmCallApiConnectStateListener l) {
        mConn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.v(TAG, "onServiceDisconnected----disconnect from DrmCallApi");
                // Clears every binder and the version, so each method falls back to its default
                // until onServiceConnected runs again.
                mDrmCallManagerService = null;
                mCallApi = null;
                mCallApiEx = null;
                mPhoneSdkVersion = 0;
                if (mApiConnectStateListener != null) {
                    Log.v(TAG, "onServiceDisconnected----disconnect from DrmCallApi-----mApiConnectStateListener = " + mApiConnectStateListener.toString());
                    mApiConnectStateListener.onApiDisconnected(API_DISCONNECTED_REMOTE_SERVICE_CLOSED);
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.v(TAG, "onServiceConnected----connect DrmCallApi");
                mDrmCallManagerService = IDrmCallManagerService.Stub.asInterface(service);
                try {
                    mCallApi = mDrmCallManagerService.getDreamCallApi();
                    mCallApiEx = mDrmCallManagerService.getPocCallApiEx();
                    // Extended-API failures are kept apart here. If setCallLibVersionInfo throws,
                    // the stub is not registered and the version stays 0, but the connect result
                    // is still reported from the base API.
                    try {
                        if (mCallApiEx != null) {
                            mCallApiEx.setCallLibVersionInfo(13, "20230608");
                            // This registration starts event delivery to listeners added through
                            // this class; the package name identifies the client to the service.
                            mCallApiEx.addDreamCallSrvListener(mDreamListenerStub, BINDER_TYPE_POC, mContext.getPackageName());
                            // Read after registration; isSupportFullDuplexCall and
                            // isSupportReturnExistCallNum gate features on this value.
                            mPhoneSdkVersion = mCallApiEx.getPhoneSdkVersion();
                            Log.d(TAG, "phone sdk version:" + mPhoneSdkVersion);
                        }
                    } catch (RemoteException e) {
                        // ignored: connection proceeds with the basic API
                    }
                    // Success depends only on the base API, so a missing extended API still
                    // reports success.
                    if (mCallApi != null) {
                        if (mApiConnectStateListener != null) {
                            mApiConnectStateListener.onApiConnectResult(API_CONNECT_RESULT_SUCCESS);
                        }
                    } else {
                        if (mApiConnectStateListener != null) {
                            mApiConnectStateListener.onApiConnectResult(API_CONNECT_RESULT_NULL_API_ERROR);
                        }
                    }
                } catch (RemoteException e) {
                    // A RemoteException while fetching the APIs skips the result callback, so the
                    // listener hears nothing for this connection.
                    e.printStackTrace();
                }
            }
        };
        mContext = context;
        mApiConnectStateListener = l;
        Intent start = new Intent("com.dream.service.3RD_PARTY_CALL_MANAGER_SERVICE");
        // 增加兼容策略：优先找com_dream_call，然后查找com_包名_call
        String appInfo = null;
        // An exact match on the default package stops the search. Otherwise the first package
        // matching com.<letters or digits>.call is kept and later matches are ignored. For
        // example, [com.abc.call, com.xyz.call] picks com.abc.call, while [com.abc.call, the
        // default] switches to the default and breaks.
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentServices(start, 0);
            if (list != null) {
                Iterator<ResolveInfo> iter = list.iterator();
                while (iter.hasNext()) {
                    ResolveInfo info = iter.next();
                    String packageName = info.serviceInfo.packageName;
                    if ("com.dream.call".equals(packageName)) {
                        appInfo = packageName;
                        break;
                    }
                    if (appInfo == null && packageName.matches("com\\.[a-zA-Z0-9]+\\.call")) {
                        appInfo = packageName;
                    }
                }
            }
        } catch (Exception e) {
        }
        // An empty or failed lookup falls back to the default package, so the bind intent always
        // names an explicit package.
        if(TextUtils.isEmpty(appInfo)) {
            start.setPackage("com.dream.call");
        } else {
            start.setPackage(appInfo);
        }
        // bindService returns false when no service matches. When it returns true, the connection
        // still completes later through mConn.
        boolean isCallRunning = context.bindService(start, mConn, Context.BIND_AUTO_CREATE);


        Log.d(TAG1, "==========================================================");
        Log.d(TAG1, "call sdk version: 13_20230608");
        Log.d(TAG1, "==========================================================");

        if (!isCallRunning) {
            android.util.Log.e(TAG1, "Unknown service");
        }
    }

    /**
     * Returns false when not connected or on a RemoteException, so callers see "not allowed"
     * rather than an error.
     */
    public boolean isAllowedAcceptCall() {
        boolean isAllowed = false;
        try {
            if (mCallApi != null) {
                isAllowed = mCallApi.isAllowedAcceptCall();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAllowed;
    }

    @Deprecated
    public boolean isAllowedAcceptCallBaseonNetworkPriority(boolean isAllowed) {
        boolean isAllow = false;
        try {
            if (mCallApi != null) {
                isAllow = mCallApi.isAllowedAcceptCallBaseonNetworkPriority(isAllowed);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAllow;
    }

    public boolean isAllowedInitiateCall() {
        boolean isAllowed = false;
        try {
            if (mCallApi != null)
                isAllowed = mCallApi.isAllowedInitiateCall();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isAllowed;
    }

    public void setPocContactName(String name) {
        try {
            if (mCallApi != null)
                mCallApi.setPocContactName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 is returned when not connected or when the remote call fails.
     */
    public int getNBRssi() {
        int level = -1;
        try {
            if (mCallApi != null) {
                level = mCallApi.getNBRssi();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return level;
    }

    public void setCallStateIdle() {
        try {
            if (mCallApi != null) {
                // Idle is setVoipState(false, false); the running variants pass true as the first
                // argument.
                mCallApi.setVoipState(false, false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setRegisterStatus(boolean isRegister) {
        try {
            if (mCallApi != null) {
                mCallApi.setRegisterStatus(isRegister);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setCallStateRunning(boolean isIncall) {
        try {
            if (mCallApi != null) {
                mCallApi.setVoipState(true, isIncall);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setCallStateRunning(int priority) {
        try {
            if (mCallApi != null) {
                mCallApi.setVoipStateWithPriority(true, priority);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three-argument extended call is used only when the version supports full duplex;
     * otherwise extraPriority is dropped. For example, version 0 with priority 5 and extra 3 sends
     * only priority 5 through the base API.
     */
    public void setCallStateRunning(int priority, int extraPriority) {
        try {
            if (mCallApi != null) {
                if (isSupportFullDuplexCall()) {
                    mCallApiEx.setVoipStateWithPriority(true, priority, extraPriority);
                } else {
                    Log.i(TAG, "no support full duplex call");
                    mCallApi.setVoipStateWithPriority(true, priority);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isAllowedAcceptCall(int priority) {
        try {
            if (mCallApi != null) {
                return mCallApi.isAllowedAcceptCallWithPriority(priority);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The result carries a call number only when the version is above 1 and the extended API
     * exists. Otherwise it keeps the default ResultInfo and sets only its allowed flag from the
     * boolean check, which is false when not connected. A RemoteException from the extended call
     * is rethrown unchecked instead of being printed.
     */
    public ResultInfo isAllowedAcceptCallForResultInfo(int priority) {
        ResultInfo resultInfo = new ResultInfo(false, "");
        try {
            if (isSupportReturnExistCallNum()) {
                if(mCallApiEx != null) {
                    resultInfo = mCallApiEx.isAllowedAcceptCallForCallNum(priority);
                } else {
                    resultInfo.setAllowed(isAllowedAcceptCall(priority));
                }
            } else {
                resultInfo.setAllowed(isAllowedAcceptCall(priority));
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG, "isAllowedAcceptCallForResultInfo() --> resultInfo = [" + resultInfo + "]");
        return resultInfo;
    }

    public boolean isAllowedInitiateCall(int priority) {
        try {
            if (mCallApi != null)
                return mCallApi.isAllowedInitiateCallWithPriority(priority);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same choice of path as isAllowedAcceptCallForResultInfo, for outgoing calls.
     */
    public ResultInfo isAllowedInitiateCallForResultInfo(int priority) {
        ResultInfo resultInfo = new ResultInfo(false, "");
        try {
            if (isSupportReturnExistCallNum()) {
                if(mCallApiEx != null) {
                    resultInfo = mCallApiEx.isAllowedInitiateCallForCallNum(priority);
                } else {
                    resultInfo.setAllowed(isAllowedInitiateCall(priority));
                }
            } else {
                resultInfo.setAllowed(isAllowedInitiateCall(priority));
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG, "isAllowedInitiateCallForResultInfo() --> resultInfo = [" + resultInfo + "]");
        return resultInfo;
    }


    /**
     * The steps are independent: a failure to remove the stub or to unbind is printed and the
     * later steps still run. A second release makes unbindService throw, which is caught.
     */
    public void release() {
        Log.v(TAG, "release");
        try {
            // The stub is removed while the binder is still usable, before unbinding.
            if (mCallApiEx != null && mDreamListenerStub != null) {
                mCallApiEx.removeDreamCallSrvListener(mDreamListenerStub);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            mContext.unbindService(mConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(pingReceiver != null) {
            mContext.unregisterReceiver(pingReceiver);
            pingReceiver = null;
        }
    }

    /**
     * 获取语音库当前是否有Call
     */
    public boolean getIsInCallState() {
        boolean result = false;
        try {
            if (mCallApi != null) {
                result = mCallApi.getVoipState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void cancelInterceptPtt() {
        try {
            if (mCallApi != null) {
                mCallApi.cancelInterceptPtt();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void interceptPtt() {
        try {
            if (mCallApi != null) {
                mCallApi.interceptPtt();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the stub, so a listener can be registered before connecting and stays
     * registered across reconnects.
     */
    public void addDreamPhoneStateListener(DreamPhoneStateListener lis) {
        if (mDreamListenerStub != null)
            mDreamListenerStub.addDreamPhoneStateListener(lis);
    }

    /**
     * Without full duplex, property 10 or 11 is changed to 8 before sending. For example, version
     * 0 with property 11 sends 8, while version 1 sends 11 unchanged. The call is skipped when the
     * extended API is null.
     */
    public void setPocCallingContact(String contactName, String callId, int property) {
        if(!isSupportFullDuplexCall() && (property >= 10) && (property <= 11)) {
            Log.i(TAG, "no support full duplex call, call type change to individual call tx");
            property = 8;
        }
        try {
            if (mCallApiEx != null)
                mCallApiEx.setPocCallingContact(contactName, callId, property);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setNormalCallPriorityLevel(int normalCallPriority) {
        try {
            if (mCallApiEx != null)
                mCallApiEx.setNormalCallPriorityLevel(normalCallPriority);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void removeDreamPhoneStateListener(DreamPhoneStateListener lis) {
        if (mDreamListenerStub != null)
            mDreamListenerStub.removeDreamPhoneStateListener(lis);
    }

    public void addPhysicalPttListener(PhysicalPttListener l) {
        if (mDreamListenerStub != null)
            mDreamListenerStub.addPhysicalPttListener(l);
    }

    public void removePhysicalPttListener(PhysicalPttListener l) {
        if (mDreamListenerStub != null)
            mDreamListenerStub.removePhysicalPttListener(l);
    }

    /**
     * Needs version 1 or higher; version 0 covers both an older service and the disconnected
     * state.
     */
    private boolean isSupportFullDuplexCall() {
        return mPhoneSdkVersion > 0;
    }

    /**
     * Needs version 2 or higher; for example, version 1 supports full duplex but not the results
     * with call numbers.
     */
    private boolean isSupportReturnExistCallNum() {
        return mPhoneSdkVersion > 1;
    }

}
