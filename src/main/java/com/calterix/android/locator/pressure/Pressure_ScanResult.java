/*
 * Immutable record of one pressure reading with its tact number, its source (one of the SRC_
 * constants) and its timestamp, which the provider takes from Date.getTime(). It renders itself as
 * a self-closing pressure XML element.
 */
package com.calterix.android.locator.pressure;

import com.calterix.android.locator.base.XmlHelper;

@SuppressWarnings("unused")
class Pressure_ScanResult{
	
	public static final int SRC_UNDEF_SCAN=0;
	public static final int SRC_REAL_SCAN=1;
	public static final int SRC_VIRTUAL_SCAN=2;
	public static final int SRC_SERVER_SCAN=3;
		
	public final float pressureInHPascal;
	public final long tactId;
	public final int srcType; 
	public final long timestamp;
	
	
	
	public Pressure_ScanResult(float pressureInHPascal, long timestamp, long tactId, int srcType)
	{
	this.pressureInHPascal=pressureInHPascal;
	this.tactId=tactId;
	this.srcType=srcType;	
	this.timestamp=timestamp;
	}
	
	public float getAbsolutPressureInHPascal()
	{
		return pressureInHPascal;
	}
	
	
	/**
	 * The attributes come from XmlHelper, timestamp first, separated by a space.
	 */
	public String createXML()
	{
	return new StringBuilder("<pressure ")
			.append(XmlHelper.createXMLProperty("timestamp", new StringBuilder("").append(timestamp).toString())).append(" ")
			.append(XmlHelper.createXMLProperty("value",""+pressureInHPascal)).append("/>").toString();
	}
	
}
