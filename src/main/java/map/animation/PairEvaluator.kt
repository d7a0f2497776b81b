package map.animation

import android.animation.TypeEvaluator

/**
 * @see android.animation.TypeEvaluator
 */
class PairEvaluator : TypeEvaluator<Pair<Double, Double>> {

  /**
   * Interpolates both components linearly. Example: fraction 0.5 between (10, 0) and (20, 4) gives
   * (15, 2).
   */
  override fun evaluate(
    fraction: Float,
    startValue: Pair<Double, Double>,
    endValue: Pair<Double, Double>,
  ): Pair<Double, Double> {
    val startLat = startValue.first
    val endLat = endValue.first
    val startLon = startValue.second
    val endLon = endValue.second

    // Plain linear blend with no wrap-around, so longitudes crossing ±180 take the long way.
    val resultLat = startLat + (endLat - startLat) * fraction
    val resultLon = startLon + (endLon - startLon) * fraction

    return resultLat to resultLon
  }
}
