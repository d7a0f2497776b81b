/*
 * Turns raw advertisement bytes into a UUID string and builds a six-byte, colon-separated MAC
 * address from a UUID plus major and minor values. getMacAdress checks the UUID against one fixed
 * value to choose how the address is built.
 */
package com.calterix.android.locator.data;

public class MacTools {
	
	private static final String GENERIC_UUID_FORMAT = "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x";
	
	public static String getUUID(byte[] scanRecord){
		//build the uuid	
		String rawUuid;
		try{
		// Reads the 16 bytes at indexes 9 through 24 in 8-4-4-4-12 grouping; the & 0xff makes each
		// signed byte print as two lowercase hex digits, so -1 becomes ff.
		rawUuid = String.format(GENERIC_UUID_FORMAT
				, (scanRecord[9] & 0xff), (scanRecord[10] & 0xff)
				, (scanRecord[11] & 0xff), (scanRecord[12] & 0xff)
				, (scanRecord[13] & 0xff), (scanRecord[14] & 0xff)
				, (scanRecord[15] & 0xff), (scanRecord[16] & 0xff)
				, (scanRecord[17] & 0xff), (scanRecord[18] & 0xff)
				, (scanRecord[19] & 0xff), (scanRecord[20] & 0xff)
				, (scanRecord[21] & 0xff), (scanRecord[22] & 0xff)
				, (scanRecord[23] & 0xff), (scanRecord[24] & 0xff));   
		
			return rawUuid;
		}
		catch (Exception e) {
			// A null record or one shorter than 25 bytes throws above and yields null instead of a
			// UUID.
			return null;
		}
	}
	
	public static  String getMacAdress(int major, int minor, String uuid){
		int major1, major2, minor1, minor2;
		//MAC address
		
		if(isCalterixLocatorNode(uuid)){
			// Splits each 16-bit value into high and low bytes, e.g. major 4660 (0x1234) gives
			// major1 0x12 and major2 0x34; this branch uses only the low major byte and both minor
			// bytes after a fixed three-byte prefix.
			major1 	= major / 256;
			major1 	= major1 & 0xFF;
			major2	= major 		& 0xFF;
			minor1 	= minor / 256;
			minor1 	= minor1 & 0xFF;
			minor2	= minor 		& 0xFF;
			
			return 	"34:0D:17:" 
					+ String.format("%02X", major2) + ':' 
					+ String.format("%02X", minor1) + ':' 
					+ String.format("%02X", minor2); 
		}else{
			major1 	= major / 256;
			major1 	= major1 & 0xFF;
			major2	= major 		& 0xFF;
			minor1 	= minor / 256;
			minor1 	= minor1 & 0xFF;
			minor2	= minor 		& 0xFF;
			
			// The first four UUID characters become the first two address bytes, so uuid must be
			// at least four characters long; all four major and minor bytes follow.
			return uuid.substring(0, 2) + ':'
					+ uuid.substring(2, 4) + ':'
					+ String.format("%02X", major1) + ':' 
					+ String.format("%02X", major2) + ':' 
					+ String.format("%02X", minor1) + ':' 
					+ String.format("%02X", minor2);
		}
	}
	
	private static boolean isCalterixLocatorNode(String uuid){
		// The comparison ignores case, so the lowercase output of getUUID still matches.
		if(uuid.equalsIgnoreCase("3DCDD6CF-971C-4A91-AD1C-1013B398EC99")){
			return true;
		}else{
			return false;
		}
			
	}
	
}
