/*
 * Handles short data for the TFTSB trunked mode, with a 138 payload limit. sendShortData validates
 * the ESN formats and records the sub ID in mSubID. It then converts the ShortData into a
 * DsTftsbTSendShortData parcel and hands it to the SDS manager. analysisReceiveData accepts only
 * replies whose SubID matches that recorded mSubID, decodes the ASCII ESNs and derives callType.
 * The calls therefore depend on order: a matching send must set mSubID before a reply can be
 * accepted.
 */
package com.dream.api.manager.data;

import android.dsp.proxy.TftsbManager;
import android.dsp.tftsb.bean.DsTftsbTReceivedShortData;
import android.dsp.tftsb.bean.DsTftsbTSendShortData;
import android.text.TextUtils;
import android.util.Log;

import com.dream.api.bean.ShortData;
import com.dream.api.utils.LogUtil;

import java.io.UnsupportedEncodingException;

public class ShortDataManagerImpl_NB_Tftsb_TMO extends ShortDataManagerImpl {
    private static final int DATA_LENGTH_LIMIT_TFTSB_TMO = 138;

    private static final int PROTOCAL_SNA = 2;
    private static final int PROTOCAL_PABX = 3;
    private static final int PROTOCAL_PSTN = 4;


    /**
     * Maps each ShortData field onto the send parcel. The E2EE value is looked up from the called
     * ID type, and Length is taken from the data array. If a NumberFormatException is caught, the
     * object filled so far is still returned.
     */
    private DsTftsbTSendShortData transferData(ShortData shortData) {
        int e2ee = isTftsbTmoE2ee(shortData.calledIdType);
        Log.d("SDK", "[x10000] transferData e2ee:" + e2ee);
        DsTftsbTSendShortData pracel = null;
        try {
            pracel = new DsTftsbTSendShortData();
            pracel.CallType = shortData.callType;
            pracel.CalledIdType = shortData.calledIdType;
            pracel.E2EE = e2ee;
            pracel.SSI = shortData.destId;
            pracel.SNA = shortData.calledSna;
            pracel.TLUsed = shortData.tlUsed;
            pracel.Data = shortData.data;
            pracel.Length = shortData.data.length;
            // A null or empty called ESN sends no ESN bytes and a count of 0. Otherwise the ASCII
            // bytes and their length are sent. If the encoding fails, ESN and NumOfCalledESN keep
            // their default values.
            if (!TextUtils.isEmpty(shortData.calledEsn)) {
                try {
                    pracel.ESN = shortData.calledEsn.getBytes("US-ASCII");
                    pracel.NumOfCalledESN = pracel.ESN.length;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printException(e);
                }
            } else {
                pracel.ESN = null;
                pracel.NumOfCalledESN = 0;
            }

            pracel.PID = shortData.subId;
            pracel.DeliveryReportRequest = shortData.deliveryReportRequest;
            pracel.ServiceSelection = shortData.serviceSelection;
            pracel.StorageForwardControl = shortData.storageForwardControl;
            pracel.ValidityPeriod = shortData.validityPeriod;
            pracel.Mcc = shortData.calledMcc;
            pracel.Mnc = shortData.calledMnc;

            pracel.ForwardAddressType = shortData.forwardAddressType;
        } catch (NumberFormatException e) {
            LogUtil.printException(e);
            Log.d("SDK", "transferData: " + e.getMessage());
        }
        return pracel;
    }

    @Override
    public ShortData analysisReceiveData(DsTftsbTReceivedShortData data) {
        // Only SubID 4 or SubIDs above 200 pass, and only when they equal mSubID. For example,
        // after sending with subId 210, a reply with SubID 210 is parsed, while SubID 4 or 150
        // returns null.
        if ((data.SubID == 4 || data.SubID > 200) && data.SubID == mSubID) {
            ShortData shortData = new ShortData();
            shortData.e2ee = data.E2EEncryption;
            shortData.callingIdType = data.CallingIdType;
            shortData.srcId = data.CallingSsi;
            shortData.callingMcc = data.CallingMcc;
            shortData.callingMnc = data.CallingMnc;

            // An ESN is decoded only when both the stated count and the actual array length are
            // positive.
            if (data.NumOfCallingESN > 0 && data.CallingESN != null && data.CallingESN.length > 0) {
                try {
                    shortData.callingEsn = new String(data.CallingESN, "US-ASCII");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printException(e);
                }
            }
            if (data.NumOfCalledESN > 0 && data.CalledESN != null && data.CalledESN.length > 0) {
                try {
                    shortData.calledEsn = new String(data.CalledESN, "US-ASCII");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printException(e);
                }
            }
            shortData.calledIdType = data.CalledIdType;
            shortData.destId = data.CalledSsi;
            shortData.calledMcc = data.CalledMcc;
            shortData.calledMnc = data.CalledMnc;
            shortData.calledSna = data.CalledSNA;
            shortData.subId = data.SubID;
            shortData.data = data.Data;

            int callType = 0;
            // When the calling party is SNA, PABX or PSTN, callType stays 0. Otherwise it is 0
            // when the called SSI equals this radio's ISSI and 1 when it does not. It also stays 0
            // when there is no TFTSB manager.
            if (!(data.CallingIdType == PROTOCAL_PABX || data.CallingIdType == PROTOCAL_PSTN ||
                    data.CallingIdType == PROTOCAL_SNA)) {
                if (mTftsbManager != null) {
                    int selfID = mTftsbManager.getTftsbISSI();
                    callType = (data.CalledSsi == selfID ? 0 : 1);
                }
            }

            shortData.callType = callType;
            return shortData;
        }
        return null;
    }


    @Override
    public int getLengthLimit() {
        return DATA_LENGTH_LIMIT_TFTSB_TMO;
    }

    @Override
    public void sendShortData(ShortData data) {
        if (!checkoutData(data)) return;
        // For PABX and PSTN called types, the called ESN must pass isFormatRight, or the send is
        // abandoned.
        if ((data.calledIdType == PROTOCAL_PABX || data.calledIdType == PROTOCAL_PSTN) && !isFormatRight(data.calledEsn)) {
            LogUtil.e("Esn must less than 24 decimal digits");
            return;
        }

        // When this forward ESN check fails, the code only logs. The send still goes ahead.
        if (data.forwardAddressType == PROTOCAL_PABX && !isFormatRight(data.callingEsn)) {
            LogUtil.e("ForwardESN must less than 24 decimal digits");
        }
        // Must be set before sending so that analysisReceiveData can match the reply's SubID.
        mSubID = data.subId;
        mTftsbSDSManager.HRCPP_TFTSB_T_SendShortData(transferData(data));
    }
}
