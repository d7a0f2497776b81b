package mathutil

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A map coordinate in degrees kept to six decimal places (about 0.1 m), as the placement screens
 * show and store them.
 */
fun Double.toCoordinate(): Double = BigDecimal(this).setScale(6, RoundingMode.HALF_UP).toDouble()
