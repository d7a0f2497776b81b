/*
 * Pixel coordinates with an optional deviation; INVALID is the all-default point at -1.0, -1.0.
 */
package app.indoor

data class PixelPosition(
    val x: Double = -1.0,
    val y: Double = -1.0,
    val maxDeviation: Double? = null,
) {
    companion object {
        val INVALID = PixelPosition()
    }
}
