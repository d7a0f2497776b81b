/*
 * Immutable magnetic reading holding the field magnitude, the capture time in milliseconds, a
 * sequence number and a source type. createXML renders it as a self-closing magnetic element with
 * timestamp and value attributes built by XmlHelper.
 */
package com.calterix.android.locator.magnetic;

import com.calterix.android.locator.base.XmlHelper;

class Magnetic_ScanResult {

    public final long timestamp;
    public final long tactId;
    public final float absFieldStrengthInMicroTesla;
    public final int srcType;

    public final static int SRC_UNDEF_SCAN = 0;
    public final static int SRC_REAL_SCAN = 1;
    public final static int SRC_VIRTUAL_SCAN = 2;
    public final static int SRC_SERVER_SCAN = 3;


    public Magnetic_ScanResult(float pAbsFieldStrengthInMicroTesla, long pTimestamp, long pTactId, int pSrcType) {
        absFieldStrengthInMicroTesla = pAbsFieldStrengthInMicroTesla;
        tactId = pTactId;
        srcType = pSrcType;
        timestamp = pTimestamp;
    }


    public float getAbsFieldStrengthInMicroTesla()
    {
        return absFieldStrengthInMicroTesla;
    }

    
    public String createXML()
    {
        StringBuilder b = new StringBuilder( "<magnetic ");
        b.append(XmlHelper.createXMLProperty("timestamp", new StringBuilder("").append(timestamp).toString()));
        b.append(" ");
        // The float is converted with Java's default string form, so 48.5f becomes "48.5".
        b.append(XmlHelper.createXMLProperty("value", "" + absFieldStrengthInMicroTesla));
        b.append("/>");
        return b.toString();
    }

}
