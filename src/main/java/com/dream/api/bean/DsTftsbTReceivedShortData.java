/*
 * Carries one received short-data message: sender and receiver identity fields, two
 * variable-length ESN byte arrays and the payload. Ints default to -1 and arrays to null until
 * set. writeToParcel and the private Parcel constructor must agree field for field. Each of the
 * three byte arrays is written by writeByteArray with its own length prefix and rebuilt by
 * createByteArray.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DsTftsbTReceivedShortData implements Parcelable{
	public int E2EEncryption=-1;
	public int CallingIdType=-1;
	public int CallingSsi=-1;
	public int CallingMcc=-1;
	public int CallingMnc=-1;
	/**
	 * NumOfCallingESN is parcelled as its own int and kept separately from CallingESN.length;
	 * nothing here derives one from the other.
	 */
	public int NumOfCallingESN=-1;
	public byte[] CallingESN;
	public int CalledIdType=-1;
	public int CalledSsi=-1;
	public int CalledMcc=-1;
	public int CalledMnc=-1;
	 public int CalledSNA=-1;
	 public int NumOfCalledESN=-1;
	 public byte[] CalledESN;
	 /**
	  * Length is likewise independent of Data.length.
	  */
	 public int Length=-1;
	/**SubID*/
	public int SubID=-1;
	public byte[] Data;

	/**
	 * Arrays.toString prints a null array as "null", so toString works before the arrays are set.
	 */
	public String toString() {
		return "DsTftsbTReceivedShortData [E2EEncryption=" +E2EEncryption
				+ ", CallingIdType=" + CallingIdType
				+ ", CallingSsi=" + CallingSsi
				+ ", CallingMcc=" + CallingMcc
				+ ", CallingMnc=" + CallingMnc
				+ ", NumOfCallingESN=" + NumOfCallingESN
				+ ", CallingESN=" + Arrays.toString(CallingESN)
				+ ", CalledIdType=" + CalledIdType
				+ ", CalledSsi=" + CalledSsi
				+ ", CalledMcc=" + CalledMcc
				+ ", CalledMnc=" + CalledMnc
                + ", CalledSNA=" + CalledSNA
                + ", NumOfCalledESN=" + NumOfCalledESN
                + ", CalledESN=" + Arrays.toString(CalledESN)
                + ", Length=" + Length
                + ", SubID=" + SubID
                + ", Data=" + Arrays.toString(Data) + "]";
	}
	
	public DsTftsbTReceivedShortData() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(E2EEncryption);
		parcel.writeInt(CallingIdType);
		parcel.writeInt(CallingSsi);
		parcel.writeInt(CallingMcc);
		parcel.writeInt(CallingMnc);
		parcel.writeInt(NumOfCallingESN);
		// A null array is written as a length of -1 and createByteArray returns null for it, so
		// unset arrays survive the round trip.
		parcel.writeByteArray(CallingESN);
		parcel.writeInt(CalledIdType);
		parcel.writeInt(CalledSsi);
		parcel.writeInt(CalledMcc);
		parcel.writeInt(CalledMnc);
		 parcel.writeInt(CalledSNA);
		 parcel.writeInt(NumOfCalledESN);
		 parcel.writeByteArray(CalledESN);
		 parcel.writeInt(Length);
		/**SubID*/
		parcel.writeInt(SubID);
		parcel.writeByteArray(Data);
		
	}
	
	public static final Parcelable.Creator<DsTftsbTReceivedShortData> CREATOR = new Creator<DsTftsbTReceivedShortData>() {

		@Override
		public DsTftsbTReceivedShortData createFromParcel(Parcel parcel) {
			return new DsTftsbTReceivedShortData(parcel);
		}

		@Override
		public DsTftsbTReceivedShortData[] newArray(int size) {
			return new DsTftsbTReceivedShortData[size];
	}
	};
	
    /**
     * Reads in the exact write order; each createByteArray consumes the length prefix and the
     * bytes that its matching writeByteArray produced.
     */
    private DsTftsbTReceivedShortData(Parcel parcel){
		E2EEncryption=parcel.readInt();
		CallingIdType=parcel.readInt();
		CallingSsi=parcel.readInt();
		CallingMcc=parcel.readInt();
		CallingMnc=parcel.readInt();
		NumOfCallingESN=parcel.readInt();
		CallingESN=parcel.createByteArray();
		CalledIdType=parcel.readInt();
		CalledSsi=parcel.readInt();
		CalledMcc=parcel.readInt();
		CalledMnc=parcel.readInt();
		CalledSNA=parcel.readInt();
		NumOfCalledESN=parcel.readInt();
		CalledESN=parcel.createByteArray();
		Length=parcel.readInt();
		SubID=parcel.readInt();
		Data=parcel.createByteArray();
	}
}
