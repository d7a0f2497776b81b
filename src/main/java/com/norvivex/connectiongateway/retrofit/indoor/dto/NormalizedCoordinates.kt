package com.norvivex.connectiongateway.retrofit.indoor.dto

import n1.b_2

/**
 * Unlike maxDeviation, x and y have no defaults and are non-null, so both are required.
 */
data class NormalizedCoordinates(
    @b_2("x")
    var x: Double,

    @b_2("y")
    var y: Double,

    @b_2("max_deviation")
    var maxDeviation: Double? = null,
)
