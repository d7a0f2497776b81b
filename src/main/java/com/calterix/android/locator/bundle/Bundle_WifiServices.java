package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.GOinError;
import com.calterix.android.locator.base.MacAddress;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Client of the bundle web service: finds the location a set of MAC addresses belongs to and
 * describes the bundles (reference maps) of a location.
 */
public class Bundle_WifiServices extends Bundle_BaseWebService
{
	private static final String serviceURL = "https://bundle.webservices.example/BundleServices.asmx";
	private static final String serviceNamespace = "http://bundle.webservices.example";

	public Bundle_WifiServices()
	{
		super(serviceURL, serviceNamespace);
	}

	/**
	 * Returns the location id the server finds for the MAC addresses, or -1 when it finds none or
	 * the call fails (the failure is then in gOinError).
	 */
	public int getLocationID(MacAddress[] macs, GOinError gOinError)
	{
		StringBuilder body = new StringBuilder("<macAddresses>");
		for (MacAddress mac : macs)
		{
			body.append("<long>").append(mac.getLongVal()).append("</long>");
		}
		body.append("</macAddresses>");
		String answer = call("GetLocationID", body.toString(), gOinError);
		String value = element(answer, "GetLocationIDResult");
		try
		{
			return (value != null) ? Integer.parseInt(value.trim()) : -1;
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	/**
	 * Asks for the newest bundle matching the query; an answer without a bundle gives an invalid
	 * Bundle_Info (see Bundle_Info.isValid).
	 */
	Bundle_Info getBundleInfo(Bundle_Query query, GOinError gOinError)
	{
		String answer = call("GetBundleInfo", query.toXml(), gOinError);
		Bundle_Info info = new Bundle_Info();
		info.setLocationID(intElement(answer, "LocationID", query.locationID));
		info.setBundleName(textElement(answer, "BundleName", query.bundleName));
		info.setBundleVersion(intElement(answer, "BundleVersion", Bundle_Info.UNDEF));
		info.setBundleRevision(intElement(answer, "BundleRevision", Bundle_Info.UNDEF));
		info.setBundleSize(intElement(answer, "BundleSize", 0));
		info.setBundleState(textElement(answer, "BundleState", ""));
		info.setDownloadURL(textElement(answer, "DownloadURL", ""));
		Matcher m = Pattern.compile("<Property>\\s*<Key>([^<]*)</Key>\\s*<Value>([^<]*)</Value>\\s*</Property>").matcher(answer);
		while (m.find())
		{
			info.addProperty(new Bundle_Property(m.group(1), m.group(2)));
		}
		return info;
	}

	private static String element(String xml, String name)
	{
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private static String textElement(String xml, String name, String defValue)
	{
		String value = element(xml, name);
		return (value != null) ? value.trim() : defValue;
	}

	private static int intElement(String xml, String name, int defValue)
	{
		try
		{
			return Integer.parseInt(textElement(xml, name, String.valueOf(defValue)));
		}
		catch (NumberFormatException e)
		{
			return defValue;
		}
	}
}
