/*
 * Describes emergency alarms on this network: when two alarm records match, whether an outgoing
 * alarm is being sent, and localized text for the alarm status and, on failure, its cause. Status
 * and failure-source codes come from the base alarm's getters and are translated through the
 * Status constant table. Failure-source text is produced only while the status is ALARM_TX_FAIL.
 */
package com.dream.calljar.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dream.calljar.R;

public class IDmrCEmgAlarm extends EmgAlarm {

    public IDmrCEmgAlarm(String contactNumber, String contactName, String callerNumber, String callerName, String isOutgoingAlarm) {
        super(contactNumber, contactName, callerNumber, callerName, isOutgoingAlarm);
    }

    public IDmrCEmgAlarm() {
    }

    public IDmrCEmgAlarm(Parcel source){
        super(source);
    }
    /**
     * Delegates straight to the Parcel constructor without consuming any leading int, unlike the
     * IDmrCCall creator.
     */
    public static final Parcelable.Creator<IDmrCEmgAlarm> CREATOR = new Parcelable.Creator<IDmrCEmgAlarm>() {
        @Override
        public IDmrCEmgAlarm createFromParcel(Parcel source) {
            return new IDmrCEmgAlarm(source);
        }

        @Override
        public IDmrCEmgAlarm[] newArray(int size) {
            return new IDmrCEmgAlarm[size];
        }
    };
    @Override
    public int getNetType() {
        return 2;
    }

    @Override
    public boolean isOutgoingAlarmSending() {
        // True only for an outgoing alarm in ALARM_TX_START (8); the end, success, fail and
        // emergency-end statuses all return false.
        return isOutgoingAlarm() && getAlarmStatus() == Status.ALARM_TX_START;
    }

    @Override
    public String toString() {
        return " NetType:" + getNetType() + super.toString();
    }

    @Override
    public void readFromParcel(Parcel source) {

    }

    @Override
    public void write2Parcel(Parcel dest, int flags) {

    }

    @Override
    public boolean equals(Object o) {
        // Two alarms are equal when net type, contact number, caller number and call type match.
        // Names, direction and alarm status are not compared, so a status update for the same
        // parties equals the earlier record. The instanceof test already yields false for null.
        if (o != null && o instanceof IDmrCEmgAlarm) {
            IDmrCEmgAlarm alarm = (IDmrCEmgAlarm) o;
            if (this.getNetType() == alarm.getNetType()
                    && this.getContactNumber().equals(alarm.getContactNumber())
                    && this.getCallerNumber().equals(alarm.getCallerNumber())
                    && this.getCallType() == alarm.getCallType()){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Alarm status codes start at 8 and source codes at 0, and 12 appears in both: emergency end
     * as a status, alarm no-ack as a source. Its meaning depends on whether the value came from
     * getAlarmStatus or getAlarmFailSource.
     */
    public static class Status {
        /**
         * 报警发信-开始发送报警
         */
        public static final int ALARM_TX_START = 8;
        /**
         * 报警发信-中断报警
         */
        public static final int ALARM_TX_END = 9;
        /**
         * 报警发信-报警发送成功
         */
        public static final int ALARM_TX_SUCCESS = 10;
        /**
         * 报警发信-发送报警失败
         */
        public static final int ALARM_TX_FAIL = 11;


        /**
         * 报警发信-紧急结束
         */
        public static final int EMERGENCY_END = 12;

        /**
         * 数据通信-无效来源
         */
        public static final int SOURCE_INVALID = 0;
        /**
         * 数据通信-信道忙 （指停讲时，其他用户发送信令）
         */
        public static final int SOURCE_CHANNEL_BUSY = 1;
        /**
         * 数据通信-仅允许接收
         */
        public static final int SOURCE_RX_ONLY = 2;
        /**
         * 数据通信-电池低压/调节台断电&电池低压/调节台
         */
        public static final int SOURCE_LOW_BATTERY = 3;
        /**
         * 数据通信-「解锁呼叫」信息
         */
        public static final int SOURCE_UNLOCK = 4;
        /**
         * 数据通信-「PSTN拨号无应答」信息
         */
        public static final int SOURCE_PRIVATE_CALL_NO_ACK = 5;
        /**
         * 数据通信-呼叫无应答（「中继器唤醒失败」信息）
         */
        public static final int SOURCE_REPEATER_WAKEUP_FAIL = 6;
        /**
         * 数据通信-IndividualCall和callBack/contactName is blank
         */
        public static final int SOURCE_NO_CONTACT = 7;
        /**
         * 数据通信-点火后,座机，面部麦克风，车载，便携PTT 不可用
         */
        public static final int SOURCE_IGNITION_PTT_DISABLE = 8;
        /**
         * 数据通信-通话超时再呼叫（通话时间限制）
         */
        public static final int SOURCE_TOT_REKEY = 9;
        /**
         * 数据通信-直接模式禁发
         */
        public static final int SOURCE_TX_DENY = 10;
        /**
         * 数据通信-手动中断，开始发送其他信息
         */
        public static final int SOURCE_TX_INTERRUPTED = 11;
        /**
         * 数据通信-报警无应答
         */
        public static final int SOURCE_TX_ALARM_NO_ACK = 12;
        /**
         * 数据通信-NB_OFF
         */
        public static final int SOURCE_NB_OFF = 13;
    }

    @Override
    public String getAlarmStatusStr(Context context) {
        int id = 0;
        // Only statuses 8 to 12 have text; any other status returns an empty string.
        switch (getAlarmStatus()) {

            case Status.ALARM_TX_START:
                id = R.string.dmrc_emg_alarm_tx_start;
                break;
            case Status.ALARM_TX_END:
                id = R.string.dmrc_emg_alarm_tx_end;
                break;
            case Status.ALARM_TX_SUCCESS:
                id = R.string.dmrc_emg_alarm_tx_success;
                break;
            case Status.ALARM_TX_FAIL:
                id = R.string.dmrc_emg_alarm_tx_fail;
                break;
            case Status.EMERGENCY_END:
                id = R.string.dmrc_emg_alarm_emg_end;
                break;
        }
        return id != 0 ? context.getString(id) : "";
    }

    @Override
    public String getAlarmFailSourceStr(Context context) {
        int id = 0;
        // Outside ALARM_TX_FAIL the source is ignored and the result is empty. For example, status
        // 11 with source 1 gives the channel-busy text, while status 10 with source 1 gives an
        // empty string.
        if (getAlarmStatus() == Status.ALARM_TX_FAIL) {
            switch (getAlarmFailSource()) {
                case Status.SOURCE_INVALID:
                    id = R.string.dmrc_source_invalid;
                    break;
                case Status.SOURCE_CHANNEL_BUSY:
                    id = R.string.dmrc_source_channel_busy;
                    break;
                case Status.SOURCE_RX_ONLY:
                    id = R.string.dmrc_source_rx_only;
                    break;
                case Status.SOURCE_LOW_BATTERY:
                    id = R.string.dmrc_source_low_battery;
                    break;
                case Status.SOURCE_UNLOCK:
                    id = R.string.dmrc_source_unlock;
                    break;
                case Status.SOURCE_PRIVATE_CALL_NO_ACK:
                    id = R.string.dmrc_source_private_call_no_ack;
                    break;
                case Status.SOURCE_REPEATER_WAKEUP_FAIL:
                    id = R.string.dmrc_source_repeater_wakeup_fail;
                    break;
                case Status.SOURCE_NO_CONTACT:
                    id = R.string.dmrc_source_no_contact;
                    break;
                case Status.SOURCE_IGNITION_PTT_DISABLE:
                    id = R.string.dmrc_source_ignition_ptt_disable;
                    break;
                case Status.SOURCE_TOT_REKEY:
                    id = R.string.dmrc_source_tot_rekey;
                    break;
                case Status.SOURCE_TX_DENY:
                    id = R.string.dmrc_source_tx_deny;
                    break;
                case Status.SOURCE_TX_INTERRUPTED:
                    id = R.string.dmrc_source_tx_interrupted;
                    break;
                case Status.SOURCE_TX_ALARM_NO_ACK:
                    id = R.string.dmrc_source_private_call_no_ack;
                    break;
                case Status.SOURCE_NB_OFF:
                    id = R.string.dmrc_source_nb_off;
                    break;
            }
        }
        return id != 0 ? context.getString(id) : "";
    }
}
