/*
 * Carries a network name with its MCC and MNC across process boundaries as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the three fields in the same order:
 * the string first, then the two ints.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DsTftsbMNI implements Parcelable{

	public String NetworkName="";
	public int MCC;						//Mobile Country Code
	public int MNC;						//Mobile Network Code

	public String toString() {
		return "DsTftsbMNI [NetworkName=" + NetworkName + ", MCC=" + MCC
				+ ", MNC=" + MNC + "]";
		
	}
	
	public DsTftsbMNI() {}
	
	public DsTftsbMNI(String NetworkName, int MCC, int MNC) {
		this.NetworkName = NetworkName;
		this.MCC = MCC;
		this.MNC = MNC;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		
		// A null NetworkName is written as a null string and reads back as null, not as the ""
		// default.
		parcel.writeString(NetworkName);
		parcel.writeInt(MCC);
		parcel.writeInt(MNC);
		
	}
	
	public static final Parcelable.Creator<DsTftsbMNI> CREATOR = new Creator<DsTftsbMNI>() {

		@Override
		public DsTftsbMNI createFromParcel(Parcel parcel) {
			return new DsTftsbMNI(parcel);
		}

		@Override
		public DsTftsbMNI[] newArray(int size) {
			return new DsTftsbMNI[size];
		}
	};
	
	private DsTftsbMNI(Parcel parcel){
		
		NetworkName=parcel.readString();
		MCC=parcel.readInt();
		MNC=parcel.readInt();
		
	}
}
