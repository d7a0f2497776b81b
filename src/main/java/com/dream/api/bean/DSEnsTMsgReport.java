/*
 * Reports on a sent message with a result code, call type, source and target IDs held as strings,
 * a message type and a reserved int. writeToParcel writes Result and CallType, then the two ID
 * strings, then MsgType and Reserved. CREATOR reads them back in that order through the private
 * constructor.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;



public class DSEnsTMsgReport implements Parcelable {
    public int Result;
    public int CallType;
    public String SourceID;
    public String TargetID;
    public int MsgType;
    public int Reserved;

    /**
     * Only the ID strings get defaults here; the int fields stay at zero.
     */
    public DSEnsTMsgReport() {
        this.SourceID = "";
        this.TargetID = "";
    }

    public DSEnsTMsgReport(int result, int callType, String sourceId, String targetId, int msgType, int reserved) {
        this.Result = result;
        this.CallType = callType;
        this.SourceID = sourceId;
        this.TargetID = targetId;
        this.MsgType = msgType;
        this.Reserved = reserved;
    }

    /**
     * readString overwrites the "" defaults and returns null when the writer sent a null ID. A
     * report read from a parcel can therefore hold null IDs.
     */
    private DSEnsTMsgReport(Parcel parcel) {
        this.SourceID = "";
        this.TargetID = "";
        this.Result = parcel.readInt();
        this.CallType = parcel.readInt();
        this.SourceID = parcel.readString();
        this.TargetID = parcel.readString();
        this.MsgType = parcel.readInt();
        this.Reserved = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.Result);
        parcel.writeInt(this.CallType);
        parcel.writeString(this.SourceID);
        parcel.writeString(this.TargetID);
        parcel.writeInt(this.MsgType);
        parcel.writeInt(this.Reserved);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DSEnsTMsgReport{Result=");
        builder.append(this.Result);
        builder.append(", CallType=");
        builder.append(this.CallType);
        builder.append(", SourceID='");
        // Each appendQuotedValue call receives the ID, the quote character and the label of the
        // following field. Together the two calls emit both IDs and lead into MsgType.
        LabelUtils.appendQuotedValue(builder, this.SourceID, '\'', ", TargetID='");
        LabelUtils.appendQuotedValue(builder, this.TargetID, '\'', ", MsgType=");
        builder.append(this.MsgType);
        builder.append(", Reserved=");
        return builder.append(this.Reserved).append('}').toString();
    }

    public static final Creator<DSEnsTMsgReport> CREATOR = new Creator<DSEnsTMsgReport>() {
        @Override
        public DSEnsTMsgReport createFromParcel(Parcel parcel) {
            return new DSEnsTMsgReport(parcel);
        }

        @Override
        public DSEnsTMsgReport[] newArray(int size) {
            return new DSEnsTMsgReport[size];
        }
    };
}
