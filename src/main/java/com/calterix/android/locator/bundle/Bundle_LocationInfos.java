/*
 * A list of location infos stored as a version, a count, then each element in list order.
 * deserialize appends to the current contents rather than replacing them.
 */
package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;

import java.util.ArrayList;

class Bundle_LocationInfos extends ArrayList<Bundle_LocationInfo> implements ISerialize
{
	private static final long serialVersionUID = 1L;

	public Bundle_LocationInfos()
	{
	}

	@Override
	public boolean deserialize(Deserializer deserializer)
	{
		try
		{
			deserializer.readAndTestVersion(this.getSerializeVersion());
			int c = deserializer.readCount();
			for (int i=0; i < c; i++)
			{
				Bundle_LocationInfo node = new Bundle_LocationInfo();
				// The node is added whatever its own deserialize returns, and the loop still runs
				// c times.
				node.deserialize(deserializer);
				this.add(node);
			}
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
		serializer.writeCount(this.size());
		for (Bundle_LocationInfo node : this)
		{
			node.serialize(serializer);
		}

		return true;
	}

	@Override
	public short getSerializeVersion() {
		return 1;
	}
}
