package net.renladex

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number helpers of the placement screen: a coordinate picked on the map is kept to the six
 * decimals the screen shows (about 0.1 m).
 */
object NumberUtils {
    @JvmStatic
    fun round(value: Double): Double = BigDecimal.valueOf(value).setScale(6, RoundingMode.HALF_UP).toDouble()
}
