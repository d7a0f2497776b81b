/*
 * Holds a received text message with string source and target IDs, a message type, a timestamp
 * split into six ints, a reserved int, a declared length and the text. writeToParcel writes the
 * ints and ID strings in a fixed order and adds the text only when dataLen is positive. The
 * private constructor, reached through CREATOR, reads under the same condition, so both sides must
 * agree on dataLen before the text is handled.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsTReceiveMessage implements Parcelable {
    public int serialNum;
    public int callType;
    public String sourceID;
    public String targetID;
    public int msgType;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int reserved;
    public int dataLen;
    /**
     * message defaults to "". When dataLen is zero or negative, an instance built from a parcel
     * therefore reports an empty message rather than null.
     */
    public String message = "";

    private DSEnsTReceiveMessage(Parcel parcel) {
        this.serialNum = parcel.readInt();
        this.callType = parcel.readInt();
        this.sourceID = parcel.readString();
        this.targetID = parcel.readString();
        this.msgType = parcel.readInt();
        this.year = parcel.readInt();
        this.month = parcel.readInt();
        this.day = parcel.readInt();
        this.hour = parcel.readInt();
        this.minute = parcel.readInt();
        this.second = parcel.readInt();
        this.reserved = parcel.readInt();
        // dataLen must be read before the optional string, because its value decides whether a
        // string follows.
        this.dataLen = parcel.readInt();
        // The message text is only present in the parcel when dataLen is positive
        if(this.dataLen > 0) {
            this.message = parcel.readString();
        }

    }

    public DSEnsTReceiveMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.serialNum);
        parcel.writeInt(this.callType);
        parcel.writeString(this.sourceID);
        parcel.writeString(this.targetID);
        parcel.writeInt(this.msgType);
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
        parcel.writeInt(this.day);
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeInt(this.second);
        parcel.writeInt(this.reserved);
        parcel.writeInt(this.dataLen);
        // The text is skipped whenever dataLen is not positive, even if message is non-empty, so
        // dataLen 0 with message "hi" reaches the receiver as "". A sender must set dataLen above
        // zero for the text to be sent, and dataLen is never compared with the message's length.
        if(this.dataLen > 0) {
            parcel.writeString(this.message);
        }

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DSEnsTReceiveMessage{serialNum=");
        builder.append(this.serialNum);
        builder.append(", callType=");
        builder.append(this.callType);
        builder.append(", sourceID='");
        // As in the report holder, each appendQuotedValue call receives the ID, the quote
        // character and the label of the field that follows it.
        LabelUtils.appendQuotedValue(builder, this.sourceID, '\'', ", targetID='");
        LabelUtils.appendQuotedValue(builder, this.targetID, '\'', ", msgType=");
        builder.append(this.msgType);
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
        builder.append(", reserved=");
        builder.append(this.reserved);
        builder.append(", dataLen=");
        builder.append(this.dataLen);
        builder.append(", message='");
        builder.append(this.message);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public static final Creator<DSEnsTReceiveMessage> CREATOR = new Creator<DSEnsTReceiveMessage>() {
        @Override
        public DSEnsTReceiveMessage createFromParcel(Parcel parcel) {
            return new DSEnsTReceiveMessage(parcel);
        }

        @Override
        public DSEnsTReceiveMessage[] newArray(int size) {
            return new DSEnsTReceiveMessage[size];
        }
    };
}
