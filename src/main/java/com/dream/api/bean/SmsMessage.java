/*
 * Carries one short message between processes as an Android Parcelable, covering the send request,
 * the received time stamp, and further routing and security values. Send-side callers fill
 * requestID, callType, targetID, msg and optionally callIdType through a constructor or
 * setSendMsg, while the 13-argument constructor fills the receive-side sender, time and length
 * fields. writeToParcel and the Parcel constructor move all fields in one fixed sequence, which is
 * the only link between the two sides.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信息
 */
public class SmsMessage implements Parcelable {

    /**
     * 以下为发送短信息业务参数
     */
    //请求ID
    public int requestID;

    //呼叫类型
    public int callType;

    //目标GT
    public String targetID;

    //短信息内容
    public String msg;

    //目标GT类型
    public int callIdType;

    /**
     * 以下为接收短信息业务参数
     */
    //时
    public int hour;
    //分
    public int minute;
    //秒
    public int second;
    //年
    public int year;
    //月
    public int month;
    //日
    public int day;


    /**
     * DMO 参数
     */
    public int serialNum;

    /**
     * Set only by the 13-argument constructor, the Parcel constructor or direct assignment.
     */
    public String sourceID;
    /**
     * Kept as passed in; nothing here derives it from msg, so it can differ from msg.length().
     */
    public int msgLength;
    //模式号
    public int modeType;
    //短信息类型
    public int msgType;

    /**
     * DMO 扩展参数
     */
    public int e2ee;
    /**
     * No constructor except the Parcel one sets this or any field declared after it, so they stay
     * 0 or null until assigned directly.
     */
    public int mccCalling;
    public int mncCalling;
    public int mccCalled;
    public int mncCalled;
    //BS1因特网的入口地址
    public int getwayMacc;
    public int getwayMnc;
    public int getwayAdd;
    public int maxNumOfMessage;
    public int sequenceNum;
    public int calledPartIdentity;
    public int snaCalled;
    public String externalSubscriberNumberCalled;

    //非安全短信回复确认
    public int ack;
    public int communicationType;
    //主叫方地址类型
    public int callingTSIType;
    public int numCallingEsn;
    //安全短消息加解密标识
    public int AIEncryption;
    public int priorityLevel;
    //主叫全局ESN
    public String callingESN;
    public int callingPartIdentity;
    public int snaCalling;
    public String externalSubscriberNumberCalling;

    /**
     * Leaves every int at 0 and every String null; callers then use setSendMsg or assign fields.
     */
    public SmsMessage() {
    }

    /**
     * @param “requestID”短信息的请求ID <br>
     * @param callType     呼叫类型DMO/TMO <br />
     * @param “targetID” 短信息目标GT <br>
     * @param “msg”      短信息内容  <br>
     */
    public void setSendMsg(int requestID, int callType, String targetID, String msg) {
        // Only these four fields are overwritten, so a reused instance keeps every other value,
        // such as callIdType or the time fields, and writes them to the parcel too.
        this.requestID = requestID;
        this.callType = callType;
        this.targetID = targetID;
        this.msg = msg;
    }

    /**
     * Writes ints with writeInt and Strings with writeString in a sequence that differs from the
     * declaration order; the Parcel constructor must read in exactly this sequence, since a single
     * swap shifts every later value. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestID);
        dest.writeInt(callType);
        dest.writeString(targetID);
        dest.writeString(msg);
        dest.writeInt(msgType);
        dest.writeInt(modeType);
        dest.writeInt(priorityLevel);
        dest.writeInt(callIdType);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(second);
        dest.writeInt(serialNum);
        dest.writeInt(msgLength);
        dest.writeString(sourceID);
        dest.writeInt(e2ee);
        dest.writeInt(mccCalled);
        dest.writeInt(mncCalled);
        dest.writeInt(callingTSIType);
        dest.writeInt(mccCalling);
        dest.writeInt(mncCalling);
        dest.writeInt(numCallingEsn);
        dest.writeString(callingESN);
        dest.writeInt(ack);
        dest.writeInt(AIEncryption);
        dest.writeInt(communicationType);
        dest.writeInt(getwayMacc);
        dest.writeInt(getwayMnc);
        dest.writeInt(getwayAdd);
        dest.writeInt(sequenceNum);
        dest.writeInt(maxNumOfMessage);
        dest.writeInt(callingPartIdentity);
        dest.writeInt(snaCalling);
        dest.writeString(externalSubscriberNumberCalling);
        dest.writeInt(calledPartIdentity);
        dest.writeInt(snaCalled);
        dest.writeString(externalSubscriberNumberCalled);
    }

    /**
     * Lets Android rebuild instances from a parcel; createFromParcel hands the parcel to the
     * Parcel constructor and newArray only allocates an array of nulls.
     */
    public static final Creator<SmsMessage> CREATOR = new Creator<SmsMessage>() {
        @Override
        public SmsMessage createFromParcel(Parcel in) {
            return new SmsMessage(in);
        }

        @Override
        public SmsMessage[] newArray(int size) {
            return new SmsMessage[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param “requestID”短信息的请求ID <br>
     * @param “targetID” 短信息目标GT <br>
     * @param “msg”      短信息内容  <br>
     */
    public SmsMessage(int requestID, int callType, String targetID, String msg) {
        // Same as setSendMsg but on a fresh object, so all other fields start at 0 or null.
        this.requestID = requestID;
        this.callType = callType;
        this.targetID = targetID;
        this.msg = msg;
    }

    public SmsMessage(int requestID, int callType, String targetID, String msg, int callIdType) {
        // Same four send fields plus callIdType; serialNum, sourceID and the time fields stay 0 or
        // null.
        this.requestID = requestID;
        this.callType = callType;
        this.targetID = targetID;
        this.msg = msg;
        this.callIdType = callIdType;
    }

    public SmsMessage(int serialNum, int callType, String sourceID, String targetID,
                      int year, int month, int day, int hour, int minute, int second, String msg, int msgType, int msgLength) {
        // Receive-side form: requestID, callIdType and modeType are left at 0.
        this.serialNum = serialNum;
        this.callType = callType;

        this.sourceID = sourceID;
        this.targetID = targetID;

        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;

        this.msg = msg;
        this.msgType = msgType;
        this.msgLength = msgLength;
    }

    public SmsMessage(Parcel dest) {
        // Reads fields back in the same sequence writeToParcel wrote them; a field added to one
        // method must be added at the same position in the other.
        requestID = dest.readInt();
        callType = dest.readInt();
        targetID = dest.readString();
        msg = dest.readString();
        msgType = dest.readInt();
        modeType = dest.readInt();
        priorityLevel = dest.readInt();
        callIdType = dest.readInt();
        year = dest.readInt();
        month = dest.readInt();
        day = dest.readInt();
        hour = dest.readInt();
        minute = dest.readInt();
        second = dest.readInt();
        serialNum = dest.readInt();
        msgLength = dest.readInt();
        sourceID = dest.readString();
        e2ee = dest.readInt();
        mccCalled = dest.readInt();
        mncCalled = dest.readInt();
        callingTSIType = dest.readInt();
        mccCalling = dest.readInt();
        mncCalling = dest.readInt();
        numCallingEsn = dest.readInt();
        callingESN = dest.readString();
        ack = dest.readInt();
        AIEncryption = dest.readInt();
        communicationType = dest.readInt();
        getwayMacc = dest.readInt();
        getwayMnc = dest.readInt();
        getwayAdd = dest.readInt();
        sequenceNum = dest.readInt();
        maxNumOfMessage = dest.readInt();
        callingPartIdentity = dest.readInt();
        snaCalling = dest.readInt();
        externalSubscriberNumberCalling = dest.readString();
        calledPartIdentity = dest.readInt();
        snaCalled = dest.readInt();
        externalSubscriberNumberCalled = dest.readString();
    }
}
