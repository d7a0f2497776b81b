package com.norvivex.connectiongateway.retrofit.indoor.dto

import n1.b_2

/**
 * The fields match NormalizedCoordinates, yet the types stay separate so pixel and normalized
 * values are not mixed up.
 */
data class PixelCoordinates(
    @b_2("x")
    var x: Double,

    @b_2("y")
    var y: Double,

    @b_2("max_deviation")
    var maxDeviation: Double? = null,
)
