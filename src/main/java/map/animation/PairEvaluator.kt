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
    val startAngle = startValue.first
    val endAngle = endValue.first
    val startLevel = startValue.second
    val endLevel = endValue.second

    // Plain linear blend with no wrap-around, so angles crossing ±180 take the long way.
    val resultAngle = startAngle + (endAngle - startAngle) * fraction
    val resultLevel = startLevel + (endLevel - startLevel) * fraction

    return resultAngle to resultLevel
  }
}
