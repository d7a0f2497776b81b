/*
 * Relays TF card data through the inherited mCommonManager. sendDatatoTFCard pushes bytes out, and
 * replies arrive on mCommonManagerListener, which hands each one to every registered
 * TFCardListener. The listener list and the CommonManager registration are the shared state that
 * the register and unregister calls keep in step.
 */
package com.dream.api.manager.common;

import android.dsp.proxy.CommonManagerListener;
import android.os.Looper;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.infc.TFCardListener;
import com.dream.api.infc.TFCardManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class TFCardManagerImpl_NB extends BaseManagerImpl implements TFCardManager {

    private List<TFCardListener> mListeners = new CopyOnWriteArrayList<>();

    public TFCardManagerImpl_NB() {
    }

    @Override
    public void initManager() {
        initCommonManager();
    }

    @Override
    public void registerListener(TFCardListener listener) {
        // Null listeners are ignored. The CommonManager listener is registered on every call, not
        // only the first, and a thread without a Looper gets its callbacks on the main looper.
        if (listener != null) {
            mListeners.add(listener);
            if (Looper.myLooper() != null) {
                mCommonManager.registerCommonManagerListener(mCommonManagerListener);
            } else {
                mCommonManager.registerCommonManagerListener(mCommonManagerListener, mContext.getMainLooper());
            }
        }
    }

    @Override
    public void unregisterListener(TFCardListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
            // The CommonManager listener is unregistered only when the last listener is removed.
            if (mListeners.size() == 0) {
                mCommonManager.unregisterCommonManagerListener(mCommonManagerListener);
            }
        }
    }

    @Override
    public void sendDatatoTFCard(byte[] message) {
        mCommonManager.HRCPP_SendtoTF(message);
    }

    public CommonManagerListener mCommonManagerListener = new CommonManagerListener() {
        @Override
        public void HRCPP_SendtoTF_Reply(byte[] message) {
            super.HRCPP_SendtoTF_Reply(message);
            // Iterates a copy-on-write snapshot, so a listener may unregister during its callback.
            Iterator<TFCardListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                TFCardListener listener = iterator.next();
                listener.SendDatatoTFCard_Reply(message);
            }
        }
    };
}
