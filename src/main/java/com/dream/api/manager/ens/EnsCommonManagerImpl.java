/*
 * Wraps the platform ENS manager for mode and power-level reads, and turns the asynchronous
 * power-level set into a one-shot callback. setEnsPowerLevel registers a broadcast receiver for
 * the reply action if none is active, stores the caller's listener, then sends the request. On the
 * reply, the receiver reads result and power_level (each -1 when absent), calls the listener and
 * unregisters itself.
 */
package com.dream.api.manager.ens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dream.api.base.BaseManagerImpl;

public class EnsCommonManagerImpl extends BaseManagerImpl implements EnsCommonManager{

    private SetEnsPowerLevelReceiver mSetEnsPowerLevelReceiver=null;
    private SetEnsPowerLevelListener mSetEnsPowerLevelListener=null;

    public class SetEnsPowerLevelReceiver extends BroadcastReceiver {
        private SetEnsPowerLevelReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // When no listener is stored, the reply is ignored and the receiver stays registered.
            if (mSetEnsPowerLevelListener!=null){
                int  result=intent.getIntExtra("result",-1);
                int  power_level=intent.getIntExtra("power_level",-1);
                mSetEnsPowerLevelListener.onCallback(result,power_level);
                if (mSetEnsPowerLevelReceiver!=null){
                    mContext.unregisterReceiver(mSetEnsPowerLevelReceiver);
                    mSetEnsPowerLevelReceiver=null;
                }
            }

        }
    }

    @Override
    public void initManager() {
        initEnsManager();
    }

    @Override
    public void setEnsPowerLevel(int level, SetEnsPowerLevelListener setEnsPowerLevelListener) {
        if (mSetEnsPowerLevelReceiver==null){
            mSetEnsPowerLevelReceiver=new SetEnsPowerLevelReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dream.action.ens.set_power_level_reply");
            mContext.registerReceiver(mSetEnsPowerLevelReceiver, filter);
        }
        // A second call before the reply replaces the stored listener, so only the latest caller
        // is notified.
        mSetEnsPowerLevelListener=setEnsPowerLevelListener;
        mEnsManager.setEnsPowerLevel(level);
    }

    @Override
    public int getCurrentMode() {
        return mEnsManager.getCurrentMode();
    }

    @Override
    public int getEnsPowerLevel() {
        return mEnsManager.getEnsPowerLevel();
    }
}
