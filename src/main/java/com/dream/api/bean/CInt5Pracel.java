/*
 * Holds five ints as a Parcelable. writeToParcel puts mInt1 to mInt5 into the parcel in sequence,
 * and CREATOR rebuilds instances by reading the same five ints in the same sequence through the
 * private constructor. The no-argument constructor leaves all five at zero.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MessageFormatter;

public class CInt5Pracel implements Parcelable {
    public int mInt1;
    public int mInt2;
    public int mInt3;
    public int mInt4;
    public int mInt5;

    /**
     * Each readInt consumes the next int that writeToParcel wrote, so the two lists must keep the
     * same length and order. A written (1,2,3,4,5) comes back as (1,2,3,4,5) only because both
     * sides follow mInt1 to mInt5.
     */
    private CInt5Pracel(Parcel parcel) {
        this.mInt1 = parcel.readInt();
        this.mInt2 = parcel.readInt();
        this.mInt3 = parcel.readInt();
        this.mInt4 = parcel.readInt();
        this.mInt5 = parcel.readInt();
    }

    public CInt5Pracel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mInt1);
        parcel.writeInt(this.mInt2);
        parcel.writeInt(this.mInt3);
        parcel.writeInt(this.mInt4);
        parcel.writeInt(this.mInt5);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CInt5Pracel [mInt1=");
        builder.append(this.mInt1);
        builder.append(", mInt2=");
        builder.append(this.mInt2);
        builder.append(", mInt3=");
        builder.append(this.mInt3);
        builder.append(", mInt4=");
        builder.append(this.mInt4);
        builder.append(", mInt5=");
        // As in the other int holders, the final value and the closing bracket are passed to
        // MessageFormatter.appendAndBuild, which builds the returned string.
        return MessageFormatter.appendAndBuild(builder, this.mInt5, "]");
    }

    public CInt5Pracel(int mInt1, int mInt2, int mInt3, int mInt4, int mInt5) {
        this.mInt1 = mInt1;
        this.mInt2 = mInt2;
        this.mInt3 = mInt3;
        this.mInt4 = mInt4;
        this.mInt5 = mInt5;
    }

    public static final Creator<CInt5Pracel> CREATOR = new Creator<CInt5Pracel>() {
        @Override
        public CInt5Pracel createFromParcel(Parcel parcel) {
            return new CInt5Pracel(parcel);
        }

        @Override
        public CInt5Pracel[] newArray(int size) {
            return new CInt5Pracel[size];
        }
    };
}
