/*
 * Bridges SMS sending and receiving onto mTftsbSDSManager for the D-side short data service.
 * initTftsbImpl registers two broadcast PendingIntents with the manager, one under listener type 6
 * for send reports and one under type 1 for received messages. getReportAction and
 * getReceiveMsgAction return the same action strings those PendingIntents carry, so a receiver
 * filtering on them gets the manager's broadcasts. Broadcasts are then unpacked by
 * analysisToReport and analysisToMessage. sendSmsMessage validates the message, splits its target
 * into MCC, MNC and destination, and passes them to setTftsbDSDSMessage. All state used comes from
 * the parent: mContext, mTftsbSDSManager and mTftsbManager.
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

public class SmsManagerImpl_NB_Tftsb_DMO extends SmsManagerImpl {

    private static final String ACTION_TFTSB_D_REV_SDS = "com.dream.action.tftsb_d_rev_sds_sdk";
    private static final String ACTION_TFTSB_D_SEND_REPORT = "com.dream.action.tftsb_d_send_report_sdk";

    @Override
    public void initTftsbImpl() {
        // The parent's initialization runs first, before the registrations below use
        // mTftsbSDSManager.
        super.initTftsbImpl();
        // Both PendingIntents use request code 0 but stay distinct because their Intent actions
        // differ. FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent if init runs
        // again, rather than creating another.
        PendingIntent mTftsbDSendReportPI = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_TFTSB_D_SEND_REPORT), PendingIntent.FLAG_UPDATE_CURRENT);
        mTftsbSDSManager.registerTftsbSDSManagerListener(6, mTftsbDSendReportPI);

        PendingIntent mTftsbDRevSdsPI = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_TFTSB_D_REV_SDS), PendingIntent.FLAG_UPDATE_CURRENT);
        mTftsbSDSManager.registerTftsbSDSManagerListener(1, mTftsbDRevSdsPI);
    }

    @Override
    public void sendSmsMessage(SmsMessage msg) {

        // If checkoutData rejects the message, nothing is sent and no report is produced.
        if (!checkoutData(msg))
            return;


        Map<String, String> nameValue = handleMccMnc(msg.targetID);

        // Each key of handleMccMnc's map must be present and numeric. A missing key makes
        // requireNonNull throw NullPointerException, and a non-numeric value makes parseInt throw
        // NumberFormatException, so the send aborts with an exception.
        int mcc = Integer.parseInt(Objects.requireNonNull(nameValue.get("mcc")));
        int mnc = Integer.parseInt(Objects.requireNonNull(nameValue.get("mnc")));
        int dest = Integer.parseInt(Objects.requireNonNull(nameValue.get("dest")));

        // Only requestID, the DMO E2EE flag, callType, mcc, mnc, dest and the text vary per call.
        // Every other argument is a fixed constant or an empty string.
        mTftsbSDSManager.setTftsbDSDSMessage(msg.requestID, 0, 12,
                0, 3,
                isTftsbDmoE2ee(), msg.callType, 0, 0, 0,
                0, mcc, mnc, dest, "", 0, msg.msg);
    }

    @Override
    public SmsMessage analysisToMessage(Intent intent) {

        DuTftsbDReceiveSDS receiveSDS = intent.getParcelableExtra("message");

        SmsMessage msg = new SmsMessage();
        msg.serialNum = receiveSDS.serialNum;
        msg.year = receiveSDS.year;
        msg.month = receiveSDS.month;
        msg.day = receiveSDS.day;
        msg.hour = receiveSDS.hour;
        msg.minute = receiveSDS.minute;
        msg.second = receiveSDS.second;
        msg.e2ee = receiveSDS.E2EEncryption;
        msg.modeType = receiveSDS.modeType;
        msg.mccCalled = receiveSDS.mccCalled;
        msg.mncCalled = receiveSDS.mncCalled;
        // Numeric IDs become decimal strings by concatenation, for example 1234 becomes "1234".
        // The same applies to sourceID below.
        msg.targetID = receiveSDS.issi_gssiCalled + "";
        msg.callingTSIType = receiveSDS.callingTSIType;
        msg.mccCalling = receiveSDS.mccCalling;
        msg.mncCalling = receiveSDS.mncCalling;
        msg.sourceID = receiveSDS.issi_gssiCalling + "";
        msg.numCallingEsn = receiveSDS.numCallingEsn;		//A2A3A4 3Byte
        msg.callingESN = receiveSDS.callingESN;
        msg.ack = receiveSDS.ack;
        msg.priorityLevel = receiveSDS.priorityLevel;
        msg.AIEncryption = receiveSDS.AIEncryption;
        msg.communicationType = receiveSDS.communicationType;
        msg.getwayMacc = receiveSDS.getwayMacc;
        msg.getwayMnc = receiveSDS.getwayMnc;
        msg.getwayAdd = receiveSDS.getwayAdd;
        msg.msgLength = receiveSDS.dataLength;			//(16)
        msg.msg = receiveSDS.data;
        // 1 when the message was not addressed to this radio's own ISSI
        int writeIsIn = 0;
        // If mTftsbManager is null, the check is skipped and callType stays 0. Example: with own
        // ISSI 1001, issi_gssiCalled 2000 yields 1, and issi_gssiCalled 1001 yields 0.
        if (mTftsbManager != null) {
            int issi = mTftsbManager.getTftsbISSI();
            if (receiveSDS.issi_gssiCalled != issi) {
                writeIsIn = 1;
            }
        }
        msg.callType = writeIsIn;
        return msg;
    }

    @Override
    public SmsSendReport analysisToReport(Intent intent) {
        // The four ints of the parcel are passed to SmsSendReport in the order mInt1 to mInt4.
        CInt4Pracel report = intent.getParcelableExtra("report");
        return new SmsSendReport(report.mInt1, report.mInt2, report.mInt3, report.mInt4);
    }

    @Override
    public String getReplyAction() {
        // The reply action is a fixed string that differs from both actions registered in
        // initTftsbImpl.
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

        // Codes not listed leave desc as "", so callers get an empty string, never null. The order
        // of the cases does not affect the result.
        String desc = "";
        switch (result) {
            case 0:
                desc = "LOCAL_SENDING_SUCCESS";
                break;
            case 1:
                desc = "LOCAL_SENDING_FAILURE";
                break;
            case 2:
                desc = "LOCAL_MESSAGE_CONTENT_TOO_LONG";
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
}
