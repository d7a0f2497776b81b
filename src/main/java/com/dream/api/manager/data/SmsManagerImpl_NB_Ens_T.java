/*
 * Provides the ENS T SMS variant, which has its own actions and result texts. Incoming source and
 * target IDs are converted back to phone numbers. Message type and data length are carried through
 * on both send and receive. initEnsImpl registers the report and receive pending intents with the
 * ENS SMS manager.
 */
package com.dream.api.manager.data;

import android.app.PendingIntent;
import android.content.Intent;
import android.dsp.ens.bean.DSEnsTMsgReport;
import android.dsp.ensT.bean.DSEnsTReceiveMessage;
import android.util.DspDialRulesUtils;

import com.dream.api.bean.SmsMessage;
import com.dream.api.bean.SmsSendReport;
import com.dream.api.utils.LogUtil;

public class SmsManagerImpl_NB_Ens_T extends SmsManagerImpl {
    private static final String ACTION_ENS_T_SEND_REPORT = "com.dream.action.ens_t_send_report_sdk";
    private static final String ACTION_ENS_T_REV_MESSAGE = "com.dream.action.ens_t_rev_message_sdk";

    @Override
    public String getReplyAction() {
        return "com.dream.action.ens_t_send_message_reply";
    }

    @Override
    public String getReceiveMsgAction() {
        return ACTION_ENS_T_REV_MESSAGE;
    }

    @Override
    public String getReportAction() {
        return ACTION_ENS_T_SEND_REPORT;
    }

    @Override
    public String getDescByResult(int result) {
        // Besides the network codes, this covers 32768–32771. That includes 32768, which
        // checkoutData sends on failure. Codes 32770 and 32771 share one text, and unlisted codes
        // give an empty string.
        switch (result) {
            case 0:
                return "Success";
            case 1:
                return "Fail";
            case 2:
                return "No Authority";
            case 3:
                return "ID Forbidden";
            case 4:
                return "Status Forbidden";
            case 5:
                return "Format Error";
            case 6:
                return "Empty Group";
            case 101:
                return "Not registered";
            case 102:
                return "NB Network Closed";
            case 103:
                return "Radio disabled";
            case 104:
                return "Service denied";
            case 105:
                return "CCK updating";
            case 112:
                return "Low Battery";
            case 32770:
            case 32771:
                return "Receive only group";
            case 32769:
                return "Message length invalid";
            case 32768:
                return "Parameter error";
            default:
                return "";
        }
    }

    @Override
    public SmsMessage analysisToMessage(Intent intent) {
        DSEnsTReceiveMessage msg = intent.getParcelableExtra("message");
        // The air-interface IDs are converted back to phone numbers. Flag 0 is passed for the
        // source and 1 for the target.
        String sourceID = DspDialRulesUtils.airInterfaceID2PhoneNumber(mContext, msg.sourceID + "", 0);
        String targetID = DspDialRulesUtils.airInterfaceID2PhoneNumber(mContext, msg.targetID + "", 1);
        LogUtil.d(new StringBuilder("msg.sourceID=").append(msg.sourceID).append(" sourceID=").append(sourceID).toString());
        LogUtil.d("msg.targetID=" + msg.targetID + " targetID=" + targetID);

        // The message type and data length are taken from the received message, not fixed as in
        // the ENS C variant.
        return new SmsMessage(msg.serialNum, msg.callType, sourceID, targetID,
                msg.year, msg.month, msg.day, msg.hour, msg.second,
                msg.minute, msg.message, msg.msgType, msg.dataLen);
    }

    @Override
    public SmsSendReport analysisToReport(Intent intent) {
        // Here the report extra is read only as a DSEnsTMsgReport, and its source and target are
        // passed through unchanged.
        DSEnsTMsgReport msgReport = intent.getParcelableExtra(SmsManagerImpl.SEND_REPORT);
        return new SmsSendReport(msgReport.Result, msgReport.CallType, msgReport.SourceID, msgReport.TargetID,
                msgReport.Reserved, msgReport.MsgType);
    }


    @Override
    public void initEnsImpl() {
        super.initEnsImpl();

        Intent intentSendRPrt = new Intent(ACTION_ENS_T_SEND_REPORT);
        PendingIntent sendRepPI = PendingIntent.getBroadcast(mContext, 0,
                intentSendRPrt, PendingIntent.FLAG_UPDATE_CURRENT);
        // Listener type 8 carries send reports, and type 2 carries received messages. Both pending
        // intents use request code 0 but are kept apart by their actions.
        mEnsSMSManager.registerEnsSMSManagerListener(8, sendRepPI);

        //receive message
        Intent intentRevMsg = new Intent(ACTION_ENS_T_REV_MESSAGE);
        PendingIntent revMsgPI = PendingIntent.getBroadcast(mContext, 0,
                intentRevMsg, PendingIntent.FLAG_UPDATE_CURRENT);
        mEnsSMSManager.registerEnsSMSManagerListener(2, revMsgPI);
    }

    @Override
    public void sendSmsMessage(SmsMessage smsMessage) {
        if (!checkoutData(smsMessage)) return;
        // The target is converted to an SSI, and the message type is sent along with the text.
        int ssi = DspDialRulesUtils.phoneNumber2AirInterfaceID(mContext, smsMessage.targetID, smsMessage.callType);
        mEnsSMSManager.sendEnsTSendMessage(smsMessage.requestID, smsMessage.callType, ssi
                , smsMessage.msgType, smsMessage.msg);
    }
}
