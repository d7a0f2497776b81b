/*
 * Holds a TSI as a type code plus MCC, MNC and SSI, and parcels it as four ints. writeToParcel and
 * the private Parcel constructor must keep the same order: type, Mcc, Mnc, Ssi. If one side is
 * reordered, the values are swapped silently, because all four are plain ints.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DsTftsbPTsiType implements Parcelable {

	public int type;
	public int Mcc;
	public int Mnc;
	public int Ssi;
	
	public String toString() {
		return "DsTftsbPTsiType [type=" + type + ", Mcc=" + Mcc + ", Mnc="
				+ Mnc + ", Ssi=" + Ssi + "]";
	}
	
	/**
	 * Leaves all four ints at 0, unlike the -1 defaults that some sibling beans use.
	 */
	public DsTftsbPTsiType(){};

	public DsTftsbPTsiType(int type, int Mcc, int Mnc, int Ssi) {
		this.type = type;
		this.Mcc = Mcc;
		this.Mnc = Mnc;
		this.Ssi = Ssi;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		
		parcel.writeInt(type);
		parcel.writeInt(Mcc);
		parcel.writeInt(Mnc);
		parcel.writeInt(Ssi);
		
	}
	
	public static final Parcelable.Creator<DsTftsbPTsiType> CREATOR = new Creator<DsTftsbPTsiType>() {

		@Override
		public DsTftsbPTsiType createFromParcel(Parcel parcel) {
			return new DsTftsbPTsiType(parcel);
		}

		@Override
		public DsTftsbPTsiType[] newArray(int size) {
			return new DsTftsbPTsiType[size];
		}
	};
	
	private DsTftsbPTsiType(Parcel parcel){
		type=parcel.readInt();
		Mcc=parcel.readInt();
		Mnc=parcel.readInt();
		Ssi=parcel.readInt();		
	}

}
