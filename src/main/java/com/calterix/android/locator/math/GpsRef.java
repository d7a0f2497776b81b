/*
 * Holds a reference latitude and longitude loaded from a Deserializer. deserialize checks a
 * case-insensitive hash of a fixed name built by MathLocator.GetHash, reads and ignores the
 * version, then reads both coordinates as doubles; a hash mismatch or an IOException returns
 * false.
 */
package com.calterix.android.locator.math;

import com.calterix.android.locator.base.Deserializer;

import java.io.IOException;

public class GpsRef {
   // serialization
   public final short THIS_SERIALIZE_VERSION = 1;

   private static final int OBJ_HASH_ID = MathLocator.GetHash("WifiGpsRef");

   private double latitude;

   private double longitude;

   public synchronized boolean deserialize(final Deserializer deserializer) {

      try {
         if (deserializer.readAndTestObjectHashID(OBJ_HASH_ID)) {
            deserializer.readVersion();
            latitude = deserializer.readDouble();
            longitude = deserializer.readDouble();

            return true;
         } else {
            return false;
         }

      } catch (final IOException e) {
         return false;
      }
   }

   public double getLatitude() {
      return latitude;
   }

   public double getLongitude() {
      return longitude;
   }
}
