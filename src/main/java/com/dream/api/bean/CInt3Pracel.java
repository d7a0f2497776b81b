/*
 * Carries three ints across Android Parcel boundaries. writeToParcel writes mInt1, mInt2 and mInt3
 * in that order, and CREATOR rebuilds an object through the private Parcel constructor, which
 * reads them back in the same order.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MessageFormatter;

public class CInt3Pracel implements Parcelable {
    public int mInt1;
    public int mInt2;
    public int mInt3;

    /**
     * The reads must match writeToParcel's order exactly. Swapping two lines would silently swap
     * values, so (1,2,3) would come back as (2,1,3).
     */
    private CInt3Pracel(Parcel parcel) {
        this.mInt1 = parcel.readInt();
        this.mInt2 = parcel.readInt();
        this.mInt3 = parcel.readInt();
    }

    public CInt3Pracel() {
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
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CInt3Pracel [mInt1=");
        builder.append(this.mInt1);
        builder.append(", mInt2=");
        builder.append(this.mInt2);
        builder.append(", mInt3=");
        // The last field and the closing bracket are passed to MessageFormatter.appendAndBuild,
        // and that call produces the returned string.
        return MessageFormatter.appendAndBuild(builder, this.mInt3, "]");
    }

    public CInt3Pracel(int mInt1, int mInt2, int mInt3) {
        this.mInt1 = mInt1;
        this.mInt2 = mInt2;
        this.mInt3 = mInt3;
    }

    public static final Creator<CInt3Pracel> CREATOR = new Creator<CInt3Pracel>() {
        @Override
        public CInt3Pracel createFromParcel(Parcel parcel) {
            return new CInt3Pracel(parcel);
        }

        @Override
        public CInt3Pracel[] newArray(int size) {
            return new CInt3Pracel[size];
        }
    };
}
