/*
 * Carries a send report of three ints between processes through Android's Parcel. The public
 * constructor sets all three, while writeToParcel and the private Parcel constructor, reached
 * through CREATOR, use the same order: sdsReport, sdsInstance, localDeliverStatus.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuTftsbTSendReport implements Parcelable {

	public int sdsReport;
	public int sdsInstance;
	public int localDeliverStatus;

	public String toString()
	{
		return "DuTftsbTSendReport{" +
				"sdsReport=" + sdsReport +
				", sdsInstance=" + sdsInstance +
				", localDeliverStatus=" + localDeliverStatus +
				'}';
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Values are read back by position, so any change to this order needs the same change in
		// the Parcel constructor.
		dest.writeInt(sdsReport);
		dest.writeInt(sdsInstance);
		dest.writeInt(localDeliverStatus);
	}

	public DuTftsbTSendReport(int newSdsReport, int newSdsInstance, int newLocalDeliverStatus)
	{
		sdsReport = newSdsReport;
		sdsInstance = newSdsInstance;
		localDeliverStatus = newLocalDeliverStatus;
	}
	/**
	 * Save the data from the parcel into an object
	 * 
	 * @param parcel
	 */
	private DuTftsbTSendReport(Parcel parcel) {

		sdsReport = parcel.readInt();
		sdsInstance = parcel.readInt();
		localDeliverStatus = parcel.readInt();

	}

	public static final Parcelable.Creator<DuTftsbTSendReport> CREATOR = new Parcelable.Creator<DuTftsbTSendReport>() {
		@Override
		public DuTftsbTSendReport createFromParcel(Parcel source) {
			return new DuTftsbTSendReport(source);
		}

		@Override
		public DuTftsbTSendReport[] newArray(int size) {
			return new DuTftsbTSendReport[size];
		}
	};
}
