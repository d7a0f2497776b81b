/*
 * Holds one received short data message: a serial number, a date and time split into separate
 * ints, message control values, a calling and a called party identity, and an optional text
 * payload. The object moves between processes through Android's Parcel. writeToParcel flattens the
 * fields, and the private Parcel constructor, reached through CREATOR, reads them back in exactly
 * the same sequence. Each party identity type selects which address fields follow it, and the
 * payload is present only when dataLength is positive, so the stream length varies from message to
 * message. toString uses the same selection, so it prints only the fields that are written.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuTftsbTReceiveSDS implements Parcelable {

    /**
     * Starts at 0 and is the first int in the parcel stream; the no-argument constructor leaves it
     * at 0 unless the caller assigns it.
     */
    public int serialNum =0; 

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int reserve;
    public int E2EEncryption;
    public int sequenceNum;
    public int maxNumOfMessage;
    public int aiService;

    // Calling Party Identity
    public int callingPartIdentity;
    /**
     * Used when callingPartIdentity is 0 or 1; for type 1 it travels after mccCalling and
     * mncCalling.
     */
    public int ssiCalling;
    public int mccCalling;
    public int mncCalling;
    public int snaCalling;
    /**
     * Defaults to an empty string so that types 3 and 4 have a value to print and write even if it
     * is never assigned; the Parcel constructor replaces it with whatever readString returns.
     */
    public String externalSubscriberNumberCalling = "";

    // Called Party Identity
    public int calledPartIdentity;
    public int ssiCalled;
    public int mccCalled;
    public int mncCalled;
    public int snaCalled;
    /**
     * Same role as externalSubscriberNumberCalling, but selected by calledPartIdentity being 3 or
     * 4.
     */
    public String externalSubscriberNumberCalled = "";

    /**
     * Acts as the presence flag for data: only a positive value causes data to be printed, written
     * and read. With zero or a negative value, an object built from a Parcel keeps data null.
     */
    public int dataLength;
    public String data;

    public static final int AISERVICE_13 = 13;

    @Override
    public String toString() {
        // Each value is appended as name:value followed by one space, for example "month:3 ", so
        // the result ends with a trailing space.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("serialNum:" + serialNum + " ");
        strBuffer.append("year:" + year + " ");
        strBuffer.append("month:" + month + " ");
        strBuffer.append("day:" + day + " ");
        strBuffer.append("hour:" + hour + " ");
        strBuffer.append("minute:" + minute + " ");
        strBuffer.append("second:" + second + " ");
        strBuffer.append("reserve:" + reserve + " ");
        strBuffer.append("E2EEncryption:" + E2EEncryption + " ");
        strBuffer.append("sequenceNum:" + sequenceNum + " ");
        strBuffer.append("maxNumOfMessage:" + maxNumOfMessage + " ");
        strBuffer.append("aiService:" + aiService + " ");


        //Calling Party Identity

        strBuffer.append("callingPartIdentity:" + callingPartIdentity + " ");
        // Type 1 prints mcc, mnc and then ssi; types 3 and 4 share the external-number branch; any
        // other value prints only the type number itself.
        switch (this.callingPartIdentity) {
            case 0:
                strBuffer.append("ssiCalling:" + ssiCalling + " ");
                break;
            case 1:
                strBuffer.append("mccCalling:" + mccCalling + " ");
                strBuffer.append("mncCalling:" + mncCalling + " ");
                strBuffer.append("ssiCalling:" + ssiCalling + " ");
                break;
            case 2:
                strBuffer.append("snaCalling:" + snaCalling + " ");
                break;
            case 3:
            case 4:
                strBuffer.append("externalSubscriberNumberCalling:" + externalSubscriberNumberCalling + " ");
                break;
            default:
                break;
        }

        strBuffer.append("calledPartIdentity:" + calledPartIdentity + " ");
        switch (this.calledPartIdentity) {
            case 0:
                strBuffer.append("ssiCalled:" + ssiCalled + " ");
                break;
            case 1:
                strBuffer.append("mccCalled:" + mccCalled + " ");
                strBuffer.append("mncCalled:" + mncCalled + " ");
                strBuffer.append("ssiCalled:" + ssiCalled + " ");
                break;
            case 2:
                strBuffer.append("snaCalled:" + snaCalled + " ");
                break;
            case 3:
            case 4:
                strBuffer.append("externalSubscriberNumberCalled:" + externalSubscriberNumberCalled + " ");
                break;
            default:
                break;
        }

        strBuffer.append("dataLength:" + dataLength + " ");
        if (dataLength > 0) {
            strBuffer.append("data:" + data + " ");
        }
        return strBuffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order of these writes is the wire format: the Parcel constructor must read the same
        // fields in the same order, or every later value shifts by one slot.
        dest.writeInt(serialNum);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(second);
        dest.writeInt(reserve);
        dest.writeInt(E2EEncryption);
        dest.writeInt(sequenceNum);
        dest.writeInt(maxNumOfMessage);
        dest.writeInt(aiService);

        dest.writeInt(callingPartIdentity);
        // Writes only the address fields that the identity type needs. Type 0 adds one int, type 1
        // adds three (mcc, mnc, ssi), type 2 adds one int, types 3 and 4 add one string, and an
        // unknown type adds nothing. The reader stays aligned only because it reads the type first
        // and branches the same way.
        switch (this.callingPartIdentity) {
            case 0:
                dest.writeInt(ssiCalling);
                break;
            case 1:
                dest.writeInt(mccCalling);
                dest.writeInt(mncCalling);
                dest.writeInt(ssiCalling);
                break;
            case 2:
                dest.writeInt(snaCalling);
                break;
            case 3:
            case 4:
                dest.writeString(externalSubscriberNumberCalling);
                break;
            default:
                break;
        }

        dest.writeInt(calledPartIdentity);
        switch (this.calledPartIdentity) {
            case 0:
                dest.writeInt(ssiCalled);
                break;
            case 1:
                dest.writeInt(mccCalled);
                dest.writeInt(mncCalled);
                dest.writeInt(ssiCalled);
                break;
            case 2:
                dest.writeInt(snaCalled);
                break;
            case 3:
            case 4:
                dest.writeString(externalSubscriberNumberCalled);
                break;
            default:
                break;
        }
        dest.writeInt(dataLength);
        // data is written only for a positive length, mirroring the read side; writing it
        // unconditionally would leave an extra string that the reader does not consume.
        if (dataLength > 0) {
            dest.writeString(data);
        }
    }

    /**
     * Save the data from the parcel into an object
     *
     * @param parcel
     */
    private DuTftsbTReceiveSDS(Parcel parcel) {

        // Reads in the exact order that writeToParcel writes; an object built here keeps default
        // values for any address fields that its identity types do not select.
        serialNum = parcel.readInt();
        year = parcel.readInt();
        month = parcel.readInt();
        day = parcel.readInt();
        hour = parcel.readInt();
        minute = parcel.readInt();
        second = parcel.readInt();
        reserve = parcel.readInt();
        E2EEncryption = parcel.readInt();
        sequenceNum = parcel.readInt();
        maxNumOfMessage = parcel.readInt();
        aiService = parcel.readInt();

        callingPartIdentity = parcel.readInt();
        // Branches on the type just read, so for a sender that used type 2, ssiCalling, mccCalling
        // and mncCalling stay at 0 here.
        switch (callingPartIdentity) {
            case 0:/* SSI */
                ssiCalling = parcel.readInt();
                break;
            case 1:/* MCC */
                mccCalling = parcel.readInt();
                mncCalling = parcel.readInt();
                ssiCalling = parcel.readInt();
                break;
            case 2:
                snaCalling = parcel.readInt();
                break;
            case 3:
            case 4:
                externalSubscriberNumberCalling = parcel.readString();
                break;
            default:
                break;
        }

        calledPartIdentity = parcel.readInt();
        switch (calledPartIdentity) {
            case 0:/* SSI */
                ssiCalled = parcel.readInt();
                break;
            case 1:/* MCC */
                mccCalled = parcel.readInt();
                mncCalled = parcel.readInt();
                ssiCalled = parcel.readInt();
                break;
            case 2:
                snaCalled = parcel.readInt();
                break;
            case 3:
            case 4:
                externalSubscriberNumberCalled = parcel.readString();
                break;
            default:
                break;
        }
        dataLength = parcel.readInt();
        if (dataLength > 0) {
            data = parcel.readString();
        }
    }

    /**
     * Leaves every int at 0 and both external numbers empty, so callers fill the public fields
     * directly before parceling.
     */
    public DuTftsbTReceiveSDS() {
    }

    /**
     * Android uses this field to rebuild instances from a Parcel; createFromParcel delegates to
     * the private constructor, which is the only place that reads the stream.
     */
    public static final Creator<DuTftsbTReceiveSDS> CREATOR = new Creator<DuTftsbTReceiveSDS>() {
        @Override
        public DuTftsbTReceiveSDS createFromParcel(Parcel source) {
            return new DuTftsbTReceiveSDS(source);
        }

        @Override
        public DuTftsbTReceiveSDS[] newArray(int size) {
            return new DuTftsbTReceiveSDS[size];
        }
    };

}
