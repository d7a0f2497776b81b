/*
 * Describes a channel by alias, index and type, and moves it through a Parcel. writeToParcel
 * writes the alias string first and then the two ints, and the public Parcel constructor, which
 * CREATOR also uses, reads them in that order. There is no no-argument constructor, so every
 * instance is built either from a parcel or from all three values.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSEnsCChannelInfo implements Parcelable {
    public String channelAlias;
    public int channelIndex;
    public int channelType;

    public DSEnsCChannelInfo(Parcel parcel) {
        this.channelAlias = parcel.readString();
        this.channelIndex = parcel.readInt();
        this.channelType = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.channelAlias);
        parcel.writeInt(this.channelIndex);
        parcel.writeInt(this.channelType);
    }

    @Override
    public String toString() {
        // The output is a list of space-separated pairs. For alias A, index 2 and type 1 it gives
        // "channelAlias: A channelIndex: 2 channelType: 1", and a null alias prints as null.
        StringBuilder builder = new StringBuilder("channelAlias: ");
        builder.append(this.channelAlias);
        builder.append(" channelIndex: ");
        builder.append(this.channelIndex);
        builder.append(" channelType: ");
        builder.append(this.channelType);
        return builder.toString();
    }

    public DSEnsCChannelInfo(String channelAlias, int channelIndex, int channelType) {
        this.channelAlias = channelAlias;
        this.channelIndex = channelIndex;
        this.channelType = channelType;
    }

    public static final Creator<DSEnsCChannelInfo> CREATOR = new Creator<DSEnsCChannelInfo>() {
        @Override
        public DSEnsCChannelInfo createFromParcel(Parcel parcel) {
            return new DSEnsCChannelInfo(parcel);
        }

        @Override
        public DSEnsCChannelInfo[] newArray(int size) {
            return new DSEnsCChannelInfo[size];
        }
    };
}
