/*
 * Handles short data for the TFTSB repeater mode and caps payloads at 140 through getLengthLimit.
 * On receive, the raw call fields are copied into a ShortData, and a callType is worked out from
 * the called SSI. On send, checkoutData runs first, then an MCC/MNC check, and then the payload
 * goes to the TFTSB SDS manager.
 */
package com.dream.api.manager.data;

import android.dsp.proxy.DspManager;
import android.dsp.proxy.TftsbManager;

import com.dream.api.bean.ShortData;
import com.dream.api.utils.LogUtil;

public class ShortDataManagerImpl_NB_Tftsb_Repeater extends ShortDataManagerImpl {
    private static final int DATA_LENGTH_LIMIT_TFTSB_DMO = 140;

    @Override
    public int getLengthLimit() {
        return DATA_LENGTH_LIMIT_TFTSB_DMO;
    }

    @Override
    public ShortData analysisReceiveData(int e2ee, int callingIdType, int callingMcc, int callingMnc, int callingSsi,
                                         int calledIdType, int calledMcc, int calledMnc, int calledSsi, byte[] data) {
        ShortData shortData = new ShortData();
        shortData.e2ee = e2ee;
        shortData.callingIdType = callingIdType;
        shortData.callingMcc = callingMcc;
        shortData.callingMnc = callingMnc;
        shortData.srcId = callingSsi;

        shortData.calledIdType = calledIdType;
        shortData.calledMcc = calledMcc;
        shortData.calledMnc = calledMnc;
        shortData.destId = calledSsi;
        shortData.data = data;

        int callType = 0;
        if (mDspManager != null && mTftsbManager != null) {
            int selfID = mTftsbManager.getTftsbISSI();
            int masterRepeaterId = mDspManager.getRcdbTftsbManager().getRepeaterSetting_t().RepeaterID;

            // The callType is 1 only when the called SSI is neither this radio's ISSI nor the
            // master repeater's ID. For example, with selfID 100 and repeater 200, calledSsi 300
            // gives 1, while calledSsi 200 gives 0. If either manager is null, the value stays 0.
            callType = (calledSsi != selfID && calledSsi != masterRepeaterId) ? 1 : 0;
        }

        shortData.callType = callType;
        return shortData;
    }

    @Override
    public void sendShortData(ShortData data) {
        if (!checkoutData(data)) return;
        // A value of 0 is treated as not entered, so calledIdType 1 with a zero MCC or MNC is
        // logged and dropped without sending.
        if (data.calledIdType == 1 && (data.calledMcc == 0 || data.calledMnc == 0)) {
            LogUtil.e("when calledIdType = 1,you must input calledMcc and calledMnc");
            return;
        }
        // The E2EE flag comes from isTftsbDmoE2ee() and not from data.e2ee.
        mTftsbSDSManager.HRCPP_TFTSB_D_SendShortData(data.callType, isTftsbDmoE2ee(), data.calledIdType,
                data.calledMcc, data.calledMnc, data.destId, data.data);
    }
}
