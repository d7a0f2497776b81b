/*
 * Reports the battery level once per request. getBatteryLife stores the listener and registers a
 * receiver for ACTION_BATTERY_CHANGED. On its first broadcast the receiver passes the "level"
 * extra to the listener and unregisters itself. Only the most recent listener is kept. A second
 * request made while the receiver is still registered replaces the listener without registering
 * again.
 */
package com.dream.api.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dream.api.infc.BatteryManager;
import com.dream.api.infc.GetBatteryLevelListener;
import com.dream.api.manager.SDKManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class BatteryManagerImpl implements BatteryManager {

    private Context mContext;
    private List<GetBatteryLevelListener> mListeners = new CopyOnWriteArrayList<>();
    private BatteryLevelReceiver mBatteryLevelReceiver;
    /**
     * Holds only the latest listener; an earlier one that has not yet been called is dropped.
     */
    private GetBatteryLevelListener mGetBatteryLevelListener = null;

    public BatteryManagerImpl() {
        mContext = SDKManager.getApplicationContext();
    }

    @Override
    public void getBatteryLife(GetBatteryLevelListener listener) {
        if (listener != null) {
            // Registration happens before the listener is stored; a null listener leaves both the
            // receiver and the stored listener unchanged.
            initReceiver();
            mGetBatteryLevelListener = listener;
        }
    }

    private void initReceiver() {
        // The null check prevents double registration; onReceive resets the field to null so the
        // next request registers again.
        if (mBatteryLevelReceiver == null) {
            mBatteryLevelReceiver = new BatteryLevelReceiver();
            IntentFilter intentFilte = new IntentFilter();
            intentFilte.addAction(Intent.ACTION_BATTERY_CHANGED);
            mContext.registerReceiver(mBatteryLevelReceiver, intentFilte);
        }
    }

    public class BatteryLevelReceiver extends BroadcastReceiver {
        private BatteryLevelReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mGetBatteryLevelListener != null) {
                // Passes the raw "level" extra, or 0 when it is missing, without dividing by the
                // scale extra.
                mGetBatteryLevelListener.onCallBack(intent.getIntExtra("level", 0));
            }
            // one-shot: stop listening after the first level report
            if (mBatteryLevelReceiver != null) {
                mContext.unregisterReceiver(mBatteryLevelReceiver);
                mBatteryLevelReceiver = null;
            }
        }
    }
}
