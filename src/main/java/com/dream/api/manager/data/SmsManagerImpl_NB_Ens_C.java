/*
 * Provides the ENS C SMS variant. It supplies the broadcast actions and result texts used by the
 * base receivers. initEnsImpl registers pending intents so that the ENS SMS manager can deliver
 * send reports and incoming messages to those actions. Messages are sent after the target is
 * converted to an air-interface ID.
 */
package com.dream.api.manager.data;

import android.app.PendingIntent;
import android.content.Intent;
import android.dsp.bean.CInt5Pracel;
import android.dsp.bean.CInt6Pracel;
import android.dsp.ens.bean.DSEnsCReceiveMessage;
import android.util.DspDialRulesUtils;

import com.dream.api.bean.SmsMessage;
import com.dream.api.bean.SmsSendReport;

class SmsManagerImpl_NB_Ens_C extends SmsManagerImpl {
    private static final String ACTION_ENS_C_SEND_REPORT = "com.dream.action.ens_c_send_report_sdk";
    private static final String ACTION_ENS_C_REV_MESSAGE = "com.dream.action.ens_c_rev_message_sdk";

    public SmsManagerImpl_NB_Ens_C() {}

    @Override
    public String getReplyAction() {
        return "com.dream.action.ens_c_send_message_reply";
    }

    @Override
    public String getReceiveMsgAction() {
        return ACTION_ENS_C_REV_MESSAGE;
    }

    @Override
    public String getReportAction() {
        return ACTION_ENS_C_SEND_REPORT;
    }

    @Override
    public String getDescByResult(int result) {
        // Covers codes 0–4 and 101–107. Any other code, including the 32768 that checkoutData
        // reports, maps to an empty string.
        switch (result) {
            case 0:
                return "Success";
            case 1:
                return "Fail";
            case 2:
                return "BusyFail";
            case 3:
                return "NoAckFail";
            case 4:
                return "AuthFail";
            case 101:
                return "Not activated";
            case 102:
                return "NB Network Closed";
            case 103:
                return "Radio disabled";
            case 104:
                return "Service Denied";
            case 105:
                return "PTE No License";
            case 106:
                return "RX Only";
            case 107:
                return "Low Battery";
            default:
                return "";
        }
    }

    @Override
    public SmsMessage analysisToMessage(Intent intent) {
        DSEnsCReceiveMessage msg = intent.getParcelableExtra("message");
        // Source and target IDs become decimal strings without number conversion. The message type
        // is fixed at 0, and the length is the character count of the text.
        return new SmsMessage(msg.serialNum, msg.callType, msg.sourceID + "", msg.targetID + ""
                , msg.year, msg.month, msg.day, msg.hour, msg.second, msg.minute, msg.msg, 0, msg.msg.length());
    }

    @Override
    public SmsSendReport analysisToReport(Intent intent) {

        SmsSendReport report;
        // The report extra may be a five-int or a six-int parcel, and both map the first five ints
        // the same way. Anything that is not a CInt5Pracel is read as CInt6Pracel.
        if (intent.getParcelableExtra(SmsManagerImpl.SEND_REPORT) instanceof CInt5Pracel) {
            CInt5Pracel cInt5Pracel = intent.getParcelableExtra(SmsManagerImpl.SEND_REPORT);
            report = new SmsSendReport(cInt5Pracel.mInt1, cInt5Pracel.mInt2, cInt5Pracel.mInt3 + "",
                    cInt5Pracel.mInt4 + "", cInt5Pracel.mInt5, 0);
        } else {
            CInt6Pracel cInt6Pracel = intent.getParcelableExtra(SmsManagerImpl.SEND_REPORT);
            report = new SmsSendReport(cInt6Pracel.mInt1, cInt6Pracel.mInt2, cInt6Pracel.mInt3 + "",
                    cInt6Pracel.mInt4 + "", cInt6Pracel.mInt5, 0);
        }
        return report;
    }


    @Override
    public void initEnsImpl() {
        // The super call selects the "requestID" extra for send replies.
        super.initEnsImpl();
        //send message receipt
        Intent intentSendRPrt = new Intent(ACTION_ENS_C_SEND_REPORT);
        // Both pending intents use request code 0, but their actions differ, so they remain
        // separate. FLAG_UPDATE_CURRENT reuses an existing intent with the same action.
        PendingIntent sendRepPI = PendingIntent.getBroadcast(mContext, 0,
                intentSendRPrt, PendingIntent.FLAG_UPDATE_CURRENT);
        // Listener type 6 carries send reports, and type 1 carries received messages.
        mEnsSMSManager.registerEnsSMSManagerListener(6, sendRepPI);

        //receive message
        Intent intentRevMsg = new Intent(ACTION_ENS_C_REV_MESSAGE);
        PendingIntent revMsgPI = PendingIntent.getBroadcast(mContext, 0,
                intentRevMsg, PendingIntent.FLAG_UPDATE_CURRENT);
        mEnsSMSManager.registerEnsSMSManagerListener(1, revMsgPI);
    }

    @Override
    public void sendSmsMessage(SmsMessage smsMessage) {
        if (!checkoutData(smsMessage)) return;

        // The dialed targetID string is converted to an air-interface SSI according to the call
        // type.
        int ssi = DspDialRulesUtils.phoneNumber2AirInterfaceID(mContext, smsMessage.targetID, smsMessage.callType);
        mEnsSMSManager.sendEnsCSendMessage(smsMessage.requestID, smsMessage.callType, ssi, smsMessage.msg);
    }

}
