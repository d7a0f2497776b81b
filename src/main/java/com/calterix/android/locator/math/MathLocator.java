/*
 * Stateless helpers for the locator: a local meter grid around a GPS reference point,
 * signal-to-percentage scales, pressure heights, turn angles, case-insensitive hash IDs and
 * current-time readings.
 */
package com.calterix.android.locator.math;

import android.graphics.PointF;
import android.hardware.SensorManager;
import android.text.format.Time;

public class MathLocator {

   private static final float METER_PRO_HPASCAL = 8.2297f;
   private static final float FEETS_PRO_HPASCAL = 27.0f;
   private static final float FEETS_PRO_METER = 3.28080f;
   private final static int PRIME = 37;
   private final static int SEED = 173;

   // (1.1.1970 - 1.1.2000)
   private final static long OFFSET_IN_SEC_1970_TO_2000 = 946684800;

   private static double radiusEquator = 6378137;

   private static double radiusPol = 6356752.314;

   /**
    * East-west distances use a parallel at pos.latitude for both points, north-south ones the
    * polar radius; refPoint maps to (5000, 5000), and one degree of latitude north makes y about
    * 110946 m smaller.
    */
   public static Pos2D TransformToLocationPos(final Gps_Pos pos, final Gps_Pos refPoint) {

      Pos2D pPoint = new Pos2D();

      final double Umrdistance = radiusPol * 2 * Math.PI;
      final double Umrdistance2 = Math.cos(pos.latitude * Math.PI / 180) * 2 * Math.PI * radiusEquator;

      final double dAbstand2 = Umrdistance2 * pos.longitude / 360;
      final double dAbstand1 = Umrdistance * pos.latitude / 360;

      final double dAbstand2Ref = Umrdistance2 * refPoint.longitude / 360;

      final double dAbstand1Ref = refPoint.latitude / 360 * Umrdistance;

      // x grows east and y grows south, as locationPosToLatLong reads them.
      final double x = dAbstand2 - dAbstand2Ref + 5000.0;

      final double y = dAbstand1Ref + 5000.0 - dAbstand1;

      pPoint.x = (float) (x);
      pPoint.y = (float) (y);

      return pPoint;

   }

   /**
    * Integer division maps a 2.4 GHz frequency in MHz to its channel, e.g. 2412 gives 1 and 2437
    * gives 6.
    */
   public static int frequToChannel(final int freq) {
      return (freq - 2407) / 5;
   }

   /**
    * Truncates val + 75.833 toward zero, adds 15 and clamps to 0..100; e.g. -60 gives 15, then 30.
    */
   public static int transformWifiSignalStrengthToPercentage(final float val) {
      float reason;

      reason = (int) (75.833f + val * 1);

      reason += 15;

      if (reason < 0) {
         reason = 0;
      }
      if (reason > 100) {
         reason = 100;
      }

      return (int) reason;
   }

   /**
    * E.g. -80 gives 160 - 120 = 40, and -30 clamps to 100.
    */
   public static int transformBeaconSignalStrengthToPercentage(final float val) {
      float reason;

      reason = (int) (160.0f + val * 1.5f);

      if (reason < 0) {
         reason = 0;
      }
      if (reason > 100) {
         reason = 100;
      }

      return (int) reason;
   }

   /**
    * An rssi of 0 gives -1; otherwise, e.g., rssi -70 and state -59 give a ratio of about 1.186,
    * which takes the second curve and yields about 3.46.
    */
   public static double calculateAccuracy(final int state, final double rssi) {
      double accuracy = -1.0d;

      if (rssi == 0) {
         accuracy = -1.0d;
      } else {
         final double ratio = rssi * 1.0d / state;
         if (ratio < 1.0d) {
            accuracy = Math.pow(ratio, 10);
         } else {
            accuracy = (0.89976d) * Math.pow(ratio, 7.7095d) + 0.111d;
         }
      }
      return accuracy;
   }

   /**
    * A negative a2 - a1 gets 2π added, e.g. a1 = 1, a2 = -1 gives about 4.28.
    */
   public static double getPositiveAngleBetween(double a1, double a2) {
      double r = a2 - a1;
      if (r < 0) {
         r = Math.PI * 2 + r;
      }
      return r;
   }

   public static double getNegativeAngleBetween(double a1, double a2) {
      double _temp = getPositiveAngleBetween(a1, a2);
      return Math.PI * 2 - _temp;
   }

   /**
    * Angle from direction se→a1 to direction a2→a1, with y negated so angles grow counterclockwise
    * when y grows downward.
    */
   public static double getPositiveAngleBetween(final Pos2D se, final Pos2D a1, final Pos2D a2) {
      final double da1 = Math.atan2(-(a1.y - se.y), a1.x - se.x);
      final double da2 = Math.atan2(-(a1.y - a2.y), a1.x - a2.x);
      return getPositiveAngleBetween(da1, da2);
   }

   public static double getPositiveAngleBetween(final PointF se, final PointF a1, final PointF a2) {
      final double da1 = Math.atan2(-(a1.y - se.y), a1.x - se.x);
      final double da2 = Math.atan2(-(a1.y - a2.y), a1.x - a2.x);
      return getPositiveAngleBetween(da1, da2);
   }

   public static int GetHash(final int seed, final char ch) {
      return (seed * PRIME + ch);
   }

   /**
    * Each char folds in as rs * 37 + ch with int overflow wrapping; a null array gives 0 whatever
    * the seed.
    */
   public static int GetHash(final int seed, final char[] chars) {
      if (chars == null) {
         return 0;
      }
      int rs = seed;
      for (final char ch : chars) {
         rs = GetHash(rs, ch);
      }
      return rs;
   }

   /**
    * Lowercased, so case doesn't change the ID; e.g. "a" gives 173 * 37 + 97 = 6498.
    */
   public static int GetHash(final String textShouldUnique) {
      return GetHash(SEED, textShouldUnique.toLowerCase().toCharArray());
   }

   public static float relPressureToHeight(final double relPressure) {
      return (float) (-relPressure * METER_PRO_HPASCAL);
   }

   /**
    * Measured from standard pressure of 1013.25 hPa; e.g. 1003.25 hPa gives about 82.3 m.
    */
   public static float absPressureToHeight(final double absPressure) {
      return (float) ((SensorManager.PRESSURE_STANDARD_ATMOSPHERE - absPressure) * METER_PRO_HPASCAL);
   }

   public static String getTimeNow() {
      final Time time = new Time();
      time.setToNow();
      return time.format("%d.%m.%Y %H:%M");
   }

   public static long getTimeNowInMs() {
      final Time time = new Time();
      time.setToNow();
      return time.toMillis(false);
   }

   /**
    * @return seconds since 2000
    */
   public static long getTimeNowInSecondsSince2000() {

      final Time time = new Time();
      time.setToNow();
      // Whole Unix seconds minus the fixed offset, shifting the count to the later epoch.
      return time.toMillis(false) / 1000 - OFFSET_IN_SEC_1970_TO_2000;
   }
}
