/*
 * Immutable record of one orientation reading: angle in degrees, millisecond timestamp, the
 * provider's tactID and a SRC_* code naming the source. createXML renders only timestamp and angle
 * as XmlHelper properties of a self-closing orientation element.
 */
package com.calterix.android.locator.orientation;

import com.calterix.android.locator.base.XmlHelper;

class Orientation_ScanResult {

   /**
    * Source codes stored in srcType; the provider sets SRC_REAL_SCAN for sensor readings and
    * SRC_SERVER_SCAN for simulated ones.
    */
   public final static int SRC_UNDEF_SCAN = 0;
   public final static int SRC_REAL_SCAN = 1;
   public final static int SRC_VIRTUAL_SCAN = 2;
   public final static int SRC_SERVER_SCAN = 3;

   public final float orientationInDegree;
   public final long tactId;
   public final int srcType;
   public final long timestamp;

   public Orientation_ScanResult(final float orientationInDegree, final long timestamp, final long tactId,
         final int srcType) {
      super();
      this.orientationInDegree = orientationInDegree;
      this.tactId = tactId;
      this.srcType = srcType;
      this.timestamp = timestamp;
   }

   public String createXML() {

      return new StringBuilder("<orientation ")
            .append(XmlHelper.createXMLProperty("timestamp", new StringBuilder("").append(timestamp).toString()))
            .append(" ")
            .append(XmlHelper.createXMLProperty("value", "" + orientationInDegree))
            .append("/>").toString();
   }

   public float getOrientationInDegree() {
      return orientationInDegree;
   }

}
