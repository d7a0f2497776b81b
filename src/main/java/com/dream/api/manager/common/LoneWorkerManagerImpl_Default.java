/*
 * Base for lone worker managers. It keeps the listener list and registers one broadcast receiver;
 * the subclass supplies the receiver's actions through addAction and its handling through
 * onAnalysisBroadcast. The control and query methods here do nothing and return false or 0.
 * Listeners receive events only through the subclass's broadcast handling.
 */
package com.dream.api.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dream.api.bean.LoneWorkerConfig;
import com.dream.api.infc.LoneWorkerListener;
import com.dream.api.infc.LoneWorkerManager;
import com.dream.api.manager.SDKManager;

import java.util.ArrayList;
import java.util.List;

abstract class LoneWorkerManagerImpl_Default implements LoneWorkerManager {
    private static final String TAG = "LoneWorkerManagerImpl_D";
    /**
     * Public so that subclasses can iterate it when dispatching events.
     */
    public List<LoneWorkerListener> mListeners;
    public Context mContext;
    private LoneWorkerReceiver mLoneWorkerReceiver;

    public LoneWorkerManagerImpl_Default() {
        mListeners = new ArrayList<>();
        mContext = SDKManager.getApplicationContext();
        // mListeners and mContext must be assigned before this call, because the receiver can fire
        // once registered. initReceiver calls the abstract addAction from the constructor, before
        // subclass fields are initialised, so overrides should only touch the filter, as the
        // Business subclass does.
        initReceiver();
    }

    private void initReceiver() {
        if (mLoneWorkerReceiver == null) {
            mLoneWorkerReceiver = new LoneWorkerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            addAction(intentFilter);
            mContext.registerReceiver(mLoneWorkerReceiver, intentFilter);
        }
    }

    @Override
    public boolean start(LoneWorkerConfig config) {
        return false;
    }

    @Override
    public boolean stop() {
        return false;
    }

    @Override
    public int isStarted() {
        return 0;
    }

    @Override
    public void freeze(int state) {

    }

    @Override
    public int isFreezed() {
        return 0;
    }

    @Override
    public void setMenuVisibility(int state) {

    }

    @Override
    public int isMenuVisible() {
        return 0;
    }

    @Override
    public void notifyPocIncallState(int state) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void registerCallback(LoneWorkerListener callback) {
        // Null callbacks are ignored. Duplicates are kept, so a listener added twice hears each
        // event twice, and each unregister call removes one occurrence.
        if (callback != null) {
            mListeners.add(callback);
        }
    }

    @Override
    public void unregisterCallback(LoneWorkerListener callback) {
        if (callback != null) {
            mListeners.remove(callback);
        }
    }

    public abstract void addAction(IntentFilter intentFilter);

    public abstract void onAnalysisBroadcast(Context context, Intent intent);

    /**
     * Inner class, so it can reach the enclosing manager's abstract onAnalysisBroadcast and hand
     * every broadcast to the subclass.
     */
    public class LoneWorkerReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            onAnalysisBroadcast(context, intent);
        }
    }
}
