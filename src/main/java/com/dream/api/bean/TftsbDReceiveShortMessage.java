/*
 * Holds one received short message as two parallel groups of calling and called identity values
 * plus an E2EEncryption value and a raw byte payload. Values arrive through the all-argument
 * constructor and are read and replaced through plain getters and setters, with no checks and no
 * default constructor.
 */
package com.dream.api.bean;

import java.util.Arrays;

public class TftsbDReceiveShortMessage {
    /**
     * Like every field here, it is stored exactly as given; nothing validates ranges.
     */
    private int E2EEncryption;
    private int CallingIdType;
    private int CallingMcc;
    private int CallingMnc;
    private int CallingSsi;
    private int CalledIdType;
    private int CalledMcc;
    private int CalledMnc;
    private int CalledSsi;
    /**
     * Payload bytes; its length comes from the array itself, as no separate length field exists.
     */
    private byte[] Data;

    public TftsbDReceiveShortMessage(int e2EEncryption, int callingIdType, int callingMcc, int callingMnc, int callingSsi, int calledIdType, int calledMcc, int calledMnc, int calledSsi, byte[] data) {
        // Arguments go to fields one to one in declaration order; data is stored as the same array
        // object, so later changes to the caller's array show up here.
        E2EEncryption = e2EEncryption;
        CallingIdType = callingIdType;
        CallingMcc = callingMcc;
        CallingMnc = callingMnc;
        CallingSsi = callingSsi;
        CalledIdType = calledIdType;
        CalledMcc = calledMcc;
        CalledMnc = calledMnc;
        CalledSsi = calledSsi;
        Data = data;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each byte as a signed decimal, for example [1, -1], and prints
        // null when Data is null.
        return "TftsbDReceiveShortMessage{" +
                "E2EEncryption=" + E2EEncryption +
                ", CallingIdType=" + CallingIdType +
                ", CallingMcc=" + CallingMcc +
                ", CallingMnc=" + CallingMnc +
                ", CallingSsi=" + CallingSsi +
                ", CalledIdType=" + CalledIdType +
                ", CalledMcc=" + CalledMcc +
                ", CalledMnc=" + CalledMnc +
                ", CalledSsi=" + CalledSsi +
                ", Data=" + Arrays.toString(Data) +
                '}';
    }

    public int getCalledIdType() {
        return CalledIdType;
    }

    public int getCalledMcc() {
        return CalledMcc;
    }

    public int getCalledMnc() {
        return CalledMnc;
    }

    public int getCalledSsi() {
        return CalledSsi;
    }

    public int getCallingIdType() {
        return CallingIdType;
    }

    public int getCallingMcc() {
        return CallingMcc;
    }

    public int getCallingMnc() {
        return CallingMnc;
    }

    public int getCallingSsi() {
        return CallingSsi;
    }

    /**
     * Returns the stored array itself, so callers that modify it modify this message.
     */
    public byte[] getData() {
        return Data;
    }

    public int getE2EEncryption() {
        return E2EEncryption;
    }

    public void setCalledIdType(int calledIdType) {
        CalledIdType = calledIdType;
    }

    public void setCalledMcc(int calledMcc) {
        CalledMcc = calledMcc;
    }

    public void setCalledMnc(int calledMnc) {
        CalledMnc = calledMnc;
    }

    public void setCalledSsi(int calledSsi) {
        CalledSsi = calledSsi;
    }

    public void setCallingIdType(int callingIdType) {
        CallingIdType = callingIdType;
    }

    public void setCallingMcc(int callingMcc) {
        CallingMcc = callingMcc;
    }

    public void setCallingMnc(int callingMnc) {
        CallingMnc = callingMnc;
    }

    public void setCallingSsi(int callingSsi) {
        CallingSsi = callingSsi;
    }

    /**
     * Replaces the reference without copying; passing null is accepted and toString then prints
     * null for Data.
     */
    public void setData(byte[] data) {
        Data = data;
    }

    public void setE2EEncryption(int e2EEncryption) {
        E2EEncryption = e2EEncryption;
    }
}
