/*
 * Holds four int settings for man-down detection, all defaulting to 0, and provides
 * describeContents, writeToParcel, a Parcel constructor and a Parcelable.Creator so the values can
 * be flattened and rebuilt. The parcel layout puts preAlertTime first and enterDelayTime second,
 * which is not the declaration order, and the Parcel constructor reads the values in that same
 * layout. A config can also be built with all four values at once, or left at zero with the
 * no-argument constructor.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MandownConfigBean
{
    public static final String TAG = "MandownConfig";

    /**
     * 人员倒地检测，进入检测模式的延时时间
     */
    public int enterDelayTime = 0;

    /**
     * 人员倒地检测，报警前的预警时间
     */
    public int preAlertTime = 0;

    /**
     * 人员倒地检测，退出检测的延时时间
     */
    public int exitDelayTime = 0;

    /**
     * 判定人员倒地情况的倾斜角度门限
     */
    public int tiltAngle = 0;

    public MandownConfigBean()
    {
        super();
    }

    @Override
    public String toString()
    {
        return TAG + " [enterDelayTime=" + enterDelayTime + ", preAlertTime=" + preAlertTime + ", " + "exitDelayTime=" + exitDelayTime + ", tiltAngle=" + tiltAngle + "]";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes in the same order as the four-argument constructor's parameters; the reading
        // constructor must follow this order, or the enter delay and the pre-alert value swap.
        dest.writeInt(preAlertTime);
        dest.writeInt(enterDelayTime);
        dest.writeInt(exitDelayTime);
        dest.writeInt(tiltAngle);
    }

    /**
     * Parameters run pre-alert time, enter delay, exit delay, tilt angle, which differs from the
     * field declaration order, so callers must pass the arguments in this order.
     */
    public MandownConfigBean(int newPreAlertTime, int newEnterDelayTime, int newExitDelayTime, int newTiltAngle)
    {
        preAlertTime = newPreAlertTime;
        enterDelayTime = newEnterDelayTime;
        exitDelayTime = newExitDelayTime;
        tiltAngle = newTiltAngle;
    }

    /**
     * get data from parcel
     *
     * @param source
     */
    public MandownConfigBean(Parcel source)
    {
        preAlertTime = source.readInt();
        enterDelayTime = source.readInt();
        exitDelayTime = source.readInt();
        tiltAngle = source.readInt();
    }

    public final static Parcelable.Creator<MandownConfigBean> CREATOR = new Parcelable.Creator<MandownConfigBean>()
    {

        @Override
        public MandownConfigBean createFromParcel(Parcel source)
        {
            return new MandownConfigBean(source);
        }

        @Override
        public MandownConfigBean[] newArray(int size)
        {
            return new MandownConfigBean[size];
        }
    };

}
