/*
 * Pairs a scan with a timestamp, an id and a source type code, and renders the scan as an XML
 * element.
 */
package com.calterix.android.locator.wifi;

/** 
 *  Class holding the scan results
 *
 */
public class Wifi_ScanResult 
{
	/**
	 * Codes that srcType takes to say where the scan came from.
	 */
	public final static int SRC_UNDEF_SCAN = 0;
	public final static int SRC_REAL_SCAN = 1;
	public final static int SRC_VIRTUAL_SCAN = 2;
	public final static int SRC_SERVER_SCAN = 3;
	
	public final long 		timeStamp;
	public final long 		tactId;
	public final int		srcType;
	public final Wifi_Scan	scan;
	
	
	public Wifi_ScanResult(Wifi_Scan scan_, long timeStamp_, long tactId_, int srcType_) 
	{
		this.scan = scan_;
		this.timeStamp = timeStamp_;
		this.tactId = tactId_;
		this.srcType = srcType_;
	}

	
	public String createXml() 
	{
		StringBuilder sb = new StringBuilder();
		
		
		// A null scan gives an empty string instead of an empty element.
		if( this.scan != null )
		{
			AccessPointInfo[] aps = this.scan.getAccessPointInfos();
				
			if (aps != null) 
			{
				// The element carries this result's timestamp, not the scan's own, and each AP is
				// appended in the scan's current list order.
				sb.append( "<scan timestamp=\""+this.timeStamp+"\">"	);

				for (AccessPointInfo ap : aps) 
				{
					if (ap != null) 
					{
						sb.append( ap.createXML() );
					}
				}

				sb.append( "</scan>"	);
			}
			
			return sb.toString();
		}
		
		return "";

	} // createXml

	
	/**
	 * @return the scan
	 */
	public Wifi_Scan getScan() 
	{
		return this.scan;
	}

	
} // class Wifi_ScanResult
