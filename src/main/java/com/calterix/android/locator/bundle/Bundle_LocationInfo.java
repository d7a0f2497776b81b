/*
 * Pairs a location id with a name. serialize writes a version, the int and the string through
 * Serializer, and deserialize reads them back in the same order.
 */
package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;

class Bundle_LocationInfo implements ISerialize
{
	private int locationID;
	private String locationName;

	public Bundle_LocationInfo()
	{
		this.locationID = 0;
		this.locationName = "";
	}

	@Override
	public boolean deserialize(Deserializer deserializer)
	{
		try
		{
			// Any exception, including one from the version check, makes deserialize return false.
			// Fields are assigned as they are read, so the id may already be updated when reading
			// the name fails.
			deserializer.readAndTestVersion(this.getSerializeVersion());
			this.locationID = deserializer.readInt();
			this.locationName = deserializer.readString();
		}
		catch (Exception ex)
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean serialize(Serializer serializer)
	{
		serializer.writeVersion(this.getSerializeVersion());
		serializer.writeInt(this.locationID);
		serializer.writeString(this.locationName);
		return true;
	}

	public int getLocationID() {
		return locationID;
	}

	public String getLocationName() {
		return locationName;
	}

	/**
	 * Written before the fields and passed to readAndTestVersion when reading.
	 */
	@Override
	public short getSerializeVersion() {
		return 1;
	}

	public void setLocationID(int locationID) {
		this.locationID = locationID;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
}
