/*
 * Bridges SMS sending and receiving onto mTftsbSDSManager for the D-side short data service when
 * the radio acts as a repeater. initTftsbImpl registers a send-report PendingIntent under listener
 * type 6 and a received-message PendingIntent under type 1. The action getters return the same
 * strings those intents carry, so broadcasts routed by them reach analysisToReport and
 * analysisToMessage. sendSmsMessage validates the message, splits its target into MCC, MNC and
 * destination, and calls setTftsbDSDSMessage. On receive, a message addressed to either the
 * radio's own ISSI or the configured repeater ID counts as its own. State comes from the parent:
 * mContext, mTftsbSDSManager, mTftsbManager and mDspManager.
 */
package com.dream.api.manager.data;

import android.app.PendingIntent;
import android.content.Intent;
import android.dsp.bean.CInt4Pracel;
import android.dsp.tftsb.bean.DuTftsbDReceiveSDS;

import com.dream.api.bean.SmsMessage;
import com.dream.api.bean.SmsSendReport;

import java.util.Map;
import java.util.Objects;

public class SmsManagerImpl_NB_Tftsb_Repeater extends SmsManagerImpl {

    private static final String ACTION_TFTSB_D_REV_SDS = "com.dream.action.tftsb_d_rev_sds_sdk";
    private static final String ACTION_TFTSB_D_SEND_REPORT = "com.dream.action.tftsb_d_send_report_sdk";

    @Override
    public void initTftsbImpl() {

        // The parent's initialization runs before the registrations that use mTftsbSDSManager.
        super.initTftsbImpl();
        // The two PendingIntents share request code 0 but differ in action, so each is a separate
        // PendingIntent. FLAG_UPDATE_CURRENT reuses the existing one when init is repeated.
        PendingIntent mTftsbDSendReportPI = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_TFTSB_D_SEND_REPORT), PendingIntent.FLAG_UPDATE_CURRENT);
        mTftsbSDSManager.registerTftsbSDSManagerListener(6, mTftsbDSendReportPI);

        PendingIntent mTftsbDRevSdsPI = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_TFTSB_D_REV_SDS), PendingIntent.FLAG_UPDATE_CURRENT);
        mTftsbSDSManager.registerTftsbSDSManagerListener(1, mTftsbDRevSdsPI);
    }

    @Override
    public void sendSmsMessage(SmsMessage msg) {

        // When checkoutData returns false, the method returns with nothing sent.
        if (!checkoutData(msg))
            return;


        Map<String, String> nameValue = handleMccMnc(msg.targetID);

        // Each of "mcc", "mnc" and "dest" must be present and numeric. Otherwise requireNonNull
        // throws NullPointerException or parseInt throws NumberFormatException, and no message is
        // sent.
        int mcc = Integer.parseInt(Objects.requireNonNull(nameValue.get("mcc")));
        int mnc = Integer.parseInt(Objects.requireNonNull(nameValue.get("mnc")));
        int dest = Integer.parseInt(Objects.requireNonNull(nameValue.get("dest")));

        // The arguments that vary per call are requestID, the DMO E2EE flag, callType, mcc, mnc,
        // dest and the text. The rest are constants and an empty string.
        mTftsbSDSManager.setTftsbDSDSMessage(msg.requestID, 0, 12,
                0, 3,
                isTftsbDmoE2ee(), msg.callType, 0, 0, 0,
                0, mcc, mnc, dest, "", 0, msg.msg);
    }

    @Override
    public String getReplyAction() {
        return "com.dream.action.tftsb_d_send_sds_reply";
    }

    @Override
    public String getReceiveMsgAction() {
        return ACTION_TFTSB_D_REV_SDS;
    }

    @Override
    public String getReportAction() {
        return ACTION_TFTSB_D_SEND_REPORT;
    }

    @Override
    public String getDescByResult(int result) {

        // An unlisted result code returns "", never null.
        String desc = "";
        switch (result) {

            case 0:
                desc = "LOCAL_SENDING_SUCCESS";
                break;
            case 2:
                desc = "LOCAL_MESSAGE_CONTENT_TOO_LONG";
                break;
            case 1:
                desc = "LOCAL_SENDING_FAILURE";
                break;
            case 3:
                desc = "local message process busy";
                break;
            case 51:
                desc = "Forbid send sms";
                break;
            case 52:
                desc = "Calling";
                break;
            case 105:
                desc = "TXI Transmit Inhibit";
                break;
            case 101:
                desc = "Not activated";
                break;
            case 102:
                desc = "NB Network Closed";
                break;
            case 106:
                desc = "Low Battery";
                break;
            case 103:
                desc = "Radio disabled";
                break;
            case 104:
                desc = "Service Denied";
                break;
        }
        return desc;
    }

    @Override
    public SmsSendReport analysisToReport(Intent intent) {
        // The report's four ints go to SmsSendReport in field order, mInt1 to mInt4.
        CInt4Pracel report = intent.getParcelableExtra("report");
        return new SmsSendReport(report.mInt1, report.mInt2, report.mInt3, report.mInt4);
    }

    @Override
    public SmsMessage analysisToMessage(Intent intent) {
        // The "message" extra is read as a DuTftsbDReceiveSDS, and its fields are copied one by
        // one into a new SmsMessage.
        DuTftsbDReceiveSDS receiveSDS = intent.getParcelableExtra("message");

        SmsMessage msg = new SmsMessage();
        msg.serialNum = receiveSDS.serialNum;//报序号
        msg.year = receiveSDS.year;//现在认为接收到这条信息时的年
        msg.month = receiveSDS.month;//当前月份
        msg.day = receiveSDS.day;//当前的日期
        msg.hour = receiveSDS.hour;//当前的小时
        msg.minute = receiveSDS.minute;//当前的分钟
        msg.second = receiveSDS.second;//当前的秒
        msg.e2ee = receiveSDS.E2EEncryption;//E2E加密
        msg.modeType = receiveSDS.modeType;//模式
        msg.mccCalled = receiveSDS.mccCalled;//The MCC code of the called subscriber
        msg.mncCalled = receiveSDS.mncCalled;//TheMNC code of the called subscriber
        // The numeric called ID is turned into its decimal string, for example 4321 becomes
        // "4321".
        msg.targetID = receiveSDS.issi_gssiCalled + "";//The ISSI of the called subscriber
        msg.callingTSIType = receiveSDS.callingTSIType;//发话的用户类型，是gssi还是issi
        msg.mccCalling = receiveSDS.mccCalling;//The MCC code of the calling subscriber
        msg.mncCalling = receiveSDS.mncCalling;//TheMNC code of the calling subscriber
        msg.sourceID = receiveSDS.issi_gssiCalling + "";//The ISSI of the calling subscriber or the TMI of BS
        msg.numCallingEsn = receiveSDS.numCallingEsn;//A2A3A4 3Byte
        msg.callingESN = receiveSDS.callingESN;
        msg.ack = receiveSDS.ack;//Ack is required
        msg.priorityLevel = receiveSDS.priorityLevel;//PriorityLevel
        msg.AIEncryption = receiveSDS.AIEncryption;//AIEncryption
        msg.communicationType = receiveSDS.communicationType;//CommunicationType
        msg.getwayMacc = receiveSDS.getwayMacc;//SNAGateWay-MCC
        msg.getwayMnc = receiveSDS.getwayMnc;//SNAGateWay-MNC
        msg.getwayAdd = receiveSDS.getwayAdd;//SNAGateWay-Address
        msg.msgLength = receiveSDS.dataLength;//接收DATA长度(16)
        msg.msg = receiveSDS.data;//接收DATA
        // 1 when the message was addressed neither to this radio's ISSI nor to the repeater ID
        int writeIsIn = 0;
        // Both managers must be non-null for the check to run. If either is null, callType stays
        // 0.
        if (mTftsbManager != null && mDspManager != null) {
            int issi = mTftsbManager.getTftsbISSI();
            int repeaterID = mDspManager.getRcdbTftsbManager().getRepeaterSetting_t().RepeaterID;
            // Example: with own ISSI 1001 and repeater ID 5000, a called ID of 1001 or 5000 gives
            // 0, while 7000 gives 1.
            if (receiveSDS.issi_gssiCalled != issi && receiveSDS.issi_gssiCalled != repeaterID) {
                writeIsIn = 1;
            }
        }
        msg.callType = writeIsIn;
        return msg;
    }
}
