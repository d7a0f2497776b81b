/*
 * Wraps a remote call-service interface for app code. The binding constructor builds an explicit
 * Intent from two UTF-8 byte arrays and binds to the service. The ServiceConnection callback then
 * stores the binder proxy, registers one shared listener stub with the app's flag, and reports
 * success or failure to the app's connect-state listener. Each query or command method forwards to
 * the proxy only while it is non-null, so a call made before connection or after release() returns
 * a fixed default (null, -1, false, true, or nothing) instead of throwing. release() must run
 * before the instance is dropped: it unregisters the stub, clears the proxy and unbinds.
 */
package com.dream.calljar.callapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dream.calljar.bean.EmgAlarm;
import com.dream.calljar.bean.OutgoingCallParam;
import com.dream.calljar.listener.DrmCallListenerStub;
import com.dream.calljar.listener.IAudioModeListener;
import com.dream.calljar.listener.ICallListListener;
import com.dream.calljar.listener.IDmrCListener;
import com.dream.calljar.listener.IEmgAlarmListener;
import com.dream.calljar.listener.IPttEventListener;
import com.dream.calljar.listener.IPttStatusListener;
import com.dream.calljar.listener.IUiModeListener;

import java.io.UnsupportedEncodingException;

/**
 * 封装对服务端IDrmCallSrvApi的调用
 * 当销毁应该释放DrmCallApi时,必须先调用release()
 */
public class DrmCallApi
{
    /**
     * Log tag used by every method and by the connection callbacks.
     */
    private final String tag = "DrmCallApi";

    // 绑定服务所用Intent的action(utf-8编码)
    private byte[] intentActionBytes = new byte[]{99, 111, 109, 46, 104, 121, 116, 101, 114, 97, 46, 115, 101, 114,
            118, 105, 99, 101, 46, 72, 89, 84, 69, 82, 65, 95, 67, 65, 76, 76, 95, 83, 69, 82, 86, 73, 67, 69};
    // 绑定服务所用Intent的包名(utf-8编码)
    private byte[] packageNameBytes = new byte[]{99, 111, 109, 46, 104, 121, 116, 101, 114, 97, 46, 99, 97, 108, 108};

    /**
     * Proxy to the service. It is null until onServiceConnected assigns it, or until the second
     * constructor supplies it, and release() sets it back to null after a successful unregister.
     * Every forwarding method tests it first, and that test is where each method's fallback
     * default comes from.
     */
    private IDrmCallSrvApi mDrmCallSrvApi;
    /**
     * The single callback object the service calls into. The add/remove listener methods below
     * delegate to it without touching the proxy, so listeners can be attached before the
     * connection exists and keep their registrations across it.
     */
    private DrmCallListenerStub mDrmCallListenerStub;
    /**
     * May be null, so each use in the connection callbacks is guarded. release() clears it only
     * when removeDrmCallListener succeeds.
     */
    private DrmCallApiConnectStateListener mDrmCallApiConnectStateListener;
    /**
     * App-supplied flag, sent once with the listener registration in onServiceConnected.
     */
    private String mFlag;
    /**
     * Set only by the binding constructor. release() uses it to unbind and then nulls it, so a
     * second release() skips unbindService.
     */
    private Context mContext;

    /**
     * The platform calls this asynchronously after bindService. The same instance must be passed
     * to unbindService in release(), or the binding cannot be undone.
     */
    private ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            Log.d(tag, "onServiceConnected");
            // The AIDL asInterface helper returns null for a null binder, and that case falls
            // through to onApiConnectFailed in the else branch.
            mDrmCallSrvApi = IDrmCallSrvApi.Stub.asInterface(binder);
            if (mDrmCallSrvApi != null)
            {
                try
                {
                    // Registration comes before onApiConnected, so the app is told it is connected
                    // only once callbacks can arrive. If this throws, the app gets
                    // onApiConnectFailed, but the proxy field remains assigned.
                    mDrmCallSrvApi.addDrmCallListener(mDrmCallListenerStub, mFlag);
                    if(mDrmCallApiConnectStateListener != null)
                    {
                        mDrmCallApiConnectStateListener.onApiConnected();
                    }
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    if(mDrmCallApiConnectStateListener != null)
                    {
                        mDrmCallApiConnectStateListener.onApiConnectFailed();
                    }
                }
            }
            else
            {
                if(mDrmCallApiConnectStateListener != null)
                {
                    mDrmCallApiConnectStateListener.onApiConnectFailed();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Only the app listener is notified here. mDrmCallSrvApi is not cleared, so later
            // calls still reach the old proxy and rely on their RemoteException handling to return
            // defaults.
            Log.d(tag, "onServiceDisconnected");
            if(mDrmCallApiConnectStateListener != null)
            {
                mDrmCallApiConnectStateListener.onApiDisconnected();
            }
        }
    };

    /**
     * 用于apk应用层获取Api接口当前状态的接口类
     */
    public interface DrmCallApiConnectStateListener
    {
        /**
         * 已经成功绑定了服务端的Api并注册了监听,可以使用DrmCallApi的接口
         */
        void onApiConnected();

        /**
         * 绑定服务端的Api失败或注册监听失败,不可以使用DrmCallApi的接口
         */
        void onApiConnectFailed();

        /**
         * 当DrmCallApi与服务端断开连接时回调
         */
        void onApiDisconnected();
    }

    /**
     * 应用层通过这个构造函数获取DrmCallApi的实例并绑定服务端
     * 连接结果通过connectStateListener回调
     *
     * @param context                         应用层的context
     * @param connectStateListener            应用层通过在此设置监听器来感知连接状态
     * @param flag                            应用层的标志,注册监听时传给服务端
     */
    public DrmCallApi(Context context, DrmCallApiConnectStateListener connectStateListener, String flag)
    {
        // Created before bindService so it already exists when onServiceConnected registers it.
        mDrmCallListenerStub = new DrmCallListenerStub();
        mDrmCallApiConnectStateListener = connectStateListener;
        mFlag = flag;
        mContext = context;

        Intent intent = null;
        try
        {
            // Both strings are decoded from the byte fields. setPackage makes the Intent explicit,
            // which bindService requires for service intents on current Android.
            intent = new Intent(new String(intentActionBytes, "utf-8"));
            intent.setPackage(new String(packageNameBytes, "utf-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // BIND_AUTO_CREATE starts the service if needed. The outcome arrives later through
        // connection, so until onApiConnected fires every forwarding method returns its default.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 直接使用已有的IDrmCallSrvApi实例,不绑定服务
     *
     * @param context                         应用层的context
     * @param ptbSrvApi                       服务端的Api
     */
    public DrmCallApi(Context context, IDrmCallSrvApi ptbSrvApi)
    {
        // Uses a proxy the caller already holds and does not bind. The listener is registered at
        // once with a null flag, no connect-state callbacks ever fire, and mContext stays null, so
        // release() only unregisters.
        mDrmCallListenerStub = new DrmCallListenerStub();
        mDrmCallSrvApi = ptbSrvApi;
        try
        {
            mDrmCallSrvApi.addDrmCallListener(mDrmCallListenerStub, null);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public int[] getAvailableAudioModes()
    {
        Log.d(tag, "getAvailableAudioModes");
        // Returns null both when not connected and when the remote call throws, so callers must
        // null-check before reading the array.
        if (mDrmCallSrvApi == null)
        {
            return null;
        }
        try
        {
            return mDrmCallSrvApi.getAvailableAudioModes();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public int getCurrentAudioMode()
    {
        Log.d(tag, "getCurrentAudioMode");
        // -1 is the sentinel for "unknown", returned when unbound or on a RemoteException.
        if (mDrmCallSrvApi == null)
        {
            return -1;
        }
        try
        {
            return mDrmCallSrvApi.getCurrentAudioMode();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean setupCall(OutgoingCallParam param)
    {
        Log.d(tag, "setupCall " + param);
        // false covers three cases that callers cannot tell apart: no connection, a remote
        // failure, and a refusal by the service.
        if (mDrmCallSrvApi == null)
        {
            return false;
        }
        try
        {
            return mDrmCallSrvApi.setupCall(param);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public void setAudioMode(int audioMode)
    {
        Log.d(tag, "setAudioMode " + audioMode);
        // With no proxy, the requested mode is dropped silently and nothing is queued for a later
        // connection.
        if (mDrmCallSrvApi == null)
        {
            return;
        }
        try
        {
            mDrmCallSrvApi.setAudioMode(audioMode);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public void release()
    {
        Log.d(tag, "release");
        // Unregistering needs the proxy, so it happens before the proxy is cleared. If it throws,
        // the proxy and the connect-state listener are kept, but unbinding below still runs
        // because it sits outside this try.
        if (mDrmCallSrvApi != null)
        {
            try
            {
                mDrmCallSrvApi.removeDrmCallListener(mDrmCallListenerStub);
                mDrmCallSrvApi = null;
                mDrmCallApiConnectStateListener = null;
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        if (mContext != null)
        {
            // Runs only for instances made by the binding constructor, since the other constructor
            // never sets mContext.
            mContext.unbindService(connection);
            mContext = null;
        }
    }

    // 呼叫类型: 1为电话, 3为Poc
    @Deprecated
    public boolean isAllowedPocSetupCall(boolean isHalfDuplex)
    {
        Log.d(tag, "isAllowedPocSetupCall " + isHalfDuplex);
        // Permission checks default to true when unbound or when the remote call fails, so an
        // unconnected client is never blocked. This makes the same remote call as
        // isPocAllowedInitiateCall(boolean).
        if (mDrmCallSrvApi == null)
        {
            return true;
        }
        try
        {
            return mDrmCallSrvApi.isAllowedSetupCall(isHalfDuplex, 3);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    @Deprecated
    public boolean isAllowedPocHandleIncomingCall(boolean isHalfDuplex)
    {
        Log.d(tag, "isAllowedPocHandleIncomingCall " + isHalfDuplex);
        // Makes the same remote call, with the same true default, as
        // isPocAllowedAcceptCall(boolean).
        if (mDrmCallSrvApi == null)
        {
            return true;
        }
        try
        {
            return mDrmCallSrvApi.isAllowedHandleIncomingCall(isHalfDuplex, 3);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isPhoneAllowedInitiateCall(boolean isHalfDuplex)
    {
        Log.d(tag, "isPhoneAllowedInitiateCall " + isHalfDuplex);
        // Call type 1 is passed here. This is the same remote check as the deprecated
        // isAllowedPhoneSetupCall.
        if (mDrmCallSrvApi == null)
        {
            return true;
        }
        try
        {
            return mDrmCallSrvApi.isAllowedSetupCall(isHalfDuplex, 1);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isPocAllowedInitiateCall(boolean isHalfDuplex)
    {
        Log.d(tag, "isPocAllowedInitiateCall " + isHalfDuplex);
        // Call type 3 is passed to the same remote setup check used for phone calls, which returns
        // true when unbound.
        if (mDrmCallSrvApi == null)
        {
            return true;
        }
        try
        {
            return mDrmCallSrvApi.isAllowedSetupCall(isHalfDuplex, 3);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isPocAllowedAcceptCall(boolean isHalfDuplex)
    {
        Log.d(tag, "isPocAllowedAcceptCall " + isHalfDuplex);
        // Asks the service whether an incoming Poc call may be handled. Like every permission
        // check here, it answers true when unbound or on failure.
        if (mDrmCallSrvApi == null)
        {
            return true;
        }
        try
        {
            return mDrmCallSrvApi.isAllowedHandleIncomingCall(isHalfDuplex, 3);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public void notifyPocCallStatus(String flag, boolean isEmergency, boolean isEnd)
    {
        Log.d(tag, "notifyPocCallStatus callFlag:" + flag + ",isEmergency:" + isEmergency + ",isEnd:" + isEnd);
        // This overload passes an emergency flag; the int overload below passes a priority to a
        // different remote method. The status is lost if the proxy is absent.
        if (mDrmCallSrvApi == null)
        {
            return;
        }
        try
        {
            mDrmCallSrvApi.notifyPocCallStatus(flag, isEmergency, isEnd);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public void notifyPocActivityStatus(boolean resume)
    {
        Log.d(tag, "notifyPocActivityStatus isResume:" + resume);
        // Tells the service whether the Poc screen is resumed (true) or paused (false). The call
        // is skipped when unbound.
        if (mDrmCallSrvApi == null)
        {
            return;
        }
        try
        {
            mDrmCallSrvApi.notifyPocActivityStatus(resume);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public void ptt(boolean ptt)
    {
        Log.d(tag, "ptt:" + ptt);
        // Forwards the PTT state as given; nothing is tracked locally, so repeated equal values
        // are all sent.
        if (mDrmCallSrvApi == null)
        {
            return;
        }
        try
        {
            mDrmCallSrvApi.ptt(ptt);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public boolean isPocAllowedAcceptCall(int priority)
    {
        Log.d(tag, "isPocAllowedAcceptCall priority:" + priority);
        // Java picks this overload for an int argument and the boolean one for a boolean. For
        // example, isPocAllowedAcceptCall(2) calls isAllowedHandleIncomingCallWithPriority(2, 3).
        if (mDrmCallSrvApi == null)
        {
            return true;
        }
        try
        {
            return mDrmCallSrvApi.isAllowedHandleIncomingCallWithPriority(priority, 3);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isPocAllowedInitiateCall(int priority)
    {
        Log.d(tag, "isPocAllowedInitiateCall priority:" + priority);
        // Priority variant of the setup check for call type 3. The priority is passed through
        // without a range check.
        if (mDrmCallSrvApi == null)
        {
            return true;
        }
        try
        {
            return mDrmCallSrvApi.isAllowedSetupCallWithPriority(priority, 3);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public void notifyPocCallStatus(String flag, int priority, boolean isEnd)
    {
        Log.d(tag, "notifyPocCallStatus callFlag:" + flag + ",priority:" + priority + ",isEnd:" + isEnd);
        // The priority counterpart of the emergency-flag overload above; it calls
        // notifyPocCallStatusWithPriority.
        if (mDrmCallSrvApi == null)
        {
            return;
        }
        try
        {
            mDrmCallSrvApi.notifyPocCallStatusWithPriority(flag, priority, isEnd);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    @Deprecated
    public boolean isAllowedPhoneSetupCall(boolean isHalfDuplex)
    {
        Log.d(tag, "isAllowedPhoneSetupCall " + isHalfDuplex);
        // Makes the same remote call as isPhoneAllowedInitiateCall, call type 1, with a true
        // default.
        if (mDrmCallSrvApi == null)
        {
            return true;
        }
        try
        {
            return mDrmCallSrvApi.isAllowedSetupCall(isHalfDuplex, 1);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public void addAudioModeListener(IAudioModeListener audioModeListener)
    {
        Log.d(tag, "addAudioModeListener");
        // Local only: it changes which listeners the shared stub holds and works whether or not
        // the service is connected. The same applies to every add/remove pair below.
        mDrmCallListenerStub.addAudioModeListener(audioModeListener);
    }

    public void removeAudioModeListener(IAudioModeListener audioModeListener)
    {
        Log.d(tag, "removeAudioModeListener");
        mDrmCallListenerStub.removeAudioModeListener(audioModeListener);
    }

    public void addUiModeListener(IUiModeListener uiModeListener)
    {
        Log.d(tag, "addUiModeListener");
        mDrmCallListenerStub.addUiModeListener(uiModeListener);
    }

    public void removeUiModeListener(IUiModeListener uiModeListener)
    {
        Log.d(tag, "removeUiModeListener");
        mDrmCallListenerStub.removeUiModeListener(uiModeListener);
    }

    public void addPttEventListener(IPttEventListener pttEventListener)
    {
        Log.d(tag, "addPttEventListener");
        mDrmCallListenerStub.addPttEventListener(pttEventListener);
    }

    public void removePttEventListener(IPttEventListener pttEventListener)
    {
        Log.d(tag, "removePttEventListener");
        mDrmCallListenerStub.removePttEventListener(pttEventListener);
    }

    public void addDmrCListener(IDmrCListener dmrcListener)
    {
        Log.d(tag, "addDmrCListener");
        mDrmCallListenerStub.addDmrCListener(dmrcListener);
    }

    public void removeDmrCListener(IDmrCListener dmrcListener)
    {
        Log.d(tag, "removeDmrCListener");
        mDrmCallListenerStub.removeDmrCListener(dmrcListener);
    }

    public void addCallListListener(ICallListListener listener)
    {
        Log.d(tag, "addCallListListener");
        mDrmCallListenerStub.addCallListListener(listener);
    }

    public void removeCallListListener(ICallListListener callListStatusListener)
    {
        Log.d(tag, "removeCallListListener");
        mDrmCallListenerStub.removeCallListListener(callListStatusListener);
    }

    public void addPttStatusListener(IPttStatusListener pttStatusListener)
    {
        Log.d(tag, "addPttStatusListener");
        mDrmCallListenerStub.addPttStatusListener(pttStatusListener);
    }

    public void removePttStatusListener(IPttStatusListener pttStatusListener)
    {
        Log.d(tag, "removePttStatusListener");
        mDrmCallListenerStub.removePttStatusListener(pttStatusListener);
    }

    public void addEmgAlarmListener(IEmgAlarmListener listener)
    {
        Log.d(tag, "addEmgAlarmListener");
        mDrmCallListenerStub.addEmgAlarmListener(listener);
    }

    public void removeEmgAlarmListener(IEmgAlarmListener listener)
    {
        Log.d(tag, "removeEmgAlarmListener");
        mDrmCallListenerStub.removeEmgAlarmListener(listener);
    }

    public boolean enableNbPtt(int pttLinearity, String flag)
    {
        Log.d(tag, "enableNbPtt level:" + pttLinearity + ",tag:" + flag);
        // false is returned when unbound, when the level is out of range, or when the remote call
        // throws. For example, level 0 or 10 returns false without contacting the service, while 5
        // is forwarded.
        if (mDrmCallSrvApi == null)
        {
            return false;
        }
        // 只接受1到9的级别
        if ((pttLinearity >= 1) && (pttLinearity <= 9))
        {
            try
            {
                return mDrmCallSrvApi.enableNbPtt(pttLinearity, flag);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean disableNbPtt(int pttLinearity, String flag)
    {
        Log.d(tag, "disableNbPtt level:" + pttLinearity + ",tag:" + flag);
        if (mDrmCallSrvApi == null)
        {
            return false;
        }
        // The same 1 to 9 check as enableNbPtt. A level outside it never reaches the service and
        // yields false.
        if ((pttLinearity >= 1) && (pttLinearity <= 9))
        {
            try
            {
                return mDrmCallSrvApi.disableNbPtt(pttLinearity, flag);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void removeReceiveEmgAlarm(EmgAlarm emgAlarm)
    {
        Log.d(tag, "removeReceiveEmgAlarm alarm:" + emgAlarm);
        // Asks the service to drop the given received alarm. The request is skipped when unbound,
        // and a remote failure is only logged.
        if (mDrmCallSrvApi == null)
        {
            return;
        }
        try
        {
            mDrmCallSrvApi.removeReceiveEmgAlarm(emgAlarm);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
}
