package com.calterix.android.locator.interfaces;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.Serializer;

/**
 * An object of the locator data files: read from a Deserializer, written to a Serializer, with
 * the version number of its layout.
 */
public interface ISerialize {

	boolean deserialize(Deserializer deserializer);

	boolean serialize(Serializer serializer);

	short getSerializeVersion();
}
