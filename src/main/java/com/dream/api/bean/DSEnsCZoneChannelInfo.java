/*
 * Pairs a zone with one of its channels, holding the zone number, channel number, channel type,
 * channel index and the aliases of both. writeToParcel writes the four ints and then the two
 * strings, and the public Parcel constructor, which CREATOR calls, reads them back in that order.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsCZoneChannelInfo implements Parcelable {
    /**
     * None of the constructors here assign INVALID. A field holds it only when a caller passes -1
     * in.
     */
    public static final int INVALID = -1;
    public int zoneNum;
    public int channelNum;
    public int channelType;
    public int channelIndex;
    public String zoneAlias;
    public String channelAlias;

    /**
     * Each read takes the next value that writeToParcel wrote. zoneAlias must therefore stay
     * before channelAlias on both sides, or the two names would trade places.
     */
    public DSEnsCZoneChannelInfo(Parcel parcel) {
        this.zoneNum = parcel.readInt();
        this.channelNum = parcel.readInt();
        this.channelType = parcel.readInt();
        this.channelIndex = parcel.readInt();
        this.zoneAlias = parcel.readString();
        this.channelAlias = parcel.readString();
    }

    public DSEnsCZoneChannelInfo(int zoneNum, int channelNum, int channelType, int channelIndex, String zoneAlias, String channelAlias) {
        this.zoneNum = zoneNum;
        this.channelNum = channelNum;
        this.channelType = channelType;
        this.channelIndex = channelIndex;
        this.zoneAlias = zoneAlias;
        this.channelAlias = channelAlias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.zoneNum);
        parcel.writeInt(this.channelNum);
        parcel.writeInt(this.channelType);
        parcel.writeInt(this.channelIndex);
        parcel.writeString(this.zoneAlias);
        parcel.writeString(this.channelAlias);
    }

    public static final Creator<DSEnsCZoneChannelInfo> CREATOR = new Creator<DSEnsCZoneChannelInfo>() {
        @Override
        public DSEnsCZoneChannelInfo createFromParcel(Parcel parcel) {
            return new DSEnsCZoneChannelInfo(parcel);
        }

        @Override
        public DSEnsCZoneChannelInfo[] newArray(int size) {
            return new DSEnsCZoneChannelInfo[size];
        }
    };
}
