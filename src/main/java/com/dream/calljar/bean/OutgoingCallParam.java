/*
 * Holds the settings for starting an outgoing call as a Parcelable value, so it can be passed
 * between components through a Parcel. Callers fill a Builder through chained setters, each of
 * which returns the same Builder, and then call build(), which copies every field into a new
 * instance. writeToParcel writes the six fields in one fixed order, and the Parcel constructor
 * (used by CREATOR) reads them back in that same order, so the two must always be changed
 * together.
 */
package com.dream.calljar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OutgoingCallParam implements Parcelable
{

	public static class Builder
	{

		/**
		 * These are the values used when a setter is not called: net type 2, call type 0, an empty
		 * number, priority 1, no Tx request, and the activity brought up.
		 */
		private int mNetType = 2;
		private int mCallType = 0;
		private String mContactNumber = "";
		private int mCallPriority = 1;
		private boolean mIsReqTx = false;
		private boolean mIsForceBringUpActivity = true;

		public OutgoingCallParam build()
		{
			// The new instance copies the Builder's current values, so setter calls made on the
			// Builder afterwards do not change an instance that was already built.
			return new OutgoingCallParam(this, null);
		}

		public Builder callPriority(int callPriority)
		{
			this.mCallPriority = callPriority;
			return this;
		}

		public Builder callType(int callType)
		{
			this.mCallType = callType;
			return this;
		}

		public Builder contactNumber(String contactNumber)
		{
			this.mContactNumber = contactNumber;
			return this;
		}

		public Builder forceBringUpActivity(boolean isForceBringUpActivity)
		{
			this.mIsForceBringUpActivity = isForceBringUpActivity;
			return this;
		}

		public Builder netType(int netType)
		{
			this.mNetType = netType;
			return this;
		}

		public Builder reqTx(boolean isReqTx)
		{
			this.mIsReqTx = isReqTx;
			return this;
		}
	}

    /**
     * The Android framework uses this field to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<OutgoingCallParam> CREATOR = new Parcelable.Creator<OutgoingCallParam>()
	{

		@Override
		public OutgoingCallParam createFromParcel(Parcel source)
        {
			return new OutgoingCallParam(source);
		}

		@Override
		public OutgoingCallParam[] newArray(int size)
        {
			return new OutgoingCallParam[size];
        }
	};

	public String mContactNumber = "";
	public int mNetType;
	public int mCallType;
	public int mCallPriority;
	public boolean mIsReqTx;
	public boolean mIsForceBringUpActivity;

    private OutgoingCallParam(Builder builder)
	{
		this.mNetType = builder.mNetType;
		this.mCallType = builder.mCallType;
		this.mCallPriority = builder.mCallPriority;
		this.mContactNumber = builder.mContactNumber;
		this.mIsReqTx = builder.mIsReqTx;
		this.mIsForceBringUpActivity = builder.mIsForceBringUpActivity;
	}

	public OutgoingCallParam(Builder builder, OutgoingCallParam param)
	{
		this(builder);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them: net type, call type,
	 * number, priority, then the two flags. Each flag is stored as an int, and only the value 1
	 * reads as true.
	 */
	public OutgoingCallParam(Parcel source)
	{
		this.mNetType = source.readInt();
		this.mCallType = source.readInt();
		this.mContactNumber = source.readString();
		this.mCallPriority = source.readInt();
		this.mIsReqTx = (source.readInt() == 1);
		this.mIsForceBringUpActivity = (source.readInt() == 1);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getCallPriority()
	{
		return this.mCallPriority;
	}

	public int getCallType()
	{
		return this.mCallType;
	}

	public String getContactNumber()
	{
		return this.mContactNumber;
	}

	public int getNetType()
	{
		return this.mNetType;
	}

	public boolean isForceBringUpActivity()
	{
		return this.mIsForceBringUpActivity;
	}

	public boolean isReqTx()
	{
		return this.mIsReqTx;
	}

	@Override
	public String toString()
	{
		return "OutgoingCallParam [mNetType=" + this.mNetType + ", mCallType=" + this.mCallType + ", mContactNumber=" + this.mContactNumber + ", mCallPriority=" + this.mCallPriority + ", mIsReqTx=" + this.mIsReqTx + ", mIsForceBringUpActivity=" + this.mIsForceBringUpActivity + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.mNetType);
		dest.writeInt(this.mCallType);
		dest.writeString(this.mContactNumber);
		dest.writeInt(this.mCallPriority);
		// Booleans are written as the ints 1 or 0 to match the == 1 test on the read side; for
		// example, true is written as 1 and read back as true.
		dest.writeInt(this.mIsReqTx ? 1 : 0);
		dest.writeInt(this.mIsForceBringUpActivity ? 1 : 0);
	}

}
