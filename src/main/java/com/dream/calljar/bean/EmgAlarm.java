/*
 * Holds the shared record of an emergency alarm: contact and caller numbers and aliases, id, url,
 * call type, separate date and time fields, status, failure source and two flags. Network-specific
 * text and extra parcel data are left to subclasses. Parceling writes a leading net-type int, the
 * two flag booleans, the strings, the ints and a long, then the subclass's write2Parcel tail.
 * CREATOR reads that int and builds the subclass it recognizes, and the Parcel constructor reads
 * the rest in the same order before calling readFromParcel. Direction is a single flag, read
 * either as outgoing or as its complement, receive.
 */
package com.dream.calljar.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dream.calljar.utils.TextUtils;

public abstract class EmgAlarm implements Parcelable, Cloneable {
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private long currentTimeMillis;
    private int callType;
    private int year;
    private int alarmStatus;
    private int alarmFailSource;
    private String contactNumber;
    private String contactAlias;
    private String alarmId;
    private String url;
    private String callerNumber;
    private String callerAlias;
    private boolean isOutgoingAlarm;
    private boolean isSecretAlarm;
    /**
     * getEmgAlarmType returns one of these two, chosen by the single isOutgoingAlarm flag.
     */
    public static int EMG_ALARM_TYPE_OUTGOING = 1;
    public static int EMG_ALARM_TYPE_RECEIVE = 2;
    public static final Parcelable.Creator<EmgAlarm> CREATOR = new Parcelable.Creator<EmgAlarm>() {
        @Override
        public EmgAlarm createFromParcel(Parcel in) {
            // the leading int is the net type written by writeToParcel
            if (in.readInt() == 2) {
                return new IDmrCEmgAlarm(in);
            }
            // Any other leading value yields null, so callers must handle a null result.
            return null;
        }

        @Override
        public EmgAlarm[] newArray(int size) {
            return new EmgAlarm[size];
        }
    };

    /**
     * Strings start empty, not null; all numeric fields, including the date and time parts, stay
     * 0.
     */
    public EmgAlarm(){
        this.contactNumber = "";
        this.contactAlias = "";
        this.alarmId = "";
        this.url = "";
        this.callerNumber = "";
        this.callerAlias = "";
        this.isOutgoingAlarm = false;
        this.isSecretAlarm = false;
    }
    /**
     * Stores the arguments as given, nulls included, unlike the no-arg constructor, which starts
     * every string empty. url is the only string set to empty here, and all numeric fields stay 0.
     */
    public EmgAlarm(String contactNumber, String contactAlias, String callerNumber,
                    String callerAlias, String alarmID){
        this.url = "";
        this.isOutgoingAlarm = false;
        this.isSecretAlarm = false;
        this.contactNumber = contactNumber;
        this.contactAlias = contactAlias;
        this.callerNumber = callerNumber;
        this.callerAlias = callerAlias;
        this.alarmId = alarmID;
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (Throwable e) {
            throw new AssertionError();
        }

        return object;
    }
    /**
     * Formats only hour and minute as HH:MM, zero-padding single digits: hour 7 and minute 5 give
     * "07:05", and hour 13 and minute 45 give "13:45". Year, month, day and second are not used.
     */
    public String getDate(){
        String strHour = hour+"";
        String strMinute = minute+"";
        if(hour<10){
            strHour = "0"+ strHour;
        }
        if(minute<10){
            strMinute = "0"+ strMinute;
        }
        return strHour + ":" + strMinute;
    }
    /**
     * Falls back to the caller number when the alias is empty per TextUtils.isEmpty.
     */
    public String getDisplayedCallerName(){
        String displayStr = this.callerAlias;
        if(TextUtils.isEmpty(displayStr)){
            displayStr = this.callerNumber;
        }
        return displayStr;
    }
    public String getDisplayedContactName(){
        String displayStr = this.contactAlias;
        if(TextUtils.isEmpty(displayStr)){
            displayStr = this.contactNumber;
        }
        return displayStr;
    }
    /**
     * An outgoing alarm maps to EMG_ALARM_TYPE_OUTGOING and anything else to
     * EMG_ALARM_TYPE_RECEIVE.
     */
    public int getEmgAlarmType(){
        if(isOutgoingAlarm()){
            return EMG_ALARM_TYPE_OUTGOING;
        }else{
            return EMG_ALARM_TYPE_RECEIVE;
        }
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Uses Object's identity hash, since this class does not override hashCode.
        sb.append(" hashcode:").append(super.hashCode());
        sb.append(" alarmId:").append(this.alarmId);
        sb.append(" alarmStatus:").append(this.alarmStatus);
        sb.append(" contactNumber:").append(this.contactNumber);
        sb.append(" contactAlias:").append(this.contactAlias);
        sb.append(" callerNumber:").append(this.callerNumber);
        sb.append(" callerAlias:").append(this.callerAlias);
        sb.append(" callType:").append(this.callType);
        sb.append(" year:").append(this.year);
        sb.append(" month:").append(this.month);
        sb.append(" day:").append(this.day);
        sb.append(" hour:").append(this.hour);
        sb.append(" minute:").append(this.minute);
        sb.append(" second:").append(this.second);
        sb.append(" currentTimeMillis:").append(this.currentTimeMillis);
        sb.append(" isOutgoingAlarm:").append(this.isOutgoingAlarm);
        sb.append(" isSecretAlarm:").append(this.isSecretAlarm);
        sb.append(" alarmFailSource:").append(this.alarmFailSource);
        return sb.toString();
    }
    /**
     * Expects the net-type int already consumed by CREATOR. The empty defaults below are
     * overwritten by the reads, and readString can return null where null was written.
     */
    public EmgAlarm(Parcel in)
    {
        this.contactNumber = "";
        this.contactAlias = "";
        this.alarmId = "";
        this.url = "";
        this.callerNumber = "";
        this.callerAlias = "";
        this.isOutgoingAlarm = false;
        this.isSecretAlarm = false;
        // The length must match the two booleans writeToParcel emits, outgoing first and secret
        // second.
        boolean[] bAttribute = new boolean[2];
        in.readBooleanArray(bAttribute);
        this.isOutgoingAlarm = bAttribute[0];
        this.isSecretAlarm = bAttribute[1];
        this.contactNumber = in.readString();
        this.contactAlias = in.readString();
        this.alarmId = in.readString();
        this.url = in.readString();
        this.callerNumber = in.readString();
        this.callerAlias = in.readString();
        // Order must match writeToParcel exactly: ints from callType through alarmStatus, then
        // currentTimeMillis as a long, then alarmFailSource as an int.
        this.callType = in.readInt();
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.second = in.readInt();
        this.alarmStatus = in.readInt();
        this.currentTimeMillis = in.readLong();
        this.alarmFailSource = in.readInt();
        // Called while the base constructor is still running, so a subclass field initializer
        // would reset anything stored here.
        readFromParcel(in);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first so CREATOR can choose the subclass before reading anything else.
        dest.writeInt(getNetType());
        dest.writeBooleanArray(new boolean[]{this.isOutgoingAlarm, this.isSecretAlarm});
        dest.writeString(this.contactNumber);
        dest.writeString(this.contactAlias);
        dest.writeString(this.alarmId);
        dest.writeString(this.url);
        dest.writeString(this.callerNumber);
        dest.writeString(this.callerAlias);
        dest.writeInt(this.callType);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.second);
        dest.writeInt(this.alarmStatus);
        dest.writeLong(this.currentTimeMillis);
        dest.writeInt(this.alarmFailSource);
        // The subclass tail goes last, matching where the Parcel constructor calls readFromParcel.
        write2Parcel(dest, flags);
    }

    /**
     * Its value is the leading int CREATOR dispatches on; only 2 is recognized there.
     */
    public abstract int getNetType();

    public abstract String getAlarmStatusStr(Context context);

    public abstract String getAlarmFailSourceStr(Context context);

    public abstract boolean isOutgoingAlarmSending();

    /**
     * write2Parcel and readFromParcel must handle the same subclass fields in the same order.
     */
    public abstract void write2Parcel(Parcel dest, int flags);

    public abstract void readFromParcel(Parcel in);

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public int getSecond() {
        return this.second;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getAlarmStatus() {
        return this.alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    /**
     * Stored apart from the year-to-second fields; nothing in this class keeps the two consistent.
     */
    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAlarmFailSource() {
        return alarmFailSource;
    }

    public void setAlarmFailSource(int alarmFailSource) {
        this.alarmFailSource = alarmFailSource;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public String getCallerAlias() {
        return callerAlias;
    }

    public void setCallerAlias(String callerAlias) {
        this.callerAlias = callerAlias;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactAlias() {
        return contactAlias;
    }

    public void setContactAlias(String contactAlias) {
        this.contactAlias = contactAlias;
    }

    public boolean isOutgoingAlarm() {
        return isOutgoingAlarm;
    }

    public void setIsOutgoingAlarm(boolean isOutgoingAlarm) {
        this.isOutgoingAlarm = isOutgoingAlarm;
    }

    /**
     * Stores the inverse in the one direction flag, so setIsReceiveAlarm(true) has the same effect
     * as setIsOutgoingAlarm(false).
     */
    public void setIsReceiveAlarm(boolean isReceiveAlarm) {
        this.isOutgoingAlarm = !isReceiveAlarm;
    }

    /**
     * Always the complement of isOutgoingAlarm, so exactly one of the two is true.
     */
    public boolean isReceiveAlarm() {
        return !isOutgoingAlarm;
    }

    public boolean isSecretAlarm() {
        return isSecretAlarm;
    }

    public void setIsSecretAlarm(boolean isSecretAlarm) {
        this.isSecretAlarm = isSecretAlarm;
    }
}
