/*
 * Mutable position holder in degrees with altitude; the two-argument constructor leaves altitude
 * at 0, while the Location constructor copies all three values.
 */
package com.calterix.android.locator.math;

import android.location.Location;

public class Gps_Pos {
   public double latitude = 0.0;

   public double longitude = 0.0;

   public double altitude = 0.0;

   public Gps_Pos() {
   }

   public Gps_Pos(final double latitude, final double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }

   public Gps_Pos(final Location loc) {
      this.latitude = loc.getLatitude();
      this.longitude = loc.getLongitude();
      this.altitude = loc.getAltitude();
   }
}
