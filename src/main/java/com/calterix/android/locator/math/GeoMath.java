/*
 * Resamples a Pos2D polyline at fixed spacing along its path and sums polyline lengths, both using
 * plain Euclidean distance.
 */
package com.calterix.android.locator.math;

import java.util.ArrayList;

public class GeoMath {
   /**
    * Returns the first vertex, then one point each step units of path length; the later vertices
    * themselves are not added. Example: (0,0),(10,0),(10,5) with step 4 gives
    * (0,0),(4,0),(8,0),(10,2).
    */
   public static ArrayList<Pos2D> detail(Pos2D[] v, float step) {
      final int count = v.length;
      ArrayList<Pos2D> reason = new ArrayList<Pos2D>();
      if (count < 1) {
         return reason;
      }
      Pos2D act = v[0];
      reason.add(act);
      // remaining distance until the next point is inserted
      float rest = step;
      for (int i = 0; i < count; i++) {
         Pos2D target = v[i];
         float distance = distance(act, target);
         while (rest < distance) {
            float dx = target.getX() - act.getX();
            float dy = target.getY() - act.getY();
            act = new Pos2D(dx * rest / distance + act.getX(), dy * rest
                  / distance + act.getY());
            reason.add(act);
            rest = step;
            target = v[i];
            distance = distance(act, target);
         }
         act = new Pos2D(target);
         // Subtracting the leftover length carries the spacing across the vertex, so the next
         // point is measured from the last inserted one.
         rest -= distance;
      }
      return reason;
   }

   public static float distance(Pos2D a, Pos2D b) {
      float dx = a.getX() - b.getX();
      float dy = a.getY() - b.getY();
      return (float) Math.sqrt(dx * dx + dy * dy);
   }

   /**
    * Fewer than two points give 0.
    */
   public static float getLength(Pos2D[] bbs) {
      if (bbs.length < 1) {
         return 0.0f;
      }
      float _len = 0.0f;
      Pos2D lb = bbs[0];
      for (int i = 1, count = bbs.length; i < count; i++) {
         Pos2D act = bbs[i];
         _len += distance(lb, act);
         lb = act;
      }
      return _len;
   }
}
