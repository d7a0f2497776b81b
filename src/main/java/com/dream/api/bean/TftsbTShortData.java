/*
 * Describes one outgoing short message: called-party addressing, payload bytes with an esn string,
 * and delivery, storage and forwarding options. The ten-argument constructor fills the addressing
 * and payload and delegates to the twenty-argument constructor with every delivery and forwarding
 * option zeroed and forwardESN null. All later changes go through plain setters with no
 * validation.
 */
package com.dream.api.bean;

public class TftsbTShortData {
    private int callType;
    //被叫方ID类型
    private int calledIdType;
    //被叫ssi码
    private int ssi;
    //被叫mcc
    private int mcc;
    //被叫mnc
    private int mnc;
    private int sna;
    private int tlUsed;
    /**
     * Held as the caller's array object, not a copy; toString does not print its bytes.
     */
    private byte[] data;
    private String esn;
    private int deliveryReportRequest;
    // 0x0 以短信息传送方式发送主叫
    //0x1 以状态信息方式发送主叫
    private int serviceSelection;
    // 1 缓存-转发 短信息
    // 0 即时短信息
    private int storageForwardControl;
    /**
     * With the ten-argument constructor this and every forward field below are 0, and forwardESN
     * is null.
     */
    private int validityPeriod;
    private int forwardAddressType;
    private int forwardSNA;
    private int forwardSsi;
    private int forwardMcc;
    private int forwardMnc;
    private String forwardESN;
    /**
     * Last parameter of the twenty-argument constructor but seventh of the ten-argument one; read
     * and written through getSubId and setSubId.
     */
    private int SubID;

    /**
     * Leaves every int field 0 and both Strings and data null, so all values must come from
     * setters.
     */
    public TftsbTShortData() {
    }

    /**
     * Parameter order differs from the full constructor: subId comes before tlUsed here and esn
     * before data, and the call reorders them. For example, new TftsbTShortData(1, 2, 3, 4, 5, 6,
     * 7, 8, "e", d) gives subID 7 and tlUsed 8, with serviceSelection 0 (calling sent as short
     * message) and storageForwardControl 0 (instant message).
     */
    public TftsbTShortData(int callType, int calledIdType, int ssi
            , int mcc, int mnc, int sna, int subId, int tlUsed
            , String esn, byte[] data) {
        this(callType, calledIdType, ssi, mcc, mnc, sna, tlUsed, data, esn
                , 0, 0, 0, 0, 0, 0, 0, 0, 0, null, subId);
    }

    @Override
    public String toString() {
        // Lists fields in declaration order but leaves out mcc, mnc and SubID; data goes through
        // append(Object), so it shows the array's type and hash code rather than its bytes, and a
        // null array shows null.
        StringBuilder sb = new StringBuilder();
        sb.append("TftsbTShortData [");
        sb.append("callType=");
        sb.append(callType);
        sb.append(", calledIdType=");
        sb.append(calledIdType);
        sb.append(", ssi=");
        sb.append(ssi);
        sb.append(", sna=");
        sb.append(sna);
        sb.append(", tlUsed=");
        sb.append(tlUsed);
        sb.append(", data=");
        sb.append(data);
        sb.append(", esn=");
        sb.append(esn);
        sb.append(", deliveryReportRequest=");
        sb.append(deliveryReportRequest);
        sb.append(", serviceSelection=");
        sb.append(serviceSelection);
        sb.append(", storageForwardControl=");
        sb.append(storageForwardControl);
        sb.append(", validityPeriod=");
        sb.append(validityPeriod);
        sb.append(", forwardAddressType=");
        sb.append(forwardAddressType);
        sb.append(", forwardSNA=");
        sb.append(forwardSNA);
        sb.append(", forwardSsi=");
        sb.append(forwardSsi);
        sb.append(", forwardMcc=");
        sb.append(forwardMcc);
        sb.append(", forwardMnc=");
        sb.append(forwardMnc);
        sb.append(", forwardESN=");
        sb.append(forwardESN);
        sb.append("]");
        return sb.toString();
    }

    public TftsbTShortData(int callType, int calledIdType, int ssi, int mcc,
                           int mnc, int sna, int tlUsed, byte[] data, String esn,
                           int deliveryReportRequest, int serviceSelection,
                           int storageForwardControl, int validityPeriod, int forwardAddressType,
                           int forwardSNA, int forwardSsi, int forwardMcc, int forwardMnc,
                           String forwardESN, int subID) {
        // Copies each argument to its field one to one; data keeps the caller's array object.
        this.callType = callType;
        this.calledIdType = calledIdType;
        this.ssi = ssi;
        this.mcc = mcc;
        this.mnc = mnc;
        this.sna = sna;
        this.tlUsed = tlUsed;
        this.data = data;
        this.esn = esn;
        this.deliveryReportRequest = deliveryReportRequest;
        this.serviceSelection = serviceSelection;
        this.storageForwardControl = storageForwardControl;
        this.validityPeriod = validityPeriod;
        this.forwardAddressType = forwardAddressType;
        this.forwardSNA = forwardSNA;
        this.forwardSsi = forwardSsi;
        this.forwardMcc = forwardMcc;
        this.forwardMnc = forwardMnc;
        this.forwardESN = forwardESN;
        SubID = subID;
    }

    /**
     * Getters return fields directly with no copying, so getData hands out the stored array
     * itself.
     */
    public int getCallType() {
        return callType;
    }

    public int getCalledIdType() {
        return calledIdType;
    }

    public byte[] getData() {
        return data;
    }

    public int getDeliveryReportRequest() {
        return deliveryReportRequest;
    }

    public String getEsn() {
        return esn;
    }

    public int getForwardAddressType() {
        return forwardAddressType;
    }

    public String getForwardESN() {
        return forwardESN;
    }

    public int getForwardMcc() {
        return forwardMcc;
    }

    public int getForwardMnc() {
        return forwardMnc;
    }

    public int getForwardSNA() {
        return forwardSNA;
    }

    public int getForwardSsi() {
        return forwardSsi;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public int getServiceSelection() {
        return serviceSelection;
    }

    public int getSna() {
        return sna;
    }

    public int getSsi() {
        return ssi;
    }

    public int getStorageForwardControl() {
        return storageForwardControl;
    }

    public int getSubId() {
        return SubID;
    }

    public int getTlUsed() {
        return tlUsed;
    }

    public int getValidityPeriod() {
        return validityPeriod;
    }

    /**
     * Setters store any int unchecked; for example setStorageForwardControl(5) is kept even though
     * the field comment lists only 0 and 1.
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCalledIdType(int calledIdType) {
        this.calledIdType = calledIdType;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDeliveryReportRequest(int deliveryReportRequest) {
        this.deliveryReportRequest = deliveryReportRequest;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setForwardAddressType(int forwardAddressType) {
        this.forwardAddressType = forwardAddressType;
    }

    public void setForwardESN(String forwardESN) {
        this.forwardESN = forwardESN;
    }

    public void setForwardMcc(int forwardMcc) {
        this.forwardMcc = forwardMcc;
    }

    public void setForwardMnc(int forwardMnc) {
        this.forwardMnc = forwardMnc;
    }

    public void setForwardSNA(int forwardSNA) {
        this.forwardSNA = forwardSNA;
    }

    public void setForwardSsi(int forwardSsi) {
        this.forwardSsi = forwardSsi;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setServiceSelection(int serviceSelection) {
        this.serviceSelection = serviceSelection;
    }

    public void setSna(int sna) {
        this.sna = sna;
    }

    public void setSsi(int ssi) {
        this.ssi = ssi;
    }

    public void setStorageForwardControl(int storageForwardControl) {
        this.storageForwardControl = storageForwardControl;
    }

    /**
     * Sets the same SubID value that both constructors fill and getSubId reads.
     */
    public void setSubId(int subId) {
        SubID = subId;
    }

    public void setTlUsed(int tlUsed) {
        this.tlUsed = tlUsed;
    }

    /**
     * No unit or range is enforced; the value is stored as passed.
     */
    public void setValidityPeriod(int validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
}
