/*
 * Converts any Number to Int by way of Long.
 */
package app.emergency5

internal object LongToIntConverter : (Number) -> Int {
    /**
     * Fractions truncate and big values keep the low 32 bits: 4294967297 → 1.
     */
    override fun invoke(number: Number): Int = number.toLong().toInt()
}
