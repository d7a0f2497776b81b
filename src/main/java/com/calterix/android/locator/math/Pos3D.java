/*
 * Pos2D with an added z; distanceTo, bearingTo and isSameAs work in x and y only, so z never
 * affects them.
 */
package com.calterix.android.locator.math;

public class Pos3D extends Pos2D {

   public float z;

   /**
    * konstruktor zum erzeugen einer dreidimensionalen Position
    */
   public Pos3D() {
      z = 0.0f;
   }

   /**
    * konstruktor zum erzeugen einer dreidimensionalen Position
    * 
    * @param x
    *           x-Koordinate
    * @param y
    *           y-Koordinate
    * @param z
    *           z-Koordinate
    */
   public Pos3D(final float x, final float y, final float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Degrees between -180 and 180, with y negated: a target at larger x gives 0, one at smaller y
    * gives 90.
    */
   public float bearingTo(final Pos3D p) {

      final float bx = p.x - x;
      final float by = p.y - y;

      final double atanY = Math.atan2(-by, bx) * 180 / Math.PI;

      return (float) atanY;
   }

   public float distanceTo(final Pos3D p) {
      final float dx = p.x - x;
      final float dy = p.y - y;

      return (float) (Math.sqrt(dx * dx + dy * dy));
   }

   public float getZ() {
      return z;
   }

   /**
    * Strict comparison: a distance exactly equal to tolerance does not count as the same.
    */
   public boolean isSameAs(final Pos3D other, final float tolerance) {
      return this.distanceTo(other) < tolerance;
   }

   public void setZ(final float z) {
      this.z = z;
   }

   @Override
   public String toString() {
      return (String.format("%f,%f,%f", x, y, z));
   }

}
