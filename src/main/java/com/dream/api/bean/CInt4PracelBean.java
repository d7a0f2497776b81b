/*
 * Holds four ints using the same Parcelable pattern. writeToParcel writes mInt1 through mInt4 as
 * consecutive ints, and CREATOR.createFromParcel hands the parcel to the private constructor,
 * which reads them back in that order. The public constructors build either an empty instance with
 * all fields zero or a fully filled one.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MessageFormatter;

public class CInt4PracelBean implements Parcelable {
    public int mInt1;
    public int mInt2;
    public int mInt3;
    public int mInt4;

    /**
     * The reading order mirrors writeToParcel one to one. A new field must be added at the same
     * position on both sides.
     */
    private CInt4PracelBean(Parcel parcel) {
        this.mInt1 = parcel.readInt();
        this.mInt2 = parcel.readInt();
        this.mInt3 = parcel.readInt();
        this.mInt4 = parcel.readInt();
    }

    public CInt4PracelBean() {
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
    }

    @Override
    public String toString() {
        // The label reads CInt4Pracel without the Bean suffix, so the logged text does not match
        // the class name.
        StringBuilder builder = new StringBuilder("CInt4Pracel [mInt1=");
        builder.append(this.mInt1);
        builder.append(", mInt2=");
        builder.append(this.mInt2);
        builder.append(", mInt3=");
        builder.append(this.mInt3);
        builder.append(", mInt4=");
        return MessageFormatter.appendAndBuild(builder, this.mInt4, "]");
    }

    public CInt4PracelBean(int mInt1, int mInt2, int mInt3, int mInt4) {
        this.mInt1 = mInt1;
        this.mInt2 = mInt2;
        this.mInt3 = mInt3;
        this.mInt4 = mInt4;
    }

    public static final Creator<CInt4PracelBean> CREATOR = new Creator<CInt4PracelBean>() {
        @Override
        public CInt4PracelBean createFromParcel(Parcel parcel) {
            return new CInt4PracelBean(parcel);
        }

        @Override
        public CInt4PracelBean[] newArray(int size) {
            return new CInt4PracelBean[size];
        }
    };
}
