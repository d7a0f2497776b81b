/*
 * Turns 16-bit samples into their peak level as a whole percent of Short.MAX_VALUE.
 */
package app.audio2

internal object PeakAmplitudeCalculator : (Pair<ShortArray, Boolean>) -> Int {
    /**
     * abs(-16384) / 32767 * 100 ≈ 50.0015, truncated to 50; -32768 gives 100; an empty array gives
     * 0.
     */
    override fun invoke(data: Pair<ShortArray, Boolean>): Int =
        data.first
           .asSequence()
           .map {
                ((kotlin.math.abs( it.toFloat()) / Short.MAX_VALUE) * 100)
               .toInt()
            }
           .maxOrNull()
       ?: 0
}
