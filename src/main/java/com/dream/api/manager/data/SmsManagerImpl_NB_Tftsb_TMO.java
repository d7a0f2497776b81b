/*
 * Bridges SMS sending and receiving onto mTftsbSDSManager for the T-side short data service.
 * initTftsbImpl registers a send-report PendingIntent under listener type 8 and a received-message
 * PendingIntent under type 2. getReportAction and getReceiveMsgAction return the same actions, so
 * matching broadcasts are unpacked by analysisToReport and analysisToMessage. sendSmsMessage
 * validates the message, splits the target via handleMccMnc into MCC, MNC, destination and called
 * ID type, then calls setTftsbTSDSMessage. On receive, messages whose calling identity is one of
 * the three protocol constants are never treated as addressed elsewhere. getTftsbTShortDataPID
 * reads the short data application PID from the same manager.
 */
package com.dream.api.manager.data;

import android.app.PendingIntent;
import android.content.Intent;
import android.dsp.tftsb.bean.DuTftsbTReceiveSDS;
import android.dsp.tftsb.bean.DuTftsbTSendReport;

import com.dream.api.bean.SmsMessage;
import com.dream.api.bean.SmsSendReport;
import com.dream.api.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

public class SmsManagerImpl_NB_Tftsb_TMO extends SmsManagerImpl {

    private static final String ACTION_TFTSB_T_REV_SDS = "com.dream.action.tftsb_t_rev_sds_sdk";
    private static final String ACTION_TFTSB_T_SEND_REPORT = "com.dream.action.tftsb_t_send_report_sdk";

    /**
     * These values are compared against callingPartIdentity of received messages. A match skips
     * the own-ISSI check in analysisToMessage.
     */
    private static final int PROTOCAL_SNA = 2;
    private static final int PROTOCAL_PABX = 3;
    private static final int PROTOCAL_PSTN = 4;

    @Override
    public void initTftsbImpl() {

        // The parent's initialization runs before mTftsbSDSManager is used for the registrations.
        super.initTftsbImpl();
        // Request code 0 is shared, but the distinct actions keep the two PendingIntents separate.
        // FLAG_UPDATE_CURRENT reuses an existing one when init runs again.
        PendingIntent mTftsbTSendReportPI = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_TFTSB_T_SEND_REPORT), PendingIntent.FLAG_UPDATE_CURRENT);
        mTftsbSDSManager.registerTftsbSDSManagerListener(8, mTftsbTSendReportPI);

        PendingIntent mTftsbTRevSdsPI = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_TFTSB_T_REV_SDS), PendingIntent.FLAG_UPDATE_CURRENT);
        mTftsbSDSManager.registerTftsbSDSManagerListener(2, mTftsbTRevSdsPI);
    }

    @Override
    public void sendSmsMessage(SmsMessage msg) {

        // A message that fails checkoutData is dropped without sending.
        if (!checkoutData(msg))
            return;

        Map<String, String> nameValue = handleMccMnc(msg.targetID);
        int mcc = Integer.parseInt(Objects.requireNonNull(nameValue.get("mcc")));
        int mnc = Integer.parseInt(Objects.requireNonNull(nameValue.get("mnc")));
        int dest = Integer.parseInt(Objects.requireNonNull(nameValue.get("dest")));
        // Besides "mcc", "mnc" and "dest", the map must also hold a numeric "calledIdType". A
        // missing key throws NullPointerException, and a non-numeric value throws
        // NumberFormatException.
        int calledIdType = Integer.parseInt(Objects.requireNonNull(nameValue.get("calledIdType")));
        // Logs the parsed routing values before the send. calledIdType is not included in the log.
        LogUtil.d("TMO" + ", mcc:" + mcc + ", mnc:" + mnc + ", dest:" + dest);

        // Unlike the D-side send, callType and calledIdType are passed directly. The E2EE flag is
        // chosen by isTftsbTmoE2ee from msg.callIdType.
        mTftsbSDSManager.setTftsbTSDSMessage(msg.requestID, 12, msg.callType, calledIdType,
                0, 0, isTftsbTmoE2ee(msg.callIdType), mcc, mnc,
                dest, "", msg.msg);
    }

    @Override
    public String getReplyAction() {
        return "com.dream.action.tftsb_t_send_sds_reply";
    }

    @Override
    public String getReceiveMsgAction() {
        return ACTION_TFTSB_T_REV_SDS;
    }

    @Override
    public String getReportAction() {
        return ACTION_TFTSB_T_SEND_REPORT;
    }

    @Override
    public String getDescByResult(int result) {
        // Any result code without a case returns "", not null.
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
                desc = "LOCAL_MESSAGE_PROCESS_BUSY";
                break;
            case 4:
                desc = "DESTINATION_RECEIVING_SUCCESS";
                break;
            case 5:
                desc = "DESTINATION_CONSUMING_SUCCESS";
                break;
            case 6:
                desc = "MESSAGE_FORWARDED";
                break;
            case 7:
                desc = "NETWORK_ERROR_SENDING_LATER";
                break;
            case 8:
                desc = "NETWORK_SENDING_FAILURE";
                break;
            case 9:
                desc = "MESSAGE_CONTENT_TOO_LONG";
                break;
            case 10:
                desc = "INVALID_NUMBER";
                break;
            case 11:
                desc = "DESTINATION_NOT_REACHABLE";
                break;
            case 12:
                desc = "NETWORK_SERVICE_NOT_SUPPORTED";
                break;
            case 13:
                desc = "DESTINATION_SERVICE_NOT_SUPPORTED";
                break;
            case 14:
                desc = "DESTINATION_PI_NOT_SUPPORTED";
                break;

            case 15:
                desc = "DESTINATION_CODE_NOT_SUPPORTED";
                break;

            case 16:
                desc = "DESTINATION_MEMORY_FULL";
                break;

            case 17:
                desc = "DESTINATION_MEMORY_AVALIABLE";
                break;

            case 18:
                desc = "DESTINATION_ERROR_MESSAGE_DISCARDED";
                break;

            case 19:
                desc = "IOAPI_UNCERTAIN";
                break;

            case 20:
                desc = "IOAPI_RESERVED";
                break;

            case 21:
                desc = "SWMI_RECEIED";
                break;
            case 101:
                desc = "Not registered";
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

            case 105:
                desc = "TXI Transmit Inhibit";
                break;

            case 151:           //GSDM Service Constrained
                desc = "GSDM Service Constrained";
                break;

            case 152:           //SDMS not receive rua login msg
                desc = "RUA not logged in";
                break;

            case 153:           //SDMS network report message timeout
                desc = "Network report timeout";
                break;

            case 51:
                desc = "Forbid send sms";
                break;
        }
        return desc;
    }

    @Override
    public SmsSendReport analysisToReport(Intent intent) {
        // The "report" extra is read as a DuTftsbTSendReport.
        DuTftsbTSendReport sendReport = intent.getParcelableExtra("report");

        // Maps sdsReport, sdsInstance, localDeliverStatus and E2E, in that order, into the
        // SmsSendReport constructor.
        return new SmsSendReport(sendReport.sdsReport, sendReport.sdsInstance, sendReport.localDeliverStatus, sendReport.E2E);
    }

    @Override
    public SmsMessage analysisToMessage(Intent intent) {
        // Fields of the DuTftsbTReceiveSDS from the "message" extra are copied into a new
        // SmsMessage.
        DuTftsbTReceiveSDS receiveSDS = intent.getParcelableExtra("message");
        SmsMessage msg = new SmsMessage();
        msg.serialNum = receiveSDS.serialNum;//报序号
        msg.year = receiveSDS.year;//现在认为接收到这条信息时的年
        msg.month = receiveSDS.month;//当前月份
        msg.day = receiveSDS.day;//当前的日期
        msg.hour = receiveSDS.hour;//当前的小时
        msg.minute = receiveSDS.minute;//当前的分钟
        msg.second = receiveSDS.second;//当前的秒
        msg.e2ee = receiveSDS.E2EEncryption;//E2E加密
        msg.sequenceNum = receiveSDS.sequenceNum;//发送顺序
        msg.maxNumOfMessage = receiveSDS.maxNumOfMessage;//最大可传输信息数
        // modeType takes its value from aiService.
        msg.modeType = receiveSDS.aiService;//模式
        msg.callingPartIdentity = receiveSDS.callingPartIdentity;//发话方标识
        // The calling and called SSIs become decimal strings, for example 2001 becomes "2001".
        msg.sourceID = receiveSDS.ssiCalling + "";//主叫TSI
        msg.mccCalling = receiveSDS.mccCalling;//The MCC code of the calling subscriber
        msg.mncCalling = receiveSDS.mncCalling;//TheMNC code of the calling subscriber
        msg.snaCalling = receiveSDS.snaCalling;//SNA
        msg.externalSubscriberNumberCalling = receiveSDS.externalSubscriberNumberCalling;//外部用户编号
        msg.calledPartIdentity = receiveSDS.calledPartIdentity;                    //收话方标识
        msg.targetID = receiveSDS.ssiCalled + "";                                //被叫TSI
        msg.mccCalled = receiveSDS.mccCalled;//The MCC code of the called subscriber
        msg.mncCalled = receiveSDS.mncCalled;//TheMNC code of the called subscriber
        msg.snaCalled = receiveSDS.snaCalled;//SNA
        msg.externalSubscriberNumberCalled = receiveSDS.externalSubscriberNumberCalled;//外部用户编号
        msg.msgLength = receiveSDS.dataLength;//接收DATA长度(16)
        msg.msg = receiveSDS.data;//接收DATA
        int writeIsIn = 0;
        // When the calling identity is 2, 3 or 4, callType stays 0 whatever ssiCalled is. Example:
        // callingPartIdentity 3 with ssiCalled 999 and own ISSI 1001 still gives 0.
        if (receiveSDS.callingPartIdentity == PROTOCAL_PABX
                || receiveSDS.callingPartIdentity == PROTOCAL_PSTN
                || receiveSDS.callingPartIdentity == PROTOCAL_SNA) {
            //来自PABX/PSTN/SNA的呼叫
        } else if (mTftsbManager != null) {
            // Otherwise, callType becomes 1 when ssiCalled differs from the radio's ISSI. If
            // mTftsbManager is null, it stays 0.
            int issi = mTftsbManager.getTftsbISSI();
            if (receiveSDS.ssiCalled != issi)
                writeIsIn = 1;
        }
        msg.callType = writeIsIn;
        return msg;
    }

    @Override
    public int getTftsbTShortDataPID() {
        //返回短数据业务号
        return mTftsbSDSManager.tftsb_t_SDSApplication_t().ShortDataApplicationPID;
    }
}
