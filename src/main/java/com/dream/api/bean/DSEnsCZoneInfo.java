/*
 * Describes a zone by id, alias and channel count, where -1 in zoneId or ChannelSumOfZone means
 * the value is not set. writeToParcel writes zoneId, then ChannelSumOfZone, then zoneAlias, and
 * CREATOR reads them back in that order through the private constructor. The public constructors
 * build an unset zone, a zone with all three values, or a zone with only id and alias.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MessageFormatter;

public class DSEnsCZoneInfo implements Parcelable {
    public int ChannelSumOfZone;
    public int zoneId;
    public String zoneAlias = "";

    /**
     * The -1 values are replaced by the parcel values right away. The parcel order is zoneId,
     * count, alias, which differs from the alias-first order used by toString and the
     * three-argument constructor.
     */
    private DSEnsCZoneInfo(Parcel parcel) {
        this.zoneId = -1;
        this.ChannelSumOfZone = -1;
        this.zoneId = parcel.readInt();
        this.ChannelSumOfZone = parcel.readInt();
        this.zoneAlias = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DSEnsCZoneInfo() {
        this.zoneId = -1;
        this.ChannelSumOfZone = -1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.zoneId);
        parcel.writeInt(this.ChannelSumOfZone);
        parcel.writeString(this.zoneAlias);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DSEnsCZoneInfo [zoneAlias=");
        builder.append(this.zoneAlias);
        builder.append(", zoneId=");
        builder.append(this.zoneId);
        builder.append(", ChannelSumOfZone=");
        return MessageFormatter.appendAndBuild(builder, this.ChannelSumOfZone, "]");
    }

    /**
     * The arguments come alias first, so ("A", 2, 5) gives zoneId 2 and ChannelSumOfZone 5.
     */
    public DSEnsCZoneInfo(String zoneAlias, int zoneId, int channelSumOfZone) {
        this.zoneAlias = zoneAlias;
        this.zoneId = zoneId;
        this.ChannelSumOfZone = channelSumOfZone;
    }

    /**
     * ChannelSumOfZone stays at -1 here, so a zone built this way reports its channel count as
     * not set.
     */
    public DSEnsCZoneInfo(int zoneId, String zoneAlias) {
        this.zoneId = zoneId;
        this.ChannelSumOfZone = -1;
        this.zoneAlias = zoneAlias;
    }

    public static final Creator<DSEnsCZoneInfo> CREATOR = new Creator<DSEnsCZoneInfo>() {
        @Override
        public DSEnsCZoneInfo createFromParcel(Parcel parcel) {
            return new DSEnsCZoneInfo(parcel);
        }

        @Override
        public DSEnsCZoneInfo[] newArray(int size) {
            return new DSEnsCZoneInfo[size];
        }
    };
}
