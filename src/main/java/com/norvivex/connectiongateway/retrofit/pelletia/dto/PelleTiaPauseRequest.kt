package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * Body carrying only the user whose guard tour is paused.
 */
data class PelleTiaPauseRequest (

    @b_2("user_id")
    var user_id: UserID

)
