/*
 * Relays accessory traffic between clients and the inherited mDspCommonAccManager. Outgoing
 * requests go out only while at least one AccessoryListener is registered. Incoming callbacks on
 * mCommonAccManagerListener go to every non-null listener, with the parcel's four ints repacked
 * into a CInt4PracelBean. initManager starts the inherited initCommonAccManager setup. The
 * DSP-side listener is unregistered once the list becomes empty.
 */
package com.dream.api.manager.common;

import android.dsp.bean.CInt4Pracel;
import android.dsp.proxy.CommonAccManagerListener;
import android.os.Looper;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.bean.CInt4PracelBean;
import com.dream.api.infc.AccessoryListener;
import com.dream.api.infc.AccessoryManager;
import com.dream.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class AccessoryManagerImpl_NB extends BaseManagerImpl implements AccessoryManager {


    /**
     * Kept in add order with duplicates allowed, so a listener added twice is called twice per
     * event.
     */
    private List<AccessoryListener> mListeners = new ArrayList<>();
    private CommonAccManagerListener mCommonAccManagerListener = new CommonAccManagerListener() {
        @Override
        public void HRCPP_NB_ACC_TransparentDataWithAP(int type, int subType, byte[] data) {
            // The parent's handling runs before each listener is called.
            super.HRCPP_NB_ACC_TransparentDataWithAP(type, subType, data);
            for (AccessoryListener listener : mListeners) {
                if (listener != null) {
                    listener.HRCPP_NB_ACC_TransparentDataWithAP(type, subType, data);
                }
            }
        }

        @Override
        public void getCurrentAccTypeAck(int accType, CInt4Pracel cInt4Pracel) {
            super.getCurrentAccTypeAck(accType, cInt4Pracel);
            for (AccessoryListener listener : mListeners) {
                if (listener != null) {
                    // Each listener gets its own new bean copied from the four ints, so no
                    // listener shares the parcel object.
                    listener.getCurrentAccTypeAck(accType, new CInt4PracelBean(cInt4Pracel.mInt1, cInt4Pracel.mInt2, cInt4Pracel.mInt3, cInt4Pracel.mInt4));
                }
            }
        }

        @Override
        public void unsolAccState(CInt4Pracel cInt4Pracel) {
            super.unsolAccState(cInt4Pracel);
            for (AccessoryListener listener : mListeners) {
                if (listener != null) {
                    listener.unsolAccState(new CInt4PracelBean(cInt4Pracel.mInt1, cInt4Pracel.mInt2, cInt4Pracel.mInt3, cInt4Pracel.mInt4));
                }
            }
        }
    };

    public AccessoryManagerImpl_NB() {
    }

    @Override
    public void initManager() {
        initCommonAccManager();
    }

    /**
     * Returns true when there is nothing to deliver to, meaning the caller should stop; the sense
     * is the reverse of "check passed".
     */
    private boolean check() {
        if (mListeners.size() == 0) {
            LogUtil.e("AccessoryListener is null ,must addAccessoryListener first");
            return true;
        }
        return false;
    }

    @Override
    public void accTransparentDataWithAP(int accessory, int dataType, byte[] dataPractl) {
        // With no listener the request is dropped after the error log, since its answer could only
        // reach a listener.
        if (check()) return;
        mDspCommonAccManager.HRCPP_ACC_TransparentDataWithAP(accessory, dataType, dataPractl);
    }

    @Override
    public void addAccessoryListener(AccessoryListener listener) {
        if (listener != null) {
            mListeners.add(listener);
            // The bridge is registered on the main looper on every add, not only the first.
            mDspCommonAccManager.registerListener(mCommonAccManagerListener, mContext.getMainLooper());
        }
    }

    @Override
    public void addAccessoryListener(AccessoryListener listener, Looper looper) {
        if (listener != null) {
            mListeners.add(listener);
            // The looper argument is not used; callbacks still come on the main looper.
            mDspCommonAccManager.registerListener(mCommonAccManagerListener, mContext.getMainLooper());
        }
    }

    @Override
    public void getCurrentAccType() {
        if (check()) return;
        mDspCommonAccManager.getCurrentAccType();
    }

    @Override
    public void removeAccessoryListener(AccessoryListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
            // Unregisters only when the last listener leaves, so the remaining listeners keep
            // receiving.
            if (mListeners.size() == 0&& mCommonAccManagerListener != null){
                mDspCommonAccManager.unregisterListener(mCommonAccManagerListener);
            }
        }
    }
}
