package com.calterix.android.locator.wifi;

import android.net.wifi.ScanResult;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.math.MathLocator;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * works like the ScanResult class
 */
public class Wifi_MyScanResult
{
	public String SSID;
	public String BSSID;
	public String capabilities;
	public int rssi;
	public int frequency;
       //internal used value from 0..100, not like the android api wifi levels.
    public int levelPercent; //value from 0..100
    
	/**
	 * Defaults are empty strings and zeros so parse() can leave fields unset; levelPercent starts
	 * at -1 so "not given" differs from a real 0 percent.
	 */
	public Wifi_MyScanResult()
	{
		SSID = "";
		BSSID = "";
		capabilities = "";
		rssi = 0;
		frequency = 0;
        levelPercent = -1;
	}

	public Wifi_MyScanResult(String SSID, String BSSID, String capabilities, int rssi, int frequency)
	{
		this.SSID = SSID;
		this.BSSID = BSSID;
		this.capabilities = capabilities;
		this.rssi = rssi;
        levelPercent = MathLocator.transformWifiSignalStrengthToPercentage(rssi);
		this.frequency = frequency;
	}

	/**
	 * rssi keeps the raw Android level while levelPercent holds the converted 0..100 value; both
	 * come from the same scanresult.level.
	 */
	public Wifi_MyScanResult(ScanResult scanresult)
	{
		this.SSID = scanresult.SSID;
		this.BSSID = scanresult.BSSID;
		this.capabilities = scanresult.capabilities;
        this.rssi = scanresult.level;
        levelPercent = MathLocator.transformWifiSignalStrengthToPercentage(scanresult.level);
		this.frequency = scanresult.frequency;
	}

	
    /**
     * searches inside the String for the given value 
     * @param key the key to search, e.g. "mac="
     * @param text the text to search in
     * @return the value up to the next space, or "" if not found
     */
    private static String parseValue(String key, String text)
    {
        //find key
        int posKey = text.indexOf(key, 0);
        if (posKey < 0)
            {
                return "";
            }
        // The value starts right after the key, so "mac=" followed by "ab:cd " yields "ab:cd".
        String sub = text.substring(posKey+key.length());
        //now find end of value part
        int posSpace = sub.indexOf(" ");
        // A value needs a trailing space; the last pair in a string without one is returned as "",
        // and so is any value that itself contains a space.
        if (posSpace < 0)
        {
            return "";
        }
        return sub.substring(0, posSpace);
    }
	
    /**
     * parse from string and construct object elements
     * @param str the string to parse
     * @return the constructed Wifi_MyscanResult
     */
    public static Wifi_MyScanResult parse(String str)
    {
        Wifi_MyScanResult result = new Wifi_MyScanResult();
        // Keys are matched as plain substrings, so the first occurrence wins and a key that is a
        // suffix of another (such as "ssid=" inside "bssid=") can match the wrong pair.
        result.BSSID = parseValue("mac=", str);
        result.SSID = parseValue("ssid=", str);
        result.capabilities = parseValue("cap=", str);
        String tmprssi = parseValue("rssi=", str).replace("\"", "");
        if (tmprssi.length() > 0)
        {
            // A non-numeric value throws NumberFormatException out of parse(); only an empty value
            // is skipped.
            result.rssi= Integer.parseInt(tmprssi); 
        }
        String tmpLevelPercent = parseValue("levelpercent=", str.toLowerCase()).replace("\"", "");
        if (tmpLevelPercent.length() > 0)
        {
            result.levelPercent= Integer.parseInt(tmpLevelPercent); 
        }
        String tmpfrequency = parseValue("frequency=", str).replace("\"", "");
        if (tmpfrequency.length() > 0)
        {
            result.frequency= Integer.parseInt(tmpfrequency); 
        }
        // channel= is parsed after frequency= and writes the same field, so when both are present
        // the channel value replaces the frequency.
        String tmpchannel = parseValue("channel=", str);
        if (tmpchannel.length() > 0)
        {
            result.frequency= Integer.parseInt(tmpchannel); 
        }
        return result;
    }

    /**
     * convert result to xml
     * @return  xml string
     */
    public String toXML()
    {
        StringBuffer buffer = new StringBuffer();
        // SSID and BSSID are appended without escaping, so quotes or angle brackets in them pass
        // straight into the attribute text.
        buffer.append("<ap").append(" ssid=\"").append(SSID).append("\"");
        buffer.append(" mac=\"").append(BSSID).append("\"");
        buffer.append(" rssi=\"").append(rssi).append("\"");
        buffer.append(" frequency=\"").append(frequency).append("\"");
        buffer.append(" levelPercent=\"").append(levelPercent).append("\"");
        buffer.append(" />");
        return buffer.toString();
    }
    
    @Override
    public String toString()
    {
        return toXML();
    }

    /**
     * writes this result into the buffer
     * @param buffer the target buffer
     */
    public void appendToBuffer(ByteBuffer buffer)
    {
        // Layout: int char count, that many 2-byte chars, 8-byte MAC, then rssi, frequency and
        // levelPercent as ints. An SSID "ab" takes 4+4+8+12 = 28 bytes; createFromBuffer must read
        // in this exact order.
        int len = SSID.length();
        buffer.putInt(len);
        for (int i=0;i<len;i++)
        {
            char c = SSID.charAt(i);
            buffer.putChar(c);
        };
        //convert mac address to long
        MacAddress mac = new MacAddress(BSSID);
        long macLong = mac.getLongVal();
        buffer.putLong(macLong);
        buffer.putInt(rssi);
        buffer.putInt(frequency);
        buffer.putInt(levelPercent);
    }
    /**
     * Reads the layout written by appendToBuffer; returns false on any exception, such as buffer
     * underflow or a negative length, and fields set before the failure stay changed.
     */
    public boolean createFromBuffer(ByteBuffer buffer)
    {
        try
        {
            int len = buffer.getInt();
            CharBuffer charBuffer = CharBuffer.allocate(len);
            for (int i=0;i<len;i++)
            {
                char c = buffer.getChar();
                charBuffer.append(c);
            }
            // append() moved the position to the end, so it is rewound before the chars are copied
            // out.
            charBuffer.position(0);
            char []  charArr = new char[len];
            charBuffer.get(charArr);
            SSID = new String(charArr);
            long macLong = buffer.getLong();
            MacAddress mac = new MacAddress(macLong);
            BSSID = mac.toString();
            rssi = buffer.getInt();
            frequency = buffer.getInt();
            levelPercent = buffer.getInt();
            
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
        
    }

}
