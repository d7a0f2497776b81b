/*
 * An immutable location fix holds coordinates, floor level, orientation, accuracy, a source-kind
 * code, a timestamp and an optional Bundle of extras, all set once by a constructor and read
 * through getters. The no-argument constructor gives a zero-timestamp placeholder that isValid()
 * rejects. clone() goes through copy(), so the copy gets its own cloned extras Bundle instead of
 * sharing this one's.
 */
package com.calterix.android.locator;

import android.os.Bundle;

public class Location {

  private final double latitude;
  private final double longitude;
  private final int level;
  private final double orientationInDegree;
  private final long timestamp;
  // measured in meter
  private final float accuracyInMeters;
  private final int posSourceKind;
  private final Bundle bundle;

  public Location(double latitude, double longitude, int level, double orientationInDegree,
      float accuracyInMeters, int posSourceKind, long timestamp,
      Bundle bundle) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.timestamp = timestamp;
    this.accuracyInMeters = accuracyInMeters;
    this.posSourceKind = posSourceKind;
    // A level of -1000 is stored as 0, so getLevel() never returns it; for example, passing -1000
    // makes the location report level 0.
    if (level == -1000) {
      this.level = 0;
    } else {
      this.level = level;
    }
    this.orientationInDegree = orientationInDegree;
    this.bundle = bundle;
  }

  /**
   * Rebuilds the location from the same values, but passes the extras through Bundle.clone(), so
   * keys added to the copy's Bundle do not appear in this one.
   */
  private Location copy() {
    if (bundle == null) {
      return new Location(
          this.latitude,
          this.longitude,
          this.level,
          this.orientationInDegree,
          this.accuracyInMeters,
          this.posSourceKind,
          this.timestamp,
          null);
    } else {
      return new Location(
          this.latitude,
          this.longitude,
          this.level,
          this.orientationInDegree,
          this.accuracyInMeters,
          this.posSourceKind,
          this.timestamp,
          (Bundle) this.bundle.clone());
    }
  }

  // Empty location; isValid() returns false for it
  public Location() {
    this.latitude = 0;
    this.longitude = 0;
    this.timestamp = 0;
    this.accuracyInMeters = 0;
    this.posSourceKind = 0;
    this.level = 0;
    this.orientationInDegree = 0;
    this.bundle = null;
  }

  @Override
  public Object clone() {
    return copy();
  }

  public float getAccuracyInMeters() {
    return this.accuracyInMeters;
  }

  public Bundle getExtras() {
    return this.bundle;
  }

  public double getLatitude() {
    return this.latitude;
  }

  public int getLevel() {
    return this.level;
  }

  public double getLongitude() {
    return this.longitude;
  }

  public double getOrientationInDegree() {
    return this.orientationInDegree;
  }

  public int getPosSourceKind() {
    return this.posSourceKind;
  }

  public long getTime() {
    return this.timestamp;
  }

  /**
   * Validity rests only on the timestamp. Any nonzero time counts even with zero coordinates,
   * while the empty constructor's 0 fails.
   */
  public boolean isValid() {
    return this.timestamp != 0;
  }
}
