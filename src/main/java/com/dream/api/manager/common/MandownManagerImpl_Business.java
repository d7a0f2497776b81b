/*
 * Turns man-down broadcasts into listener callbacks. addAction subscribes the base class receiver
 * to three actions, and onAnalysisBroadcast calls the matching notify method on every registered
 * listener.
 */
package com.dream.api.manager.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dream.api.infc.MandownListener;
import com.dream.api.utils.LogUtil;

public class MandownManagerImpl_Business extends MandownManagerImpl_Default {
    public static final String ACTION_MANDOWN_STATE_CHANGE = "com.dream.ACTION_MANDOWN_STATE_CHANGE";
    public static final String ACTION_MANDOWN_STOPPED = "com.dream.ACTION_MANDOWN_STOPPED";
    public static final String ACTION_MANDOWN_STARTED = "com.dream.ACTION_MANDOWN_STARTED";

    @Override
    public void addAction(IntentFilter intentFilter) {
        intentFilter.addAction(ACTION_MANDOWN_STATE_CHANGE);
        intentFilter.addAction(ACTION_MANDOWN_STOPPED);
        intentFilter.addAction(ACTION_MANDOWN_STARTED);
    }

    @Override
    public void onAnalysisBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d("action: " + action);

        if (ACTION_MANDOWN_STATE_CHANGE.equals(action)) {
            for (MandownListener listener : mListeners) {
                // The state travels in the "extra_kwhat_state" int extra; if it is absent,
                // listeners receive -1.
                listener.notifyMandownStateChange(intent.getIntExtra("extra_kwhat_state", -1));
            }
        }

        // The if blocks are independent but the action strings differ, so a broadcast reaches at
        // most one loop.
        if (ACTION_MANDOWN_STOPPED.equals(action)) {
            for (MandownListener listener : mListeners) {
                listener.notifyMandownStopped();
            }
        }

        if (ACTION_MANDOWN_STARTED.equals(action)) {
            for (MandownListener listener : mListeners) {
                listener.notifyMandownStarted();
            }
        }
    }
}
