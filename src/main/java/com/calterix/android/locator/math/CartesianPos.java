package com.calterix.android.locator.math;

/**
 * A position on the unit square of the web mercator projection (see MapTileSystem): x from 0 at
 * longitude -180 to 1 at 180, y from 0 at the north limit to 1 at the south limit.
 */
public class CartesianPos {

   public final double x;
   public final double y;

   public CartesianPos(final double x, final double y) {
      this.x = x;
      this.y = y;
   }
}
