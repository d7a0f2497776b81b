/*
 * Interprets the integer call-status and failure-source codes of a call on this radio network,
 * turning them into yes/no state answers and localized status text. Each overridden query picks
 * one of three static rule tables by call type and priority. Type 3 with priority 1 uses the
 * analog table, and type 3 with priority 2 uses the analog-emergency table. Every other
 * combination, including type 3 with any other priority, uses the digital table. The tables keep
 * no state: they take the status and failure source, plus the previous status and priority for
 * some digital rules, all read from the call. The failure source is the one field this class holds
 * and writes to a Parcel itself.
 */
package com.dream.calljar.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dream.calljar.R;

public class IDmrCCall extends Call {
    /**
     * createFromParcel reads and discards one leading int before passing the parcel to the Parcel
     * constructor, so a parcel given to it must start with that extra int, or every later field is
     * read shifted by one.
     */
    public static final Parcelable.Creator<IDmrCCall> CREATOR = new Parcelable.Creator<IDmrCCall>() {

        @Override
        public IDmrCCall createFromParcel(Parcel source) {
            source.readInt();
            return new IDmrCCall(source);
        }

        @Override
        public IDmrCCall[] newArray(int size) {
            return new IDmrCCall[size];
        }
    };
    /**
     * Failure source for the latest status. Its meaning depends on the table applied: 1 is channel
     * busy in the digital and analog tables but unlock in the analog-emergency table. The default
     * of 0 is the invalid source in all three.
     */
    private int mSource;

    /**
     * 数字呼叫状态
     */
    public static class DigitalStatus {
        /**
         * 数据通信-呼叫失败/终端禁发/没有数字网络/呼叫无应答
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
         * 数据通信-NB_OFF
         */
        public static final int SOURCE_NB_OFF = 13;
        /**
         * 数据通信-无状态
         */
        public static final int INVALID = 0;
        /**
         * 数据通信-发送语音
         */
        public static final int VOICE_TX = 1;
        /**
         * 数据通信-发送后滞空
         */
        public static final int HANG_TIME_TX = 2;
        /**
         * 数据通信-停止发信
         */
        public static final int CALL_END_TX = 3;
        /**
         * 数据通信-发信失败
         */
        public static final int CALL_FAIL_TX = 4;
        /**
         * 数据通信-「超时通话」信息
         */
        public static final int TOT = 5;
        /**
         * 数据通信-显示「超时话语即将结束」的信息
         */
        public static final int TOT_PRE_ALERT_TIME = 6;
        /**
         * 数据通信-呼叫确认
         */
        public static final int CALL_CONFIRM = 7;
        /**
         * 数据通信-紧急结束
         */
        public static final int EMERGENCY_END = 12;

        /**
         * 数据通信-接收语音
         */
        public static final int VOICE_RX = 33;
        /**
         * 数据通信-滞空接收
         */
        public static final int HANG_TIME_RX = 34;
        /**
         * 通话-终止收信
         */
        public static final int CALL_END_RX = 35;


        /**
         * Source codes and status codes share numbers, both starting at 0, so the status is tested
         * first and only CALL_FAIL_TX selects the source table. For example, status 4 with source
         * 1 gives the channel-busy text, while status 1 gives the voice-TX text. A code with no
         * case, such as source 12, leaves id at 0 and returns an empty string.
         */
        public static String getCallStatusStr(Context context, int callStatus, int source) {
            int id = 0;
            if (callStatus == CALL_FAIL_TX) {
                switch (source) {
                    case SOURCE_INVALID:
                        id = R.string.dmrc_source_invalid;
                        break;
                    case SOURCE_CHANNEL_BUSY:
                        id = R.string.dmrc_source_channel_busy;
                        break;
                    case SOURCE_RX_ONLY:
                        id = R.string.dmrc_source_rx_only;
                        break;
                    case SOURCE_LOW_BATTERY:
                        id = R.string.dmrc_source_low_battery;
                        break;
                    case SOURCE_UNLOCK:
                        id = R.string.dmrc_source_unlock;
                        break;
                    case SOURCE_PRIVATE_CALL_NO_ACK:
                        id = R.string.dmrc_source_private_call_no_ack;
                        break;
                    case SOURCE_REPEATER_WAKEUP_FAIL:
                        id = R.string.dmrc_source_repeater_wakeup_fail;
                        break;
                    case SOURCE_NO_CONTACT:
                        id = R.string.dmrc_source_no_contact;
                        break;
                    case SOURCE_IGNITION_PTT_DISABLE:
                        id = R.string.dmrc_source_ignition_ptt_disable;
                        break;
                    case SOURCE_TOT_REKEY:
                        id = R.string.dmrc_source_tot_rekey;
                        break;
                    case SOURCE_TX_DENY:
                        id = R.string.dmrc_source_tx_deny;
                        break;
                    case SOURCE_TX_INTERRUPTED:
                        id = R.string.dmrc_source_tx_interrupted;
                        break;
                    case SOURCE_NB_OFF:
                        id = R.string.dmrc_source_nb_off;
                        break;
                }
            } else {
                // For any status other than CALL_FAIL_TX the text depends on the status alone; the
                // source is ignored.
                switch (callStatus) {
                    case EMERGENCY_END:
                        id = R.string.dmrc_digital_emg_end;
                        break;
                    // 其他状态
                    case INVALID:
                        id = R.string.dmrc_digital_invalid;
                        break;
                    case VOICE_TX:
                        id = R.string.dmrc_digital_voice_tx;
                        break;
                    case HANG_TIME_TX:
                        id = R.string.dmrc_digital_hang_time_tx;
                        break;
                    case CALL_END_TX:
                        id = R.string.dmrc_digital_call_end_tx;
                        break;
                    case CALL_FAIL_TX:
                        id = R.string.dmrc_digital_call_fail_tx;
                        break;
                    case TOT:
                        id = R.string.dmrc_digital_tot;
                        break;
                    case TOT_PRE_ALERT_TIME:
                        id = R.string.dmrc_digital_tot_pre_alert_time;
                        break;
                    case CALL_CONFIRM:
                        id = R.string.dmrc_digital_call_confirm;
                        break;
                    case VOICE_RX:
                        id = R.string.dmrc_digital_voice_rx;
                        break;
                    case HANG_TIME_RX:
                        id = R.string.dmrc_digital_hang_time_rx;
                        break;
                    case CALL_END_RX:
                        id = R.string.dmrc_digital_call_end_rx;
                        break;
                }
            }
            // An id of 0 marks "no matching case", so unknown codes give an empty string instead
            // of a resource lookup.
            return id != 0 ? context.getString(id) : "";
        }

        /**
         * 通话是否结束 true:结束，false:还在
         * 呼叫失败TX后-如果呼叫失败是SOURCE_RX_ONLY或SOURCE_TOT_REKEY，不算通话结束，其他情况算通话结束
         * 紧急通话-如果来源是SOURCE_INVALID、SOURCE_NB_OFF或SOURCE_NO_CONTACT，算通话结束
         */
        public static boolean isCallEnd(int callStatus, int source, int previousCallStatus, int callPriority) {
            // CALL_END_RX falls through to the same return as the other plain end statuses.
            // CALL_FAIL_TX depends on priority, previous status and source. Every other status,
            // including voice and hang time, keeps the call open.
            switch (callStatus) {
                case CALL_END_RX:
                    // 终止接收
                case CALL_END_TX:
                case EMERGENCY_END:
                case INVALID:
                    return true;
                case CALL_FAIL_TX:
                    // 紧急呼叫
                    if (callPriority == 2) {
                        if (source == SOURCE_INVALID
                                || source == SOURCE_NB_OFF
                                || source == SOURCE_NO_CONTACT
                        ) {
                            return true;
                        }
                        return false;
                    }
                    // With no previous status recorded (-1), a failed transmit ends the call
                    // whatever its source. This check must stay ahead of the source checks below.
                    if (previousCallStatus == -1) {
                        // 没有之前的通话状态，视为通话结束
                        return true;
                    }
                    // Reached only when previousCallStatus is not -1, so this returns false: a
                    // busy channel after an earlier status keeps the call open.
                    if (source == SOURCE_CHANNEL_BUSY) {
                        // 信道忙
                        return previousCallStatus == -1;
                    }
                    // Worked case: status 4, source 10, previous 33, priority 1 returns false.
                    // isRx reports the same inputs as receiving.
                    if (source == SOURCE_TX_DENY && previousCallStatus == VOICE_RX) {
                        // 接收，禁发
                        return false;
                    }
                    if (source == SOURCE_RX_ONLY // 仅接收
                            || source == SOURCE_TOT_REKEY // 超时再呼叫
                    ) {
                        return false;
                    }
                    // Any other source with a known previous status ends the call; e.g. status 4,
                    // source 3 (low battery), previous 1 returns true.
                    return true;
                default:
                    return false;
            }
        }

        /**
         * 判断是否在接收语音
         */
        public static boolean isRx(int callStatus, int source, int previousCallStatus) {
            // A failed transmit whose source is channel busy or transmit denied, following
            // VOICE_RX, also counts as receiving. For example, (4, 1, 33) returns true, while (4,
            // 3, 33) and (4, 1, 1) return false.
            if (callStatus == VOICE_RX) {
                return true;
            }
            if (callStatus == CALL_FAIL_TX && previousCallStatus == VOICE_RX) {
                if (source == SOURCE_CHANNEL_BUSY) {
                    return true;
                } else if (source == SOURCE_TX_DENY) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 判断是否在发送语音
         */
        public static boolean isTx(int callStatus) {
            // The timeout pre-alert (6) still counts as transmitting; TOT itself (5) does not.
            return callStatus == VOICE_TX || callStatus == TOT_PRE_ALERT_TIME;
        }

        /**
         * 判断是否在滞空状态
         */
        public static boolean isHangTime(int callStatus) {
            // Hang time in either direction counts, so callers cannot tell TX from RX hang time
            // through this method.
            return callStatus == HANG_TIME_TX || callStatus == HANG_TIME_RX;
        }

        /**
         * 判断是否发送失败
         */
        public static boolean isTxFail(int callStatus) {
            return callStatus == CALL_FAIL_TX;
        }

    }

    /**
     * 模拟呼叫状态
     */
    public static class AnalogStatus {
        /**
         * 无状态
         */
        public static final int INVALID = 0;
        /**
         * 行动电话-发送语音
         */
        public static final int VOICE_TX = 1;
        /**
         * 行动电话-滞空
         */
        public static final int AUDIO_RESET_MODE = 2;
        /**
         * 行动电话-发送失败
         */
        public static final int TX_CALL_FAIL = 3;
        /**
         * 行动电话-限时
         */
        public static final int TOT = 4;
        /**
         * 行动电话-限时预警
         */
        public static final int TOT_PRE_ALERT_TIME = 5;
        /**
         * 行动电话-无效来源
         */
        public static final int SOURCE_INVALID = 0;
        /**
         * 行动电话-信道占用
         */
        public static final int SOURCE_CHANNEL_BUSY = 1;
        /**
         * 行动电话-「解锁呼叫」信息
         */
        public static final int SOURCE_UNLOCK = 2;
        /**
         * 行动电话-超时再呼叫
         */
        public static final int SOURCE_TOT_REKEY = 3;
        /**
         * 行动电话-电台被禁发
         */
        public static final int SOURCE_TX_DENY = 4;
        /**
         * 行动电话-NB_OFF
         */
        public static final int SOURCE_NB_OFF = 5;
        /**
         * 行动电话-仅允许接收
         */
        public static final int SOURCE_RX_ONLY = 6;
        /**
         * 行动电话-电池低压
         */
        public static final int SOURCE_LOW_BATTERY = 7;
        /**
         * 行动电话-通话结束
         */
        public static final int CALL_END = 34;
        /**
         * 行动电话-收听语音
         */
        public static final int VOICE_RX = 33;

        /**
         * 是否在发送语音
         */
        public static boolean isTx(int callStatus) {
            // Same rule as the digital table but with analog codes: VOICE_TX (1) or
            // TOT_PRE_ALERT_TIME (5).
            return callStatus == VOICE_TX || callStatus == TOT_PRE_ALERT_TIME;
        }

        /**
         * 是否在接收语音
         */
        public static boolean isRx(int callStatus, int source, int previousCallStatus) {
            // Mirrors the digital rule with analog codes: TX_CALL_FAIL (3) after VOICE_RX (33)
            // with source channel busy (1) or transmit denied (4) counts as receiving.
            if (callStatus == VOICE_RX) {
                return true;
            }
            if (callStatus == TX_CALL_FAIL && previousCallStatus == VOICE_RX) {
                if (source == SOURCE_CHANNEL_BUSY) {
                    return true;
                } else if (source == SOURCE_TX_DENY) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 是否真正滞空
         */
        public static boolean isHangTime(int callStatus) {
            // Only AUDIO_RESET_MODE (2) counts as hang time in the analog table.
            return callStatus == AUDIO_RESET_MODE;
        }

        /**
         * 通话是否结束
         */
        public static boolean isCallEnd(int callStatus, int source) {
            // Unlike the digital table, neither previous status nor priority is consulted. A
            // failed transmit ends the call only for sources invalid (0), unlock (2) or NB_OFF
            // (5); channel busy (1) or TOT rekey (3) keep it open. Analog CALL_END is 34, which
            // the digital table uses for HANG_TIME_RX, so codes must not be mixed across tables.
            switch (callStatus) {
                case CALL_END:
                case INVALID:
                    return true;
                case TX_CALL_FAIL:
                    if (source == SOURCE_INVALID
                            || source == SOURCE_UNLOCK
                            || source == SOURCE_NB_OFF) {
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        /**
         * 是否为发送失败
         */
        public static boolean isTxFail(int callStatus) {
            return callStatus == TX_CALL_FAIL;
        }

        public static String getCallStatusStr(Context context, int callStatus, int source) {
            int id = 0;
            // Same structure as the digital lookup but with analog numbering. Source 6 here picks
            // the rx-only text, while source 6 in the digital table picks repeater-wakeup failure.
            // The shared string resources are matched by meaning, not by number.
            if (callStatus == TX_CALL_FAIL) {
                switch (source) {
                    case SOURCE_INVALID:
                        id = R.string.dmrc_source_invalid;
                        break;
                    case SOURCE_CHANNEL_BUSY:
                        id = R.string.dmrc_source_channel_busy;
                        break;
                    case SOURCE_TOT_REKEY:
                        id = R.string.dmrc_source_tot_rekey;
                        break;
                    case SOURCE_RX_ONLY:
                        id = R.string.dmrc_source_rx_only;
                        break;
                    case SOURCE_UNLOCK:
                        id = R.string.dmrc_source_unlock;
                        break;
                    case SOURCE_TX_DENY:
                        id = R.string.dmrc_source_tx_deny;
                        break;
                    case SOURCE_NB_OFF:
                        id = R.string.dmrc_source_nb_off;
                        break;
                    case SOURCE_LOW_BATTERY:
                        id = R.string.dmrc_source_low_battery;
                        break;
                }
            } else {
                switch (callStatus) {
                    case INVALID:
                        id = R.string.dmrc_analog_invalid;
                        break;
                    case VOICE_TX:
                        id = R.string.dmrc_analog_voice_tx;
                        break;
                    case AUDIO_RESET_MODE:
                        id = R.string.dmrc_analog_audio_reset_mode;
                        break;
                    case TX_CALL_FAIL:
                        id = R.string.dmrc_analog_tx_call_fail;
                        break;
                    case TOT:
                        id = R.string.dmrc_analog_tot;
                        break;
                    case TOT_PRE_ALERT_TIME:
                        id = R.string.dmrc_analog_tot_pre_alert_time;
                        break;
                    case CALL_END:
                        id = R.string.dmrc_analog_call_end;
                        break;
                    case VOICE_RX:
                        id = R.string.dmrc_analog_voice_rx;
                        break;
                }
            }
            return id != 0 ? context.getString(id) : "";
        }
    }

    /**
     * Status table for analog calls with emergency priority (type 3, priority 2). Its codes are
     * numbered on their own: 4 is voice reception here but a failed transmit in the digital table.
     */
    public static class AnalogEmergencyStatus {
        /**
         * 无状态
         */
        public static final int INVALID = 0;
        /**
         * 行动电话-正在发送
         */
        public static final int VOICE_TX = 1;
        /**
         * 行动电话-滞空
         */
        public static final int STAY = 2;
        /**
         * 行动电话-呼叫失败
         */
        public static final int FAIL = 3;

        /**
         * 行动电话-接收语音
         */
        public static final int VOICE_RX = 4;
        /**
         * 行动电话-语音结束
         */
        public static final int VOICE_END = 5;

        /**
         * 行动电话-紧急通话结束
         */
        public static final int EMERGENCY_END = 8;
        /**
         * 行动电话-报警
         */
        public static final int ALARM = 9;
        /**
         * 行动电话-无效来源
         */
        public static final int SOURCE_INVALID = 0;
        /**
         * 行动电话-NB_OFF
         */
        public static final int SOURCE_NB_OFF = 3;
        /**
         * 行动电话-「解锁呼叫」信息
         */
        public static final int SOURCE_UNLOCK = 1;
        /**
         * 行动电话-禁发
         */
        public static final int SOURCE_TX_DENY = 2;

        /**
         * 紧急呼叫是否为发送语音
         */
        public static boolean isTx(int callStatus) {
            return callStatus == VOICE_TX;
        }

        /**
         * 紧急呼叫是否为接收语音
         */
        public static boolean isRx(int callStatus) {
            // Only VOICE_RX counts. Unlike the other tables, a failure after reception is never
            // reported as receiving, and no previous status is passed in.
            return callStatus == VOICE_RX;
        }

        /**
         * 是否滞空
         */
        public static boolean isHangTime(int callStatus) {
            // Only STAY (2) counts as hang time here.
            return callStatus == STAY;
        }

        /**
         * 通话是否结束
         * 语音结束，紧急结束，无状态，以及部分原因的失败，算通话结束
         */
        public static boolean isCallEnd(int callStatus, int source) {
            switch (callStatus) {
                case VOICE_END:
                case EMERGENCY_END:
                case INVALID:
                    return true;
                case FAIL:
                    // Sources invalid (0), NB_OFF (3) or unlock (1) end the call. Any other
                    // source, e.g. transmit denied (2), has no break after this if, so control
                    // falls through to default and returns false.
                    if (source == SOURCE_INVALID
                            || source == SOURCE_NB_OFF || source == SOURCE_UNLOCK) {
                        return true;
                    }
                default:
                    return false;
            }
        }

        /**
         * 失败
         */
        public static boolean isTxFail(int callStatus) {
            return callStatus == FAIL;
        }

        public static String getCallStatusStr(Context context, int callStatus, int source) {
            int id = 0;
            // Only FAIL reads the source; ALARM (9) and every other listed status are described by
            // the status alone.
            if (callStatus == FAIL) {
                switch (source) {
                    case SOURCE_INVALID:
                        id = R.string.dmrc_source_invalid;
                        break;
                    case SOURCE_UNLOCK:
                        id = R.string.dmrc_source_unlock;
                        break;
                    case SOURCE_TX_DENY:
                        id = R.string.dmrc_source_tx_deny;
                        break;
                    case SOURCE_NB_OFF:
                        id = R.string.dmrc_source_nb_off;
                        break;
                }
            } else {
                switch (callStatus) {
                    case INVALID:
                        id = R.string.dmrc_analog_emg_invalid;
                        break;
                    case VOICE_TX:
                        id = R.string.dmrc_analog_emg_voice_tx;
                        break;
                    case STAY:
                        id = R.string.dmrc_analog_emg_stay;
                        break;
                    case FAIL:
                        id = R.string.dmrc_analog_emg_fail;
                        break;
                    case VOICE_RX:
                        id = R.string.dmrc_analog_emg_voice_rx;
                        break;
                    case VOICE_END:
                        id = R.string.dmrc_analog_emg_voice_end;
                        break;
                    case EMERGENCY_END:
                        id = R.string.dmrc_analog_emg_end;
                        break;
                    case ALARM:
                        id = R.string.dmrc_analog_emg_alarm;
                        break;
                }
            }
            return id != 0 ? context.getString(id) : "";
        }
    }


    /**
     * All reading is done by the base constructor; mSource is not read here.
     */
    public IDmrCCall(Parcel in) {
        super(in);
    }

    public IDmrCCall() {
    }

    @Override
    public String getCallStatusStr(Context context) {
        if (isAnalogNormalCall()) {
            return AnalogStatus.getCallStatusStr(context, getCallStatus(), getSource());
        } else if (isAnalogEmergencyCall()) {
            return AnalogEmergencyStatus.getCallStatusStr(context, getCallStatus(), getSource());
        } else {
            return DigitalStatus.getCallStatusStr(context, getCallStatus(), getSource());
        }
    }

    @Override
    public boolean isCallEnd() {
        // Only the digital table needs previous status and priority; the analog tables decide from
        // status and source alone.
        if (isAnalogNormalCall()) {
            return AnalogStatus.isCallEnd(getCallStatus(), getSource());
        } else if (isAnalogEmergencyCall()) {
            return AnalogEmergencyStatus.isCallEnd(getCallStatus(), getSource());
        } else {
            return DigitalStatus.isCallEnd(getCallStatus(), getSource(), getPreviousCallStatus(), getCallPriority());
        }
    }

    @Override
    public boolean isHangTime() {
        if (isAnalogNormalCall()) {
            return AnalogStatus.isHangTime(getCallStatus());
        } else if (isAnalogEmergencyCall()) {
            return AnalogEmergencyStatus.isHangTime(getCallStatus());
        } else {
            return DigitalStatus.isHangTime(getCallStatus());
        }
    }

    @Override
    public boolean isRx() {
        if (isAnalogNormalCall()) {
            return AnalogStatus.isRx(getCallStatus(), getSource(), getPreviousCallStatus());
        } else if (isAnalogEmergencyCall()) {
            return AnalogEmergencyStatus.isRx(getCallStatus());
        } else {
            return DigitalStatus.isRx(getCallStatus(), getSource(), getPreviousCallStatus());
        }
    }

    @Override
    public boolean isTx() {
        if (isAnalogNormalCall()) {
            return AnalogStatus.isTx(getCallStatus());
        } else if (isAnalogEmergencyCall()) {
            return AnalogEmergencyStatus.isTx(getCallStatus());
        } else {
            return DigitalStatus.isTx(getCallStatus());
        }
    }

    @Override
    public boolean isTxFail() {
        if (isAnalogNormalCall()) {
            return AnalogStatus.isTxFail(getCallStatus());
        } else if (isAnalogEmergencyCall()) {
            return AnalogEmergencyStatus.isTxFail(getCallStatus());
        } else {
            return DigitalStatus.isTxFail(getCallStatus());
        }
    }

    /**
     * INVALID is 0 in all three tables, and each table's isCallEnd returns true for it. After this
     * call, isCallEnd is therefore true whichever table applies, as long as call type and priority
     * are unchanged.
     */
    @Override
    public void setCallStatusToEnd() {
        if (isAnalogNormalCall()) {
            setCallStatus(AnalogStatus.INVALID);
        } else if (isAnalogEmergencyCall()) {
            setCallStatus(AnalogEmergencyStatus.INVALID);
        } else {
            setCallStatus(DigitalStatus.INVALID);
        }
    }

    /**
     * mSource is the only field this class reads and writes itself; this method and write2Parcel
     * must handle the same single int in the same position.
     */
    @Override
    public void readFromParcel(Parcel source) {
        mSource = source.readInt();
    }

    @Override
    public void write2Parcel(Parcel dest, int flags) {
        dest.writeInt(mSource);
    }

    @Override
    public int getNetType() {
        return 2;
    }

    /**
     * Call type codes are 0 here, 1 group, 2 all and 3 analog. Each predicate tests one exact
     * value, so at most one of the four is true.
     */
    @Override
    public boolean isBrideVel() {
        return getCallType() == 0;
    }

    @Override
    public boolean isGroupCall() {
        return getCallType() == 1;
    }

    @Override
    public boolean isAllCall() {
        return getCallType() == 2;
    }

    @Override
    public boolean isAnalogCall() {
        return getCallType() == 3;
    }

    @Override
    public boolean isDigitalCall() {
        // Any type other than 3, including values none of the predicates above match, counts as
        // digital.
        return !isAnalogCall();
    }

    @Override
    public boolean isEmergencyCall() {
        // Priority 2 is the same value that selects the emergency branch in
        // DigitalStatus.isCallEnd and the analog-emergency table.
        return getCallPriority() == 2;
    }

    public boolean isAnalogEmergencyCall() {
        return getCallType() == 3
                && getCallPriority() == 2;
    }

    public boolean isAnalogNormalCall() {
        // An analog call with a priority other than 1 or 2 matches neither analog predicate, so
        // every dispatcher above falls back to DigitalStatus for it.
        return getCallType() == 3
                && getCallPriority() == 1;
    }

    public int getSource() {
        return mSource;
    }

    /**
     * Status text and end rules read the source together with the current status, so update both
     * when a new status arrives.
     */
    public void setSource(int source) {
        mSource = source;
    }

}
