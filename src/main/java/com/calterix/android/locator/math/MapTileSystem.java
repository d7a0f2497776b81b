package com.calterix.android.locator.math;

/**
 * Calculates the pixel x and y coordinate of a GPS location using the cartesian coordinate system{0.0,1.0}.{0.0,1.0}
 */
public class MapTileSystem {

   /**
    * Latitude limit where the Web Mercator square stays square; beyond it the log in the y formula
    * grows without bound.
    */
   private static final double MinLatitude = -85.05112878;
   private static final double MaxLatitude = 85.05112878;
   private static final double MinLongitude = -180;
   private static final double MaxLongitude = 180;

   private static final double EarthRadius = 6378137;

   private static final double radiusEquator = 6378137;

   private static final double radiusPol = 6356752.314;

   /**
    * Clips a number to the specified minimum and maximum values.
    * 
    * @param n
    *           The number to clip.
    * @param minValue
    *           Minimum allowable value.
    * @param maxValue
    *           Maximum allowable value.
    * @return The clipped value.
    */
   private static double clip(final double n, final double minValue, final double maxValue) {
      return Math.min(Math.max(n, minValue), maxValue);
   }

   /**
    * Converts a point from latitude/longitude WGS-84 coordinates (in degrees) into cartesian coordinate {0.0,1.0}.{0.0,1.0}
    * 
    * @param latitudePara
    *           Latitude in degrees.
    * @param longitudePara
    *           Longitude in degrees.
    * @return the cartesian coordinates.
    */
   public static CartesianPos latLongToCartesianPos(final double latitudePara, final double longitudePara) {
      final double latitude = clip(latitudePara, MinLatitude, MaxLatitude);
      final double longitude = clip(longitudePara, MinLongitude, MaxLongitude);

      // Example: longitude 0 gives x 0.5, longitude 180 gives 1.0.
      final double x = (longitude + 180) / 360;
      final double sinLatitude = Math.sin(latitude * Math.PI / 180);
      // y is 0 at the north limit, 0.5 at the equator and 1 at the south limit, so y grows
      // southward.
      final double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);

      return new CartesianPos(x, y);
   }

   public static Gps_Pos cartesianPosToLatLong(final double x, final double y) {
      // Inverse of latLongToCartesianPos; input is not clipped, so y outside 0..1 yields latitudes
      // beyond the clip limits.
      final double latitude = 90 - Math.atan(Math.exp(-(0.5 - y) * 2 * Math.PI)) * 360 / Math.PI;
      final double longitude = (x - 0.5) * 360;

      return new Gps_Pos(latitude, longitude);
   }

   /**
    * Inverse of TransformToLocationPos: x and y are meters in a local frame whose reference point
    * sits at (5000, 5000), y growing southward.
    */
   public static Gps_Pos locationPosToLatLong(final double x, final double y, final Gps_Pos refPoint) {

      Gps_Pos pGPS = new Gps_Pos();

      final double Umrdistance = radiusPol * 2 * Math.PI;
      // Longitude meters per circle shrink with cos(latitude) of the reference point, so results
      // drift for points far from it.
      final double Umrdistance2 = Math.cos(refPoint.latitude * Math.PI / 180) * 2 * Math.PI * radiusEquator;

      // distances of the reference point in meters
      final double Abstand2 = Umrdistance2 * refPoint.longitude / 360;
      final double Abstand1 = Umrdistance * refPoint.latitude / 360;

      final double x_in_m = x - 5000 + Abstand2;
      final double y_in_m = 5000 - y + Abstand1;

      double dlongitude = x_in_m * 360 / Umrdistance2;
      double dlatitude = y_in_m * 360 / Umrdistance;

      pGPS.longitude = dlongitude;
      pGPS.latitude = dlatitude;

      return pGPS;
   }

}
