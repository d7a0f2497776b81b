/*
 * Holds one scanned Wi-Fi access point's readings and writes them out in three forms. It produces
 * a binary record through Serializer and Deserializer, an XML ap element, and a text line for
 * display. serialize and deserialize must stay in step field for field: hash ID, version, MAC,
 * signal strength as a short, channel, web, hidden, mode, SSID hash, ignore. ssid and rssi are not
 * part of the binary record, so deserializing leaves them as they were.
 */
package com.calterix.android.locator.wifi;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.base.XmlHelper;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.MathLocator;

import java.io.IOException;

public class AccessPointInfo implements ISerialize
{
	private int signalStrength;	// current signal strength
	private int channel;		// radio channel, if -1 channel was unknown
	private MacAddress macAddress;	
	private boolean ignore;
	
	private String ssid;
	private boolean web;
	private boolean hidden; // hidden ssid?
	/**
	 * fromCode maps 0 to INFRASTRUCTURE and any other code, such as 7, to AD_HOC; the apMode field
	 * keeps the raw int, not this enum.
	 */
	public enum ApMode { INFRASTRUCTURE(0), AD_HOC(1); 
		private int code;
		
		private ApMode(int code) {
			this.code = code;
		}
		
		public int getCode(){
			return code;
		}
		
		public static ApMode fromCode(int code){
			switch(code){
			case 0: return ApMode.INFRASTRUCTURE;
			case 1: return ApMode.AD_HOC;
			}
			return ApMode.AD_HOC;
		}
	}
	private int apMode;
	private int ssidHash;
	private int rssi;
	
	/**
	 * Written first by serialize and checked first by deserialize, so a record of another type is
	 * rejected before any field is read.
	 */
	public final int OBJ_HASH_ID = MathLocator.GetHash( "WifiAccessPointInfo" );

	public final short THIS_SERIALIZE_VERSION = 1;
	
	public AccessPointInfo()
	{
		ssidHash = 0;
		channel = -1;
		web = false;
		hidden = false;
		// deserialize reads into the object macAddress refers to, so it needs a non-null MAC
		// before any setter runs.
		macAddress = MacAddress.getEmpty();
	}
	
	/**
	 * The rssi attribute carries signalStrength, not the rssi field, and levelPercent is derived
	 * from signalStrength by MathLocator; XmlHelper formats each attribute.
	 */
	public String createXML() {
		StringBuilder sb = new StringBuilder();
		sb.append("<ap ");
		sb.append(XmlHelper.createXMLProperty("ssid", ssid));
		sb.append(" ");
		sb.append(XmlHelper.createXMLProperty("mac", macAddress.toString()));
		sb.append(" ");
		sb.append(XmlHelper.createXMLProperty("rssi", ""+signalStrength));
		sb.append(" ");
		sb.append(XmlHelper.createXMLProperty("levelPercent", ""+MathLocator.transformWifiSignalStrengthToPercentage(signalStrength)));
		sb.append("/>");
		
		return sb.toString();
	}
	
	@Override
	public boolean deserialize( Deserializer serial )
	{
		try
		{
			if ( !serial.readAndTestObjectHashID(OBJ_HASH_ID) )
				return false;
			// The version is read only to move past it; no field depends on it.
			short version = serial.readVersion();

			macAddress.deserialize(serial);
			
			// Read as a short and widened to int, matching the short cast in serialize, so values
			// outside -32768..32767 do not survive a round trip.
			signalStrength = serial.readShort();			// SHORT

			channel = serial.readInt();				// INT
			web = serial.readBoolean();				// BOOL
			hidden = serial.readBoolean();
			apMode = serial.readInt();				// INT
			ssidHash = serial.readInt();				// INT (32 bit)
			
			ignore = serial.readBoolean();			// BOOL
			
			return true;
		} catch (IOException e)
		{
			// Fields read before the exception keep their new values, so false can leave the
			// object partly updated.
			return false;
		}
	}
	
	/**
	 * Returns a String with relevant Content, formatted for Display.
	 * Ensures, there are no blanks in the SSID!
	 */
	public String forDisplay() {
		// Blanks become underscores so the line splits cleanly on spaces. rssi prints the rssi
		// field, and levelpercent prints the raw signalStrength.
		String mySsid = ssid.replace(" ", "_");
		
		return "mac=" + 
				macAddress.toString() + 
				" rssi="+
				rssi+ 
				" levelpercent="+
				signalStrength+
				" ssid="+
				mySsid+
				" channel="+
				channel+
				" ";
		
	}
	
	@Override
	public boolean serialize( Serializer to )
	{
		// Each write result is ANDed into ret, but every write still runs, so one failure makes
		// the result false without stopping later writes.
		boolean ret = true;
		ret &= to.writeObjectHashID(OBJ_HASH_ID);
		ret &= to.writeVersion(THIS_SERIALIZE_VERSION);			// VERSION
			
		ret &= macAddress.serialize(to);
		
		ret &= to.writeShort((short) signalStrength);				// SHORT
		ret &= to.writeInt(channel);
		ret &= to.writeBoolean(web);
		ret &= to.writeBoolean( hidden );
		ret &= to.writeInt(apMode);
		ret &= to.writeInt(ssidHash);				// INT (32 bit)
	
		ret &= to.writeBoolean(ignore);
		
		return ret;
	}
	
	public int getApMode()
	{
		return apMode;
	}

	public int getChannel()
	{
		return channel;
	}

	public boolean getHidden()
	{
		return hidden;
	}
	
	public boolean getIgnore()
	{
		return ignore;
	}
	
	public MacAddress getMacAddress() 
	{
		return macAddress;
	}

	public int getRssi()
	{
		return rssi;
	}

	@Override
	public short getSerializeVersion()
	{
		return THIS_SERIALIZE_VERSION;
	}
	
	public int getSignalStrength()
	{
		return signalStrength;
	}

	public String getSsid()
	{
		return ssid;
	}
	
	public int getSsidHash()
	{
		return ssidHash;
	}
	
	public boolean getWeb()
	{
		return web;
	}
	
	public void setApMode( int apMode )
	{
		this.apMode = apMode;
	}
	
	public void setChannel( int channel )
	{
		this.channel = channel;
	}
	
	public void setHidden( boolean hidden )
	{
		this.hidden = hidden;
	}
	
	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}
	
	public void setMacAddress(MacAddress macAddress) {
		this.macAddress = macAddress;
	}

	public void setRssi( int rssi )
	{
		this.rssi = rssi;
	}
	
	public void setSignalStrength( int signalStrength )
	{
		this.signalStrength = signalStrength;
	}

	public void setSsid( String ssid )
	{
		this.ssid = ssid;
	}

	public void setSsidHash( int ssidHash )
	{
		this.ssidHash = ssidHash;
	}

	public void setWeb( boolean web )
	{
		this.web = web;
	}
	
	@Override
	public String toString() 
	{
		// A MAC whose text is m with signal strength -60 prints as m=-60.
		return macAddress.toString() + "=" + signalStrength;
	}
}
