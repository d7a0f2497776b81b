/*
 * Carries a short data transfer made of result and call-type codes, several IDs (request,
 * destination, source, group, target and source), a declared length and the raw bytes. Every int
 * field starts at -1, which marks it as unset until a constructor or caller fills it.
 * writeToParcel writes the seven leading ints, then the byte array, then TargetID and SourceID,
 * and CREATOR reads them back in that order through the private constructor.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;


public class DSEnsShortData implements Parcelable {
    public int Result = -1;
    public int CallType = -1;
    public int RequestID = -1;
    public int DestID = -1;
    public int SrcID = -1;
    public int GroupID = -1;
    /**
     * DataLen is stored on its own and is never compared with ShortData.length here. The two can
     * therefore differ, for example a DataLen of 4 with a 10-byte array.
     */
    public int DataLen = -1;
    /**
     * ShortData starts as null. Parcel.writeByteArray encodes null as a length of -1, and
     * createByteArray turns that back into null, so a null array survives the round trip.
     */
    public byte[] ShortData;
    public int TargetID = -1;
    public int SourceID = -1;

    private DSEnsShortData(Parcel parcel) {
        this.Result = parcel.readInt();
        this.CallType = parcel.readInt();
        this.RequestID = parcel.readInt();
        this.DestID = parcel.readInt();
        this.SrcID = parcel.readInt();
        this.GroupID = parcel.readInt();
        this.DataLen = parcel.readInt();
        // The array is read here, between DataLen and TargetID, because that is where
        // writeToParcel puts it. The array carries its own length, so the next readInt lands on
        // TargetID.
        this.ShortData = parcel.createByteArray();
        this.TargetID = parcel.readInt();
        this.SourceID = parcel.readInt();
    }

    public DSEnsShortData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.Result);
        parcel.writeInt(this.CallType);
        parcel.writeInt(this.RequestID);
        parcel.writeInt(this.DestID);
        parcel.writeInt(this.SrcID);
        parcel.writeInt(this.GroupID);
        parcel.writeInt(this.DataLen);
        parcel.writeByteArray(this.ShortData);
        parcel.writeInt(this.TargetID);
        parcel.writeInt(this.SourceID);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DSEnsShortData{Result=");
        builder.append(this.Result);
        builder.append(", CallType=");
        builder.append(this.CallType);
        builder.append(", RequestID=");
        builder.append(this.RequestID);
        builder.append(", DestID=");
        builder.append(this.DestID);
        builder.append(", SrcID=");
        builder.append(this.SrcID);
        builder.append(", GroupID=");
        builder.append(this.GroupID);
        builder.append(", DataLen=");
        builder.append(this.DataLen);
        builder.append(", ShortData=");
        builder.append(Arrays.toString(this.ShortData));
        builder.append(", TargetID=");
        builder.append(this.TargetID);
        builder.append(", SourceID=");
        return builder.append(this.SourceID).append('}').toString();
    }

    public DSEnsShortData(int result, int callType, int requestId, int destId, int srcId, int groupId, int dataLen, byte[] shortData, int targetId, int sourceId) {
        this.Result = result;
        this.CallType = callType;
        this.RequestID = requestId;
        this.DestID = destId;
        this.SrcID = srcId;
        this.GroupID = groupId;
        this.DataLen = dataLen;
        // The array reference is stored as is, so later changes to the caller's array also show up
        // in this object.
        this.ShortData = shortData;
        this.TargetID = targetId;
        this.SourceID = sourceId;
    }

    public static final Creator<DSEnsShortData> CREATOR = new Creator<DSEnsShortData>() {
        @Override
        public DSEnsShortData createFromParcel(Parcel parcel) {
            return new DSEnsShortData(parcel);
        }

        @Override
        public DSEnsShortData[] newArray(int size) {
            return new DSEnsShortData[size];
        }
    };
}
