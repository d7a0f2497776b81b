/*
 * Gives startValue minus the elapsed value, so 30 and 12 give 18.
 */
package app.emergency5

internal class RemainingTimeCalculator(private val startValue: Long) : (Long) -> Long {
    override fun invoke(p1: Long): Long {
        return startValue - p1
    }

}
