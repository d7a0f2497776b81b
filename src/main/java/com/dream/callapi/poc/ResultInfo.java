/*
 * Carries an allow/deny flag and a call number as a Parcelable, so the pair can pass through an
 * Android Parcel. The boolean goes out as an int 1 or 0 and the string follows it. The Parcel
 * constructor, reached through CREATOR, must read them back in that same order.
 */
package com.dream.callapi.poc;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultInfo implements Parcelable {

    private boolean isAllowed;
    private String existCallNum;

    public ResultInfo(boolean isAllowed, String existCallNum) {
        this.isAllowed = isAllowed;
        this.existCallNum = existCallNum;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "isAllowed=" + isAllowed +
                ", existCallNum='" + existCallNum + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isAllowed ? 1 : 0);
        // existCallNum may be null; writeString accepts null and readString then gives null back.
        dest.writeString(existCallNum);
    }

    public ResultInfo(Parcel in) {
        // Any int other than 1 reads back as false, so only a written 1 restores true.
        isAllowed = in.readInt() == 1;
        existCallNum = in.readString();
    }

    public static final Parcelable.Creator<ResultInfo> CREATOR = new Parcelable.Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel in)
        {
            return new ResultInfo(in);
        }

        @Override
        public ResultInfo[] newArray(int size)
        {
            return new ResultInfo[size];
        }
    };

    public String getExistCallNum() {
        return existCallNum;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public void setExistCallNum(String existCallNum) {
        this.existCallNum = existCallNum;
    }
}
