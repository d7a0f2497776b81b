/*
 * Holds one received beacon reading (MAC, raw RSSI, percentage level, name, tx power, major and
 * minor) and turns it into a binary stream, a self-closing XML element or a display string. The
 * deserializer and the full constructor derive the percentage level from RSSI through MathLocator,
 * but setRssi does not, so callers using setters must set both. The binary form starts with a type
 * tag and version 2; version 1 data has no tx power, which then reads as 0. Major and minor exist
 * only in memory and are not part of the serialized form.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.base.XmlHelper;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import java.io.IOException;
import java.io.Serializable;

public class BeaconInfo implements ISerialize, Serializable  
{
	/**
	 * Written first and checked first on read, so a stream positioned at another object type is
	 * rejected before any field is consumed.
	 */
	public final int OBJ_HASH_ID = MathLocator.GetHash("BeaconInfo");
	public final short THIS_SERIALIZE_VERSION = 2;
	
	private MacAddress macAddress;  //normalie 12 Digits
	private int        rssi; 
	private String     name;		
	private int        signalStrength;              
	

	private String major;
	private String minor;
	private int txPower;

	public BeaconInfo()
	{
		this.macAddress = MacAddress.getEmpty();		
	}
	
	public String createXML()
	{
		// Builds a single ap element whose attributes are separated by spaces.
		StringBuilder sb = new StringBuilder("<ap ");
		sb.append(XmlHelper.createXMLProperty("name", this.name)).append(" ");
		sb.append(XmlHelper.createXMLProperty("mac", this.macAddress.toString())).append(" ");
		sb.append(XmlHelper.createXMLProperty("rssi", "" + this.signalStrength)).append(" ");
		sb.append(XmlHelper.createXMLProperty("levelPercent", ""
				+ this.signalStrength)).append(" ");
		sb.append(XmlHelper.createXMLProperty("txPower", "" + this.txPower));

		sb.append("/>");
		return sb.toString();
	}
	
	
	@Override
	public boolean deserialize(Deserializer data)
	{
		try 
		{
		
			if ( !data.readAndTestObjectHashID(OBJ_HASH_ID) )
				return false;
			
			// Read so the format can be told apart: only versions above 1 carry the tx power short
			// that follows the name.
			short readVersion =  data.readVersion();
		
			this.macAddress.deserialize(data);		
			this.rssi = data.readShort();
			// The percentage is not stored in the stream; it is recomputed here from the RSSI just
			// read.
			this.signalStrength = MathLocator.transformBeaconSignalStrengthToPercentage(this.rssi);
			this.name = data.readString();	

			if (readVersion > 1)
				this.txPower = data.readShort();
			else
				this.txPower = 0;
			return true;
		} catch (IOException e) {
		}
		return false;
	}


	public String forDisplay()
	{
		
		String beaconName="";
		if (this.name!=null)
			beaconName =this.name.replace(" ", "_");
		StringBuilder sb = new StringBuilder("mac=");
		sb.append(this.macAddress.toString());
		sb.append(" ");
		sb.append("rssi=").append(this.rssi);
		sb.append(" ");
		sb.append("levelpercent=").append(this.signalStrength);
		sb.append(" ");
		sb.append("name=").append(beaconName);
		// Zero is also the value given to version 1 data, so the field is left out rather than
		// shown as 0.
		if (this.txPower!=0)
		{
			sb.append(" ");
			sb.append("txpower=").append(this.txPower);
		}

		return sb.toString();
	}

	
	@Override
	public boolean serialize(Serializer data)
	{
		boolean result = true;
		
		result&= data.writeObjectHashID(OBJ_HASH_ID);
		result&= data.writeVersion(THIS_SERIALIZE_VERSION);
		result&= this.macAddress.serialize(data);
		// RSSI and tx power are narrowed to short to match the readShort calls in deserialize, and
		// the field order here must stay in step with that method.
		result&= data.writeShort((short)this.rssi);	
		result&= data.writeString(this.name);		
		result&= data.writeShort((short)this.txPower);
	
		return result;
	}
	
	
	public BeaconInfo(String addressNoDots,int rssi,String name,short txPower,String minor,String major)
	{
		String hexStringWihtoutDots = addressNoDots;
		// Colons are stripped and a hex prefix is added so Long.decode parses the MAC as one
		// number, e.g. "00:00:00:00:01:0A" becomes "0x00000000010A", which is 266; input that is
		// not hex throws NumberFormatException.
		hexStringWihtoutDots = hexStringWihtoutDots.replace(":", "");
		String hexNumber = "0x"+hexStringWihtoutDots;
		long lv = Long.decode(hexNumber);
		this.rssi = rssi;
		this.signalStrength = MathLocator.transformBeaconSignalStrengthToPercentage(this.rssi);               
	
		this.name=name;
		this.txPower=txPower;
		this.minor=minor;
		this.major=major;

		this.macAddress = new MacAddress(lv);
	}

	public MacAddress getMacAddress() {
		return macAddress;
	}
	
	
	public String getMajor() {
		return major;
	}

	public String getMinor() {
		return minor;
	}

	public String getName() {
		return name;
	}

	public int getRssi() {
		return rssi;
	}

	@Override
	public short getSerializeVersion() {
		return THIS_SERIALIZE_VERSION;
	}

	public int getSignalStrength() {
		return signalStrength;
	}
	
	public void setMacAddress(MacAddress macAddress) {
		this.macAddress = macAddress;
	}

	public void setMajor(String major) {
		this.major=major;
		
	}

	public void setMinor(String minor) {
		this.minor=minor;
	
	}

	public void setName(String scanResultName) {
		this.name=scanResultName;
		
	}

	/**
	 * Leaves signalStrength unchanged; call setSignalStrength as well, as the simulation path
	 * does.
	 */
	public void setRssi(int rssi) {
		this.rssi = rssi;
		
	}

	public void setSignalStrength(int calcLevel) {
		this.signalStrength = calcLevel;		
	}

	@Override
	public String toString() {
		return this.macAddress.toString() + "=" + this.signalStrength;
	}

	
}
