/*
 * Turns lone worker broadcasts into listener callbacks. addAction subscribes the base class
 * receiver to three actions. onAnalysisBroadcast matches the incoming action and calls the
 * matching method on every registered listener. The three action strings differ, so one broadcast
 * triggers at most one of the loops.
 */
package com.dream.api.manager.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dream.api.infc.LoneWorkerListener;
import com.dream.api.utils.LogUtil;

public class LoneWorkerManagerImpl_Business extends LoneWorkerManagerImpl_Default {
    public static final String ACTION_LONE_WORKER_START = "com.dream.ACTION_LONEWORKER_STARTED";
    public static final String ACTION_LONE_WORKER_STATE_CHANGED = "com.dream.ACTION_LONEWORKER_STATE_CHANGED";
    public static final String ACTION_LONE_WORKER_STOP = "com.dream.ACTION_LONEWORKER_STOPPED";
    /**
     * Name of the int extra that carries the new state in a state-changed broadcast.
     */
    public static final String KEY_EXTRA_STATE = "key_extra_state";

    @Override public void addAction(IntentFilter intentFilter) {
        intentFilter.addAction(ACTION_LONE_WORKER_STATE_CHANGED);
        intentFilter.addAction(ACTION_LONE_WORKER_START);
        intentFilter.addAction(ACTION_LONE_WORKER_STOP);
    }

    @Override public void onAnalysisBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d("action: " + action);

        if (ACTION_LONE_WORKER_STATE_CHANGED.equals(action)) {
            for (LoneWorkerListener listener : mListeners) {
                // A state-changed broadcast without the state extra is delivered to listeners as
                // -1.
                listener.onStateChanged(intent.getIntExtra(KEY_EXTRA_STATE, -1));
            }
        }

        if (ACTION_LONE_WORKER_START.equals(action)) {
            for (LoneWorkerListener listener : mListeners) {
                listener.onLoneWorkerStarted();
            }
        }

        if (ACTION_LONE_WORKER_STOP.equals(action)) {
            for (LoneWorkerListener listener : mListeners) {
                listener.onLoneWorkerStopped();
            }
        }
    }
}
