package com.calterix.android.locator.math;

/**
 * A point on the plane of a location map, in metres.
 */
public class Pos2D {

   public float x;
   public float y;

   public Pos2D() {
      x = 0.0f;
      y = 0.0f;
   }

   public Pos2D(final float x, final float y) {
      this.x = x;
      this.y = y;
   }

   public Pos2D(final Pos2D other) {
      this.x = other.x;
      this.y = other.y;
   }

   public float getX() {
      return x;
   }

   public float getY() {
      return y;
   }

   public void setX(final float x) {
      this.x = x;
   }

   public void setY(final float y) {
      this.y = y;
   }

   @Override
   public String toString() {
      return (String.format("%f,%f", x, y));
   }
}
