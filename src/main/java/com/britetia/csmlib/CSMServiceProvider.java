/*
 * Keeps one process-wide provider that looks up the CSM system service binder, wraps it as a
 * CsmServiceInterface, attaches this client with a local token binder and the package name, and
 * records in isSvrConnected whether that worked. Two broadcast actions report the service
 * connection state. On each one the flag is updated, the lookup is redone when the state is
 * connected, and the registered listener is told. The static get installs a listener and reports
 * the current state on a new thread. The instance get hands out a CSMManager over whatever
 * interface is held at that moment.
 */
package com.britetia.csmlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import app.csm.aidl.CsmServiceInterface;

/**
 * This class provides an interface to CSMManager, it connects to a CSM Service interface in the
 * server and listens for changes of the service connection state.
 */
public class CSMServiceProvider
{
    private static final String TAG = "CSMLib";

    /**
     * Name passed to Context.getSystemService to fetch the raw service binder below API Q.
     */
    private static final String CSM_SERVICE = "csmsystemservice";

    /**
     * Receives connection results. Any later static get call with a non-null listener replaces it,
     * and it stays null when the provider was created through the instance get.
     */
    private ICSMServiceConnectionListener listener = null;

    private CsmServiceInterface mServiceInterface;

    private final Context mContext;

    /**
     * Shared singleton. It is null until the first get and again after close, so the next get
     * builds a fresh provider.
     */
    private static CSMServiceProvider me;

    /**
     * Set by initCSMService from whether the interface is non-null, or by the last state
     * broadcast. A broadcast without the "state" extra counts as connected.
     */
    private boolean isSvrConnected = false;

    /**
     * The same token object is sent to attachClient, together with the package name, on every
     * init.
     */
    private final Binder mBinder = new Binder();

    /**
     * Creates the singleton on the first call, or redoes the binder lookup if the held interface
     * is null. The context is used only when the singleton is created. A non-null listener then
     * replaces the stored one and gets the current flag asynchronously; a null listener keeps the
     * previous one.
     */
    public static CSMServiceProvider get(Context context, ICSMServiceConnectionListener listener) {
        if (me == null)
        {
            me = new CSMServiceProvider(context, listener);
        }
        else if (me != null && me.mServiceInterface == null)
        {
            Log.v(TAG, "Provider not null, re-initializing service binder obj for app");
            me.initCSMService();
        }
        if (listener != null)
        {
            me.listener = listener;
            me.notifyListener(me.isSvrConnected);
        }
        return me;
    }

    /**
     * If attachClient throws, the interface stays assigned but the flag update below is skipped,
     * so the flag keeps its earlier value.
     */
    private void initCSMService() {
        try
        {
            Log.v(TAG, "initCSMService");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                mServiceInterface = CsmServiceInterface.Stub.asInterface(null);
            }
            else
            {
                mServiceInterface = CsmServiceInterface.Stub.asInterface((IBinder) mContext.getSystemService(CSM_SERVICE));
            }

            if (mServiceInterface != null)
            {
                mServiceInterface.attachClient(mBinder, mContext.getPackageName());
            }
            isSvrConnected = (mServiceInterface != null) ? true : false;
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }

    /**
     * Runs the callback on a new thread, never on the caller's thread. The listener field is read
     * when that thread runs, not when notifyListener is called.
     */
    private void notifyListener(final boolean isSvrConnected) {
        Thread notifthr = new Thread(new Runnable()
        {
            @Override
            public void run() {
                if (listener != null)
                {
                    listener.onServiceConnectionResult(isSvrConnected);
                }
            }
        });
        notifthr.start();
    }

    /**
     * Both actions are routed to the same receiver, so either broadcast updates the same flag.
     */
    private final IntentFilter intentFilter = new IntentFilter("csm_system_service_connection_state");

    private final IntentFilter spccintentFilter = new IntentFilter("spcc_system_service_connection_state");

    /**
     * Constructor
     */
    private CSMServiceProvider(Context context, ICSMServiceConnectionListener listener) {
        // The context is stored before initCSMService because the lookup and the package name both
        // come from it.
        mContext = context;
        this.listener = listener;
        Log.v(TAG, "Loaded CSM Lib. VersionName:" + VersionInfo.version);
        initCSMService();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            mContext.registerReceiver(svrConnectioReceiver,
                                      intentFilter,
                                      Context.RECEIVER_EXPORTED);

            mContext.registerReceiver(svrConnectioReceiver,
                                      spccintentFilter,
                                      Context.RECEIVER_EXPORTED);
        }
        else
        {
            mContext.registerReceiver(svrConnectioReceiver, intentFilter);

            mContext.registerReceiver(svrConnectioReceiver, spccintentFilter);
        }

    }

    /**
     * Unregisters the receiver and releases the provider; to be called when the app is destroyed.
     */
    public void close() {
        mContext.unregisterReceiver(svrConnectioReceiver);
        me = null;
        mServiceInterface = null;
        Log.v(TAG, "In Close() unregistered BroadcastReceiver me = " + me + " mServiceInterface = " + mServiceInterface);
    }

    /**
     * The flag comes from the "state" extra, which defaults to true. A true state triggers a new
     * lookup and attach. Unlike notifyListener, the listener is called directly on the receiver's
     * thread, and only when both a listener and a non-null interface exist.
     */
    private final BroadcastReceiver svrConnectioReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "Received broadcast in CSMLib");
            if (intent != null)
            {
                isSvrConnected = intent.getBooleanExtra("state", true);

                Log.v(TAG, "Received broadcast in CSMLib action = " + intent.getAction() + " isSvrConnected = " + isSvrConnected);
                if (isSvrConnected)
                {
                    initCSMService();
                }
                if (listener != null && mServiceInterface != null)
                {
                    listener.onServiceConnectionResult(isSvrConnected);
                }
            }
        }
    };

    /**
     * This function returns connection status
     *
     * @return true if connected, false otherwise
     */
    public boolean isServiceConnected() {
        return isSvrConnected;

    }

    /**
     * @return a CSMManager for the service interface
     */
    public CSMManager get(Context context) {
        // Each call returns a new CSMManager wrapping the interface held by this instance at call
        // time. The context goes to the manager and, when no singleton exists, is used to create
        // one.
        if (me == null)
        {
            me = new CSMServiceProvider(context, null);
        }
        else if (me != null && me.mServiceInterface == null)
        {
            Log.v(TAG, "CSMManager-Provider not null, re-initializing service binder obj for app");
            initCSMService();
        }
        return new CSMManager(mServiceInterface, context);
    }
}
