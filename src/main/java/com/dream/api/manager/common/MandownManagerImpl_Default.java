/*
 * Base for man-down managers. It holds the listener list and registers a broadcast receiver in the
 * constructor; the subclass supplies its actions and parsing. Queries and controls return fixed
 * zeros. getMandownConfig returns a bean of all zeros, and startMandown copies the bean's fields
 * into a platform MandownConfig before returning 0.
 */
package com.dream.api.manager.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dream.MandownConfig;

import com.dream.api.bean.MandownConfigBean;
import com.dream.api.infc.MandownListener;
import com.dream.api.infc.MandownManager;
import com.dream.api.manager.SDKManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
abstract class MandownManagerImpl_Default implements MandownManager {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    public static final String SERVICE_NAME = "mandown_service";
    private MandownReceiver mandownReceiver;

    public Context mContext;
    public List<MandownListener> mListeners;
    public android.dream.MandownManager mandownManager;

    public MandownManagerImpl_Default() {
        mListeners = new ArrayList<MandownListener>();
        mContext = SDKManager.getApplicationContext();
        // Runs after the list and context are set, because registration can deliver broadcasts
        // right away. addAction is called from the constructor, before subclass fields exist.
        initReceiver();
    }

    private void initReceiver() {
        if (mandownReceiver == null) {
            mandownReceiver = new MandownReceiver();
            IntentFilter intentFilter = new IntentFilter();
            addAction(intentFilter);
            mContext.registerReceiver(mandownReceiver, intentFilter);
        }
    }

    @Override
    public MandownConfigBean getMandownConfig() {
        // All four configuration values are 0 at this level.
        return new MandownConfigBean(0, 0, 0, 0);
    }

    @Override
    public int startMandown(MandownConfigBean mandownConfigBean) {
        // mandownConfigBean must be non-null, since its fields are read directly.
        MandownConfig config = new MandownConfig();
        config.preAlertTime = mandownConfigBean.preAlertTime;
        config.enterDelayTime = mandownConfigBean.enterDelayTime;
        config.exitDelayTime = mandownConfigBean.exitDelayTime;
        config.tiltAngle = mandownConfigBean.tiltAngle;
        return 0;
    }

    @Override
    public int stopMandown() {
        return 0;
    }

    @Override
    public int resetMandown() {
        return 0;
    }

    @Override
    public int getMandownStatus() {
        return 0;
    }

    @Override
    public int isMandownEnabled() {
        return 0;
    }

    @Override
    public void addMandownListener(MandownListener listener) {
        // Null listeners are ignored. Duplicates are kept and get each event once per
        // registration; remove drops one occurrence per call.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeMandownListener(MandownListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public abstract void addAction(IntentFilter intentFilter);

    public abstract void onAnalysisBroadcast(Context context, Intent intent);

    /**
     * Delegates every broadcast to the subclass's onAnalysisBroadcast.
     */
    public class MandownReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            onAnalysisBroadcast(context, intent);
        }
    }
}
