/*
 * Holds three int settings for a lone worker feature and moves them between processes through
 * Android's Parcel. writeToParcel and the Parcel constructor, reached through CREATOR, agree on
 * the order reminder time, response time, effective operation, and equals compares those same
 * three values. The EVNET constants are distinct single bits, so they can be combined with bitwise
 * OR without overlap.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoneWorkerConfig implements Parcelable {

	public static final String TAG = "LoneWorkerConfig";
	
	public int mReminderTime; /*提醒时间*/
    public int mResponseTime; /*响应时间*/
    public int mEffectiveOperate; /*有效操作*/

    public final static Creator<LoneWorkerConfig> CREATOR = new Creator<LoneWorkerConfig>() {

        @Override
        public LoneWorkerConfig createFromParcel(Parcel source) {
            return new LoneWorkerConfig(source);
        }

        @Override
        public LoneWorkerConfig[] newArray(int size) {
            return new LoneWorkerConfig[size];
        }
    };

    public LoneWorkerConfig() {
    }

	@Override
	public String toString() {
		return "LoneWorkerConfig [mReminderTime=" + mReminderTime + ", mResponseTime=" + mResponseTime
				+ ", mEffectiveOperate=" + mEffectiveOperate + "]";
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mReminderTime);
        dest.writeInt(mResponseTime);
        dest.writeInt(mEffectiveOperate);
    }

    public LoneWorkerConfig(Parcel source) {
    	mReminderTime = source.readInt();
    	mResponseTime = source.readInt();
    	mEffectiveOperate = source.readInt();
    }
    
    /**
     * Returns false for null; otherwise it returns true only when all three ints match.
     */
    public boolean equals(LoneWorkerConfig anotherObj)
    {
        if (anotherObj == null)
        {
        	return false;
        }
        
        return mReminderTime == anotherObj.mReminderTime && mResponseTime == anotherObj.mResponseTime && mEffectiveOperate == anotherObj.mEffectiveOperate;
    }
    
	public static final int EVNET_KEY = 1; /* 按键操作 */
	public static final int EVNET_TOUCH = 2; /* 触摸操作 */
	public static final int EVNET_POC = 4; /* POC操作 */
	/**
	 * Combines all three event bits: 1 | 2 | 4 equals 7.
	 */
	public static final int EVNET_MASK = EVNET_KEY | EVNET_TOUCH | EVNET_POC;
}
