package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.math.MathLocator;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * 
 * die interne Darstellung fuer ein Signal eines Beacons
 *
 */
public class Beacon_MyScanResult {
	
	
	/**
	 * Empty name and address with rssi 0; levelPercent -1 marks "not computed", since parse only
	 * overwrites fields whose attribute it finds.
	 */
	public Beacon_MyScanResult(){
		NAME = "";
		BSSID = "";
		rssi = 0;
		levelPercent = -1;
	}
	
	
	public Beacon_MyScanResult(String name, String bssid, int rssi){
		this.NAME = name;
		this.BSSID = bssid;
		this.rssi = rssi;
		// The percentage is derived once here; later changes to rssi do not update levelPercent.
		this.levelPercent = MathLocator.transformBeaconSignalStrengthToPercentage(rssi);
	}
	
	
	public String NAME;
	public String BSSID;
	public int rssi;
	public int levelPercent;

	
	
	/**
	 * ein Item im XML-Format in einen String umwandeln
	 */
	public String toXML(){
		StringBuffer sbItem = new StringBuffer();
		sbItem.append("<bt");
		sbItem.append(" name=\""+NAME+"\"");
		sbItem.append(" mac=\""+BSSID+"\"");
		sbItem.append(" rssi=\""+rssi+"\"");
		sbItem.append(" levelPercent=\""+levelPercent+"\"");
		sbItem.append(" />");
		return sbItem.toString();
	}
	
	
	/**
	 * ein ScanResult-Item aus einem String (steht alleine in einer Zeile oder als Inhalt eines String -Arrays im XML) lesen
	 */
	public static Beacon_MyScanResult parse(String str){
		// Missing attributes leave the default-constructor values in place.
		Beacon_MyScanResult result = new Beacon_MyScanResult();
		result.BSSID = parseValue("mac=", str);
		// The search is a plain substring match, so "name=" found before "mac=" or inside another
		// value would return the wrong text.
		result.NAME = parseValue("name=", str);
		String valStr = parseValue("rssi=", str).replace("\"", "");
		
		// A non-numeric value throws NumberFormatException to the caller; only an empty value is
		// skipped.
		if (valStr.length()> 0){
			result.rssi = Integer.parseInt(valStr);
		}
		
		// The key is searched in lower case, so both BeaconInfo.forDisplay's "levelpercent=" and
		// toXML's "levelPercent=" match.
		valStr = parseValue("levelpercent=", str.toLowerCase()).replace("\"", "");
		if (valStr.length()> 0){
			result.levelPercent = Integer.parseInt(valStr);
		}
		return result;	
	}
	
	/**
	 * einen Attribut-Wert im String str lesen, der key zeigt auf den Attributnamen, sein Wert ist der Rest
	 * bis zur naechsten Leerstelle; fehlt die Leerstelle, wird ein leerer String geliefert
	 */
	private static String parseValue(String key, String str){
		int keyIndex = str.indexOf(key, 0);
		if (keyIndex < 0)
			return "";
		// The value starts right after the key, quotes included, e.g. mac="AA" gives "\"AA\"".
		String strRest = str.substring(key.length() + keyIndex);
		int endIndex = strRest.indexOf(" ");
		// A value at the very end of the string with no trailing space is dropped as empty.
		if (endIndex < 0)
			return "";
		return strRest.substring(0, endIndex);
	}
	
	
	
	
	/**
	 * 
	 * @return einen xml-String mit den werten des Items
	 */
	@Override
	public String toString(){
		return this.toXML();
	}
	
	
	
	/**
	 * das Item in einen ByteBuffer schreiben 
	 */
	public void appendToBuffer(ByteBuffer buffer){
		int strLen = this.NAME.length();
		buffer.putInt(strLen);
		for (int i=0; i<strLen ; i++){
			buffer.putChar(this.NAME.charAt(i));
		}
		
		MacAddress mac = new MacAddress(BSSID);
		buffer.putLong(mac.getLongVal());
		buffer.putInt(rssi);
		buffer.putInt(levelPercent);
	}
	
	/**
	 * das Item aus einem ByteBuffer lesen
	 */
	public boolean createFromBuffer(ByteBuffer buffer){
		try{
			int strLen = buffer.getInt();
		
			CharBuffer allocate = CharBuffer.allocate(strLen);
			for (int i=0; i< strLen ; i++){
				allocate.append(buffer.getChar());
			}
			allocate.position(0);
			char [] newBuffer = new char[strLen];
			allocate.get(newBuffer);
			this.NAME = String.copyValueOf(newBuffer);
			long macLong = buffer.getLong();
			MacAddress mac = new MacAddress(macLong);
			this.BSSID = mac.toString();
			this.rssi = buffer.getInt();
			this.levelPercent = buffer.getInt();
		}catch (Exception ex){
			return false;
		}
		return true;
	}
	
}
