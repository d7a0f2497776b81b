/*
 * Describes one call through codes for status, error, type, end-to-end encryption and operation
 * type, plus the target and sender ids and aliases. The constructor sets all nine fields in its
 * parameter order, and each getter returns its field unchanged. Because the fields are also
 * public, their values can change after construction.
 */
package com.dream.api.bean;

public class NBCallInfoBean {

    public int callStatus;
    public int callError;
    public int callType;
    public int e2ee;
    public int operationType;
    public String targetID;
    public String senderID;
    public String targetAlias;
    public String senderAlias;

    /**
     * Arguments are assigned by position, so swapping the two id strings or the two alias strings
     * compiles without error and stores them under the wrong party.
     */
    public NBCallInfoBean(int newCallStatus, int newCallError, int newCallType, int newE2ee,
                          int newOperationType, String newTargetID, String newSenderID,
                          String newTargetAlias, String newSenderAlias) {
        super();
        this.callStatus = newCallStatus;
        this.callError = newCallError;
        this.callType = newCallType;
        this.e2ee = newE2ee;
        this.operationType = newOperationType;
        this.targetID = newTargetID;
        this.senderID = newSenderID;
        this.targetAlias = newTargetAlias;
        this.senderAlias = newSenderAlias;
    }

    public int getCallError() {
        return callError;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public int getCallType() {
        return callType;
    }

    public int getE2ee() {
        return e2ee;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getSenderAlias() {
        return senderAlias;
    }

    public String getSenderID() {
        return senderID;
    }

    public String getTargetAlias() {
        return targetAlias;
    }

    public String getTargetID() {
        return targetID;
    }

}
