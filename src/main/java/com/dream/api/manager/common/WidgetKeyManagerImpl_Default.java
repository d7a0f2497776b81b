/*
 * Listens for the broadcast action "com.dream.widget.keyEvent" and passes its integer
 * "widget_code" extra to every registered WidgetKeyListener. The constructor takes the application
 * context from SDKManager, creates the listener list and registers the receiver.
 * addWidgetKeyListener calls initReceiver again, but the null check there means one instance
 * registers at most one receiver.
 */
package com.dream.api.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.dream.api.infc.WidgetKeyListener;
import com.dream.api.infc.WidgetKeyManager;
import com.dream.api.manager.SDKManager;
import com.dream.api.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WidgetKeyManagerImpl_Default implements WidgetKeyManager {

	private Context mContext;
	public WidgetKeyReceiver mWidgetKeyReceiver;
	/**
	 * Copy-on-write, so a listener can add or remove listeners while onReceive loops over the
	 * list; that loop keeps seeing the list as it was when the loop began.
	 */
	public List<WidgetKeyListener> mListeners;

	public WidgetKeyManagerImpl_Default() {
		this.mContext = SDKManager.getApplicationContext();
		mListeners = new CopyOnWriteArrayList<>();
		initReceiver();
	}

	private void initReceiver() {
		LogUtil.d("WidgetKeyManager action 111");
		if (mWidgetKeyReceiver == null) {
			mWidgetKeyReceiver = new WidgetKeyReceiver();

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.dream.widget.keyEvent");
			// RECEIVER_EXPORTED lets broadcasts sent from other packages reach this receiver.
			ContextCompat.registerReceiver(mContext, mWidgetKeyReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
		}

	}

	@Override
	public void addWidgetKeyListener(WidgetKeyListener listener) {
		initReceiver();
		if (listener != null) {
			mListeners.add(listener);
		}
	}

	@Override
	public void removeWidgetKeyListener(WidgetKeyListener listener) {
		if (listener != null) {
			mListeners.remove(listener);
		}
	}

	public class WidgetKeyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)	return;
			String action = intent.getAction();
			LogUtil.d("WidgetKeyManager action = " + action);
			if ("com.dream.widget.keyEvent".equals(action)) {
				// A missing extra gives -1, and that -1 is still passed to every listener.
				int widgetValue = intent.getIntExtra("widget_code", -1);
				for (WidgetKeyListener listener : mListeners) {
					listener.widgetKeyStatus(widgetValue);
				}
			}
		}
	}

}
