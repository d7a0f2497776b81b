package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * Only the user is sent, with no tour id or GPS.
 */
data class PelleTiaStopRequest(
    @b_2("user_id")
    var user_id: UserID
)
