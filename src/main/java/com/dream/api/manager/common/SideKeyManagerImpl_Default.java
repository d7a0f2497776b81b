/*
 * Base for side-key managers. The constructor registers one exported broadcast receiver for a
 * shared base action plus whatever actions the subclass adds. Base-action broadcasts are forwarded
 * unchanged. Every other action goes to the subclass's dealReceiveData, which translates it and
 * calls callBackKey. callBackKey delivers each key event to every registered listener, then
 * re-sends it as a local "com.dream.api.keyEvent" broadcast.
 */
package com.dream.api.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.dream.api.broadcast.LocalBroadcastManager;
import com.dream.api.infc.SideKeyListener;
import com.dream.api.infc.SideKeyManager;
import com.dream.api.manager.SDKManager;
import com.dream.api.utils.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class SideKeyManagerImpl_Default implements SideKeyManager {

    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    private Context mContext = SDKManager.getApplicationContext();
    private SideKeyReceiver mSideKeyReceiver;
    /**
     * Copy-on-write, so callBackKey walks a snapshot and a listener may add or remove listeners
     * inside its callback. It is public so subclasses can check its size.
     */
    public List<SideKeyListener> mListeners = new CopyOnWriteArrayList<>();
    private static final String BASE_SIDE_KEY_ACTION = "com.dream.side.key.action";

    /**
     * Invoked from the constructor before any subclass field initializers have run, so overrides
     * must rely only on static data.
     */
    public abstract void addAction(IntentFilter filter);
    public abstract void dealReceiveData(Intent intent);

    /**
     * The null check makes this idempotent: the constructor registers the receiver, and later
     * calls from addSideKeyListener do nothing.
     */
    private void initReceiver() {
        if (mSideKeyReceiver == null) {
            mSideKeyReceiver = new SideKeyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BASE_SIDE_KEY_ACTION);
            addAction(filter);
            ContextCompat.registerReceiver(mContext, mSideKeyReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        }
    }

    public SideKeyManagerImpl_Default() {
        initReceiver();
    }

    private void sendKeyBroadcast(int keyCode, int operator) {
        Intent intent = new Intent();
        intent.setAction("com.dream.api.keyEvent");
        intent.putExtra("keyCode", keyCode);
        intent.putExtra("operator", operator);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void callBackKey(int keyCode, int keyOperation) {
        LogUtil.d("callBackKey, keycode: " + keyCode + " keyOperation: " +keyOperation);
        Iterator<SideKeyListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            SideKeyListener listener = iterator.next();
            listener.unsolKeyStatus(keyCode, keyOperation);
        }
        // The local broadcast is sent after all listeners return, even when the list is empty.
        sendKeyBroadcast(keyCode, keyOperation);
    }
    public class SideKeyReceiver extends BroadcastReceiver {
        private SideKeyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            LogUtil.d("SideKeyManager action= "+action);
            if(BASE_SIDE_KEY_ACTION.equals(action)) {
                // Missing extras give key code 0 and operator -1, which are passed on without any
                // mapping.
                int keycode = intent.getIntExtra("keyCode", 0);
                int doAction = intent.getIntExtra("operator", -1);
                callBackKey(keycode, doAction);
                return;
            }
            dealReceiveData(intent);
        }
    }

    @Override
    public void addSideKeyListener(SideKeyListener listener) {
        initReceiver();
        // initReceiver runs even for a null listener, which is otherwise ignored.
        if (listener == null) {
            return;
        }
        mListeners.add(listener);
    }

    @Override
    public void removeSideKeyListener(SideKeyListener listener) {
        if (listener == null) {
            return;
        }
        mListeners.remove(listener);
    }

}
