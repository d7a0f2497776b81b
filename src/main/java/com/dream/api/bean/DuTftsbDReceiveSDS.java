/*
 * Holds one received SDS message: a serial number, a timestamp split into fields, the called and
 * calling party identities, the ESN, delivery options, gateway fields and the payload text. Its
 * parcel format is variable: several groups are written only when a controlling field is nonzero,
 * and the private Parcel constructor checks the same field before reading that group.
 * writeToParcel and that constructor must therefore test identical conditions in identical order,
 * or every later read shifts to the wrong value. Fields in a skipped group keep their defaults, 0
 * for ints and "" for strings.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuTftsbDReceiveSDS implements Parcelable {
	public static final int AISERVICE_13=0x0D;
	
	public int serialNum = 0;
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public int reserve;
	public int E2EEncryption;
	public int modeType;
	
	public int mccCalled;
	public int mncCalled;
	public int issi_gssiCalled;
	public int callingTSIType;
	public int mccCalling;
	public int mncCalling;
	public int issi_gssiCalling;
	
	/** Calling-party ESN */	
	public int numCallingEsn;
	/**
	 * Starts as "", so toString, and a reader that skips this field, see an empty string rather
	 * than null.
	 */
	public String callingESN="";

	public int ack;
	public int priorityLevel;
	public int AIEncryption;
	public int communicationType;
	public int getwayMacc;
	public int getwayMnc;
	public int getwayAdd;
	
	public int dataLength;
	/**
	 * Also "" by default; it is filled from a parcel only when dataLength is above zero.
	 */
	public String data="";
	@Override
	public String toString() {
		// Follows the parcel rules: the calling MCC, MNC and address and the gateway fields are
		// shown only when their controlling field is nonzero, and data only when dataLength is
		// positive. callingESN is shown every time.
		StringBuffer sb = new StringBuffer();
		sb.append("serialNum:");sb.append(serialNum + " ");
		sb.append("year:");sb.append(year + " ");
		sb.append("month:");sb.append(month + " ");
		sb.append("day:");sb.append(day + " ");
		sb.append("hour:");sb.append(hour + " ");
		sb.append("minute:");sb.append(minute + " ");
		sb.append("second:");sb.append(second + " ");
		sb.append("reserve:");sb.append(reserve + " ");
		sb.append("E2EEncryption:");sb.append(E2EEncryption + " ");
		sb.append("modeType:");sb.append(modeType + " ");
		sb.append("mccCalled:");sb.append(mccCalled + " ");
		sb.append("mncCalled:");sb.append(mncCalled + " ");
		sb.append("issi_gssiCalled:");sb.append(issi_gssiCalled + " ");
		sb.append("callingTSIType:");sb.append(callingTSIType + " ");
		if(callingTSIType!=0)
		{
			sb.append("mccCalling:");sb.append(mccCalling + " ");
			sb.append("mncCalling:");sb.append(mncCalling + " ");
			sb.append("issi_gssiCalling:");sb.append(issi_gssiCalling + " ");
		}
		sb.append("numCallingEsn:");sb.append(numCallingEsn + " ");
		sb.append("callingESN:");sb.append(callingESN + " ");
	
		sb.append("ack:");sb.append(ack + " ");
		sb.append("priorityLevel:");sb.append(priorityLevel + " ");
		sb.append("AIEncryption:");sb.append(AIEncryption + " ");
		sb.append("communicationType:");sb.append(communicationType + " ");
		if(communicationType!=0)
		{
			sb.append("getwayMacc:");sb.append(getwayMacc + " ");
			sb.append("getwayMnc:");sb.append(getwayMnc + " ");
			sb.append("getwayAdd:");sb.append(getwayAdd + " ");
		}
		sb.append("dataLength:");sb.append(dataLength + " ");
		if(dataLength>0)
		{
		sb.append("data:");sb.append(data + " ");
		}
		return sb.toString();
	}
	
	public DuTftsbDReceiveSDS() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		
		parcel.writeInt(serialNum);
		parcel.writeInt(year);
		parcel.writeInt(month);
		parcel.writeInt(day);
		parcel.writeInt(hour);
		parcel.writeInt(minute);
		parcel.writeInt(second);
		parcel.writeInt(reserve);
		parcel.writeInt(E2EEncryption);
	
		parcel.writeInt(modeType);

		parcel.writeInt(mccCalled);
		parcel.writeInt(mncCalled);
		parcel.writeInt(issi_gssiCalled);
		// callingTSIType gates the next three ints; when it is 0, the parcel goes straight on to
		// numCallingEsn.
		parcel.writeInt(callingTSIType);
		// optional fields are only written when their count or type field is set
		if(callingTSIType!=0)
		{
		parcel.writeInt(mccCalling);
		parcel.writeInt(mncCalling);
		parcel.writeInt(issi_gssiCalling);
		}
		
		 parcel.writeInt(numCallingEsn);
		 // Only zero skips the string; a negative count still writes it, and the reader uses the
		 // same != 0 test.
		 if(numCallingEsn!=0)
		 {
		  parcel.writeString(callingESN);
		}
		
		 parcel.writeInt(ack);
		 parcel.writeInt(priorityLevel);
		 parcel.writeInt(AIEncryption);
		 parcel.writeInt(communicationType);

		 if(communicationType!=0)
		{
		  parcel.writeInt(getwayMacc);
		  parcel.writeInt(getwayMnc);
		  parcel.writeInt(getwayAdd);
		}
		 parcel.writeInt(dataLength);
		 // Unlike the other gates, this one uses > 0, so a zero or negative dataLength writes no
		 // string; the reader uses the same test.
		 if(dataLength>0)
		 {
		  parcel.writeString(data);
		 }
	}
	
	public static final Parcelable.Creator<DuTftsbDReceiveSDS> CREATOR = new Creator<DuTftsbDReceiveSDS>() {

		@Override
		public DuTftsbDReceiveSDS createFromParcel(Parcel parcel) {
			return new DuTftsbDReceiveSDS(parcel);
		}

		@Override
		public DuTftsbDReceiveSDS[] newArray(int size) {
			return new DuTftsbDReceiveSDS[size];
		}
	};
	
	private DuTftsbDReceiveSDS(Parcel parcel){
		serialNum = parcel.readInt();
		year = parcel.readInt();
		month = parcel.readInt();
		day = parcel.readInt();
		hour = parcel.readInt();
		minute = parcel.readInt();
		second = parcel.readInt();
		reserve = parcel.readInt();
		E2EEncryption = parcel.readInt();
		
		modeType = parcel.readInt();
		
		mccCalled = parcel.readInt();
		mncCalled = parcel.readInt();
		issi_gssiCalled = parcel.readInt();
		
		callingTSIType = parcel.readInt();
		// Example: a sender with callingTSIType 0 wrote no calling MCC, MNC or address, so the
		// next int read here is numCallingEsn, and those three fields stay 0.
		if(callingTSIType!=0)
		{
		mccCalling = parcel.readInt();
		mncCalling = parcel.readInt();
		issi_gssiCalling = parcel.readInt();
		}
		
		numCallingEsn = parcel.readInt();
		if(numCallingEsn!=0)
			{callingESN = parcel.readString();}
		
		ack = parcel.readInt();
		priorityLevel = parcel.readInt();
		AIEncryption = parcel.readInt();
		communicationType = parcel.readInt();
		if(communicationType!=0)
		{
		getwayMacc = parcel.readInt();
		getwayMnc = parcel.readInt();
		getwayAdd  = parcel.readInt();
		}
		
		dataLength = parcel.readInt();
		if(dataLength>0)
		{
			data = parcel.readString();
		}

	}
}
