/*
 * Holds a received message made of a serial number, call type, source and target IDs, a timestamp
 * split into six int fields, a channel type and the text. writeToParcel writes the eleven ints in
 * declaration order followed by msg, and CREATOR reads them back in the same order through the
 * private constructor. toString lists every field for logging.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsCReceiveMessage implements Parcelable {
    public int serialNum;
    public int callType;
    public int sourceID;
    public int targetID;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int ChannelType;
    /**
     * msg starts as "", so an instance built with the no-argument constructor prints "msg=" rather
     * than null. The parcel constructor and the full constructor can still set it to null.
     */
    public String msg = "";

    /**
     * The string is read last because writeToParcel writes it last. Every int before it must keep
     * its position; for example, moving ChannelType ahead of second would swap those two values on
     * the receiving side.
     */
    private DSEnsCReceiveMessage(Parcel parcel) {
        this.serialNum = parcel.readInt();
        this.callType = parcel.readInt();
        this.sourceID = parcel.readInt();
        this.targetID = parcel.readInt();
        this.year = parcel.readInt();
        this.month = parcel.readInt();
        this.day = parcel.readInt();
        this.hour = parcel.readInt();
        this.minute = parcel.readInt();
        this.second = parcel.readInt();
        this.ChannelType = parcel.readInt();
        this.msg = parcel.readString();
    }

    public DSEnsCReceiveMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.serialNum);
        parcel.writeInt(this.callType);
        parcel.writeInt(this.sourceID);
        parcel.writeInt(this.targetID);
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
        parcel.writeInt(this.day);
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.second);
        parcel.writeInt(this.ChannelType);
        parcel.writeString(this.msg);
    }

    @Override
    public String toString() {
        // With serialNum 7, msg "hi" and all other fields zero, the output begins
        // "DSEnsCReceiveMessage [serialNum=7, callType=0" and ends ", msg=hi]".
        StringBuilder builder = new StringBuilder("DSEnsCReceiveMessage [serialNum=");
        builder.append(this.serialNum);
        builder.append(", callType=");
        builder.append(this.callType);
        builder.append(", sourceID=");
        builder.append(this.sourceID);
        builder.append(", targetID=");
        builder.append(this.targetID);
        builder.append(", year=");
        builder.append(this.year);
        builder.append(", month=");
        builder.append(this.month);
        builder.append(", day=");
        builder.append(this.day);
        builder.append(", hour=");
        builder.append(this.hour);
        builder.append(", minute=");
        builder.append(this.minute);
        builder.append(", second=");
        builder.append(this.second);
        builder.append(", ChannelType=");
        builder.append(this.ChannelType);
        builder.append(", msg=");
        return builder.append(this.msg).append("]").toString();
    }

    /**
     * The lower-case parameter channelType is stored in the field ChannelType. The time parts are
     * stored as given with no range check, so a month of 13 or an hour of 25 is kept unchanged.
     */
    public DSEnsCReceiveMessage(int serialNum, int callType, int sourceID, int targetID, int year, int month, int day, int hour, int minute, int second, int channelType, String msg) {
        this.serialNum = serialNum;
        this.callType = callType;
        this.sourceID = sourceID;
        this.targetID = targetID;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.ChannelType = channelType;
        this.msg = msg;
    }

    public static final Creator<DSEnsCReceiveMessage> CREATOR = new Creator<DSEnsCReceiveMessage>() {
        @Override
        public DSEnsCReceiveMessage createFromParcel(Parcel parcel) {
            return new DSEnsCReceiveMessage(parcel);
        }

        @Override
        public DSEnsCReceiveMessage[] newArray(int size) {
            return new DSEnsCReceiveMessage[size];
        }
    };
}
